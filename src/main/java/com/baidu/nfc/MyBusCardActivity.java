/*
 * Shows the user's bus cards in a swipe-menu list and lets a card be renamed or deleted through
 * dialogs. onCreate sets up the adapter and starts one GetBusCardsBean request. handleResponse
 * fills the adapter and switches between the list and the empty view. A delete goes through
 * showDeleteDialog, prompt dialog 3 and deleteCard; when the delete succeeds, the same cardsBean
 * runs again to refresh the list. selectedCard carries the chosen card from the show methods to
 * onPrepareDialog and deleteCard. Every bean is tagged "MyBusCardActivity" so onDestroy can drop
 * them together.
 */
package com.baidu.nfc;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.baidu.nfc.beans.CreateNfcPayDeleteCardBean;
import com.baidu.nfc.beans.GetBusCardsBean;
import com.baidu.nfc.beans.NfcBeanFactory;
import com.baidu.nfc.adapter.BusCardListAdapter;
import com.baidu.nfc.datamodel.GetBusCardsResponse;
import com.baidu.nfc.ui.widget.SwipeMenuListView;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.EditTextDialog;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.eventbus.EventBus.Event;
import com.baidu.wallet.core.eventbus.EventBus.ThreadMode;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NFCUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyBusCardActivity extends BeanActivity {
	
	/**
	 * Dialog id built here in onCreateDialog; ids 3 (delete prompt) and -1 (shown while a bean
	 * runs) are left to BeanActivity.
	 */
	public final static int DIALOG_RENAME = 6;
    
    private SwipeMenuListView cardListView;
    
    GetBusCardsBean cardsBean;
    
    private BusCardListAdapter adapter;
    
    /**
     * Starts empty; each list response replaces it with a fixed-size Arrays.asList view over the
     * response array.
     */
    List cards = new ArrayList();
    
    private CreateNfcPayDeleteCardBean deleteBean;
    
    private View emptyView;
    
    
	/**
	 * Multiplies dp by the screen density and truncates to int; for example, 10 dp at density 1.5
	 * gives 15 px.
	 */
	private int dpToPx(int dp) { 

		return (int) TypedValue.applyDimension( 
				TypedValue.COMPLEX_UNIT_DIP, dp , 
				getResources().getDisplayMetrics()); 
	} 
    
    
    /**
     * Shows the dialog with id -1 first; handleResponse dismisses it when the list arrives, and
     * handleFailure dismisses it on an error.
     */
    private void loadBusCards() {
    	
    	GlobalUtils.safeShowDialog(this, -1, "");
    	
    	cardsBean = (GetBusCardsBean)NfcBeanFactory.getInstance().getBean(getActivity(), 
    			NfcBeanFactory.BEAN_ID_GET_BUSCARDS, "MyBusCardActivity");
		
    	// Page "1" with size Integer.MAX_VALUE, sent as "2147483647", so the whole card list comes
    	// back in a single page.
    	cardsBean.setPageParams("1", Integer.MAX_VALUE + "");
    	
    	cardsBean.setResponseCallback(this);
		
    	cardsBean.execBean();
    }
    
    
    
    /**
     * Each of the three listeners gets this activity, so swipe-menu and item actions can reach
     * showRenameDialog and showDeleteDialog.
     */
    private void initListView(SwipeMenuListView listView) {
        
    	listView.setMenuCreator(new MenuCreatorListener(this));

    	listView.setOnItemClickListener(new ItemClickListener(this));

        // set MenuItemClickListener
    	listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
    	
    }
    
	
	/**
	 * Relies on selectedCard having been set by showDeleteDialog before the confirm button fires;
	 * a dialog restored after the screen was recreated has none and deletes nothing.
	 */
	final void deleteCard() {
		if (selectedCard == null) {
			return;
		}
    	
    	GlobalUtils.safeShowDialog(this, -1, "");
    	
    	// The bean uses the same tag as cardsBean, so the removeAllBeans call in onDestroy also
    	// releases it.
    	deleteBean = (CreateNfcPayDeleteCardBean)NfcBeanFactory.getInstance().getBean(getActivity(), 
    			NfcBeanFactory.BEAN_ID_CREATE_NFCPAY_DELETE_CARD, "MyBusCardActivity");
		
    	deleteBean.setResponseCallback(this);
		
    	deleteBean.setCardId(selectedCard.id);
    	
    	deleteBean.execBean();
    }
	
	
    
    /**
     * Set by showRenameDialog or showDeleteDialog and read later by onPrepareDialog and
     * deleteCard; the card chosen last wins.
     */
    GetBusCardsResponse.BusCard selectedCard;
    
    
    void showRenameDialog(GetBusCardsResponse.BusCard card) {
    	
    	selectedCard = card;
    	
    	GlobalUtils.safeShowDialog(this, DIALOG_RENAME, "");
    }
    
    void showDeleteDialog(GetBusCardsResponse.BusCard card) {
    	// mDialogMsg must be set before dialog 3 is shown, because the case 3 branch of
    	// onPrepareDialog copies it into the prompt.
    	mDialogMsg = ResUtils.getString(getActivity(), 
				"bd_wallet_nfc_delete_card");
    	
    	selectedCard = card;
    	
    	GlobalUtils.safeShowDialog(this, 3, "");
    	
    }
    	

    /**
     * True for exactly six codes: 5003, -2, -3, -4, -8 and 6000037. For example, -3 gives true and
     * 5004 gives false.
     */
    private boolean isSessionInvalid(int errorCode) {
        return errorCode == 5003
                || errorCode == -2
                || errorCode == -3
                || errorCode == -4
                || errorCode == -8
                || errorCode == 6000037;
    }

    @Override
	public void handleFailure(int taskId, int errorNo, String errorMsg) {
    	
    	// Dismisses the loading dialog for either bean before the error is routed.
    	GlobalUtils.safeDismissDialog(this, -1);
    	
    	// Code 6000037 reports 5003 to BaiduWallet, logs out and shows a please-login toast; every
    	// other code goes to BeanActivity.
    	if(errorNo == 6000037) {
			
			BaiduWallet.getInstance().handlerWalletError(5003);
			AccountManager.getInstance(getActivity()).logout();
			GlobalUtils.toast(getActivity(), 
					ResUtils.getString(getActivity(), "wallet_base_please_login"));
		} else {
			super.handleFailure(taskId, errorNo, errorMsg);
		}
    	
	}

    
	@Override
	public void handleResponse(int taskId, Object response, String responseId) {
		
		if(taskId == NfcBeanFactory.BEAN_ID_GET_BUSCARDS) {
			GlobalUtils.safeDismissDialog(this, -1);
			GetBusCardsResponse resp = (GetBusCardsResponse)response;
			// An empty array turns into an empty list, which takes the size-0 branch below.
			cards = Arrays.asList(resp.list);
			adapter.setCards(cards);
			if(cards == null || cards.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				cardListView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				cardListView.setVisibility(View.VISIBLE);
			}
		} else if(taskId == NfcBeanFactory.BEAN_ID_CREATE_NFCPAY_DELETE_CARD) {
			
			// A successful delete reruns cardsBean from loadBusCards, so onCreate must have run
			// first. The -1 dialog shown by deleteCard stays open until this list response
			// dismisses it.
			cardsBean.setResponseCallback(this);
			cardsBean.execBean();
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResUtils.layout(getActivity(), "wallet_nfc_my_buscards"));
        
        initActionBar("wallet_nfc_buscard_mycard");

        cardListView = (SwipeMenuListView)findViewById(ResUtils.id(getActivity(), "listView"));
        emptyView = findViewById(ResUtils.id(getActivity(), "bd_wallet_empty_list"));
        
        
        adapter = new BusCardListAdapter(getActivity());
        
        cardListView.setAdapter(adapter);
        
        // The request starts before the listeners are attached; its result arrives later through
        // handleResponse.
        loadBusCards();
        
        initListView(cardListView);
        
        // Paired with onModuleEvent: posting this key on the main thread closes this screen.
        EventBus.getInstance().register(this, "ev_nfc_buscardchargeresult_to_goto_firstactivity", 0, ThreadMode.MainThread);
        
    }
    
    @Override
    public Dialog onCreateDialog(int id) {
        // Only DIALOG_RENAME is built here; every other id, including 3 and -1, comes from
        // BeanActivity.
        Dialog dialog = null;
        switch (id) {
        case DIALOG_RENAME:
            dialog = new EditTextDialog(this);
            break;
        default:
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    
    @Override
    public void onDestroy() {
         super.onDestroy();
         // Releases both the list bean and the delete bean, since they share this tag.
         BeanManager.getInstance().removeAllBeans("MyBusCardActivity");
    }
    
    
	@Override
	public void onModuleEvent(Event event) {
		if(event != null &&
				!TextUtils.isEmpty(event.mEventKey) &&
				event.mEventKey.equals("ev_nfc_buscardchargeresult_to_goto_firstactivity")) {
			finish();
		}
	}
    
    
    @Override
    public void onPause() {
        super.onPause();
        // Foreground dispatch is switched only on API 10 (GINGERBREAD_MR1) or higher. It is
        // disabled here and enabled again in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().disableForegroundDispatch(getActivity());
        }
    }
    
    /**
     * 初始化Dialog
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        // Runs on every show, so the message, text and listeners always reflect the current
        // selectedCard and mDialogMsg.
        switch (id) {
        case 3:
	    	PromptDialog prompt = (PromptDialog)dialog;
	    	prompt.setCanceledOnTouchOutside(false);
	    	prompt.setMessage(mDialogMsg);
	    	prompt.setPositiveBtn(new DeletePositiveListener(this));
	    	
	    	break;
        case DIALOG_RENAME:
            final EditTextDialog editTextDialog = (EditTextDialog) dialog;
            editTextDialog
            	.setTitleText(ResUtils.getString(getActivity(), 
    					"wallet_nfc_buscard_cardlists_dialog_rename"));
            editTextDialog
            	.setHint(ResUtils.getString(getActivity(), 
    					"wallet_nfc_buscard_cardlists_modify_card_name"));
            editTextDialog
            	.setTipsText(ResUtils.getString(getActivity(), 
    					"wallet_nfc_buscard_cardlists_modify_card_tips"));
            
            // Pre-fills the alias and puts the cursor at its end; for example, the alias "Home"
            // gives selection 4. Otherwise the text is cleared so the previous card's alias does
            // not carry over.
            if(selectedCard != null && !TextUtils.isEmpty(selectedCard.accountAlias)) {
            	editTextDialog.setText(selectedCard.accountAlias);
            	editTextDialog.setSelection(selectedCard.accountAlias.length());
            } else {
            	editTextDialog.setText("");
            }
            editTextDialog.setTextColor(ResUtils.getColor(
            		getActivity(), "wallet_nfc_gray_text"));
            
            // Both button listeners receive the activity and this dialog instance.
            editTextDialog.setPositiveBtn(new RenamePositiveListener(this, editTextDialog));
            editTextDialog.setNegativeBtn(new RenameNegativeListener(this, editTextDialog));
            break;
        default:
            super.onPrepareDialog(id, dialog);
        }
    }
    

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().enableForegroundDispatch(getActivity());
        }
    }
    
    
	
}
