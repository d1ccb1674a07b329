/*
 * Writes a paid bus-card charge onto an NFC card for the order number passed in the intent, and
 * finishes at once if there is none. When a tag is available, writeCard reads the card, connects
 * IsoDep and sends the first BusCardDischargeBean (task 57356). handleResponse then loops: a
 * "6000000" result with an instruction other than "0000" builds APDU parts from the tag and sends
 * them back. "0000" ends the loop and opens BusCardChargeResultActivity. The volatile writing flag
 * keeps onNewIntent from starting a second write. Every exit path clears the flag and dismisses
 * loading dialog 5005.
 */
package com.baidu.nfc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.nfc.chip.ChipCardReader;
import com.baidu.nfc.chip.io.ApduChannels.IsoDepApduChannel;
import com.baidu.nfc.beans.BusCardDischargeBean;
import com.baidu.nfc.beans.NfcBeanFactory;
import com.baidu.nfc.datamodel.BusCardDischargeResponse;
import com.baidu.nfc.datamodel.ChipIoReadCardBean;
import com.baidu.nfc.ui.widget.BusCardLoadingDialog;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.eventbus.EventBus.Event;
import com.baidu.wallet.core.eventbus.EventBus.ThreadMode;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.NFCUtil;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * 写卡页面
 */
@SuppressLint("NewApi")
public class NFCWriteCardActivity extends BeanActivity {
	
	private TextView tipText;
	
	private ImageView tipImage;
	
	Context context = this;
	
	/**
	 * Taken from the launch extras or from a later NFC intent, and cast to Tag in writeCard.
	 */
	private Parcelable tag;
	
	/**
	 * Reset by readCard. writeCard checks it right after readCard returns and goes on only when it
	 * holds a non-empty cardAsn.
	 */
	ChipIoReadCardBean cardInfo;
	
	/**
	 * Raised before writeCard and cleared on every failure or terminal response. While it is true,
	 * onNewIntent ignores new tags.
	 */
	private volatile boolean writing = false;
	
	/**
	 * The value "nfcwritecardactivity_from_exception" makes initViews show the order summary
	 * instead of the step guide.
	 */
	private String fromSource;
	
	private View stepLayout;
	
	private LinearLayout orderLayout;
	
	private String orderNo;
	
	private String orderAmount;
	
	private String tradeTime;
	
	private String orderStatus;
 
	private LinearLayout helpLayout;
	
	private ImageButton helpButton;
	
	/**
	 * Amount text is the formatted wallet_nfc_price string, plus "(" + orderStatus + ")" when a
	 * status exists. For example, status "paid" adds "(paid)".
	 */
	private void initViews() {
		tipImage = (ImageView) 
    			findViewById(ResUtils.id(context, "image_tip"));
    	tipText = (TextView) 
    			findViewById(ResUtils.id(context, "text_tip"));
    	
    	
    	helpButton = (ImageButton)findViewById(ResUtils.id(getActivity(), "help"));
		helpLayout = (LinearLayout)findViewById(ResUtils.id(getActivity(), "help_layout"));
		helpLayout.setOnClickListener(new HelpClickListener(this));
		
		stepLayout = findViewById(ResUtils.id(getActivity(), "step_layout"));
		orderLayout = (LinearLayout)findViewById(ResUtils.id(getActivity(), "order_layout"));
		
		if(!TextUtils.isEmpty(fromSource) && fromSource.equals(
				"nfcwritecardactivity_from_exception")) {
			stepLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.VISIBLE);
			
			TextView chargeAmount = (TextView) 
	    			findViewById(ResUtils.id(getActivity(), "charge_amount"));
			if(!TextUtils.isEmpty(orderStatus)) {
				chargeAmount.setText(String.format(ResUtils.getString(
	    				context, "wallet_nfc_price"), orderAmount) + "(" + orderStatus + ")");
			} else {
				chargeAmount.setText(String.format(ResUtils.getString(
	    				context, "wallet_nfc_price"), orderAmount));
			}
			
			
			TextView chargeTime = (TextView) 
	    			findViewById(ResUtils.id(getActivity(), "trade_time"));
			chargeTime.setText(tradeTime);
		} else {
			stepLayout.setVisibility(View.VISIBLE);
			orderLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Any exception is printed and swallowed; if it is thrown before cardInfo is filled, cardInfo
	 * stays null and writeCard takes its failure branch.
	 */
	private void readCard() {
		try {
			cardInfo = null;
			final ChipCardReader chipReader = new ChipCardReader();
			chipReader.readChip(tag, getActivity(), new ChipReadCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	
	/**
	 * Opened in writeCard; closed in handleFailure and in most terminal branches of
	 * handleResponse.
	 */
	private IsoDepApduChannel apduChannel;
	private void writeCard() {
		 
		 readCard();
		 
		 if(cardInfo != null && !TextUtils.isEmpty(cardInfo.cardAsn)) {
			 
			 Tag t = (Tag)tag;
			 
			 // A missing tag or a non-IsoDep tag ends the attempt: the loading dialog is dismissed
			 // and writing is cleared.
			 if(t == null) {
				 GlobalUtils.safeDismissDialog(this, 5005);
					writing = false;
					return;
			 }
			 
			 IsoDep isoDep = IsoDep.get(t);
			 
			 if(isoDep == null) {
				 GlobalUtils.safeDismissDialog(this, 5005);
					writing = false;
					return;
			 }
			 
			apduChannel = new IsoDepApduChannel(
				     isoDep);
		     
			// Connected before the first server request, and left open for the APDU rounds that
			// follow.
			apduChannel.connect();
			 
			// The opening request carries only the card ASN and the order number; the five
			// exchange fields stay null until the server answers.
			BusCardDischargeBean mBusCardDischargeBean = (BusCardDischargeBean)NfcBeanFactory.getInstance().getBean(getActivity(), 
					57356, "NFCWriteCardActivity");
		    
			mBusCardDischargeBean.setWriteParams(cardInfo.cardAsn, orderNo, null, 
					null, null, null, null);
			
			mBusCardDischargeBean.setResponseCallback(this);
			
			mBusCardDischargeBean.execBean();
			 
		 } else {
			 GlobalUtils.safeDismissDialog(this, 5005);
				writing = false;
		 }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing bundle or an empty order number finishes the activity before any layout is
		// set.
		Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
		if(bundle != null) {
			fromSource = bundle.getString("buscard_card_nfcwritecardactivity_from_key");
			orderNo = bundle.getString("buscard_card_nfcwritecard_orderno_key");
			orderAmount = bundle.getString("buscard_card_nfcwritecard_orderamount_key");
			tradeTime = bundle.getString("buscard_card_nfcwritecard_order_create_time_key");
			orderStatus = bundle.getString("buscard_card_nfcwritecard_order_status_key");
			tag = bundle.getParcelable("buscard_charge_tag_key");
			
			if(TextUtils.isEmpty(orderNo)) {
				finish();
				return;
			}
		} else {
			finish();
			return;
		}
		
		setContentView(ResUtils.layout(getActivity(), "wallet_nfc_buscard_writecard"));
		
		initViews();
	    
		
		initActionBar("wallet_nfc_buscard_writecard_title_tip");
		
	    EventBus.getInstance().register(this, "ev_nfc_buscardchargeresult_to_goto_firstactivity", 0, ThreadMode.MainThread);
	    
	    // A tag in the launch extras starts the write at once on API 10 or higher. Dialog 5005 and
	    // the writing flag are set before writeCard.
	    if(tag != null) {
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				
	    		GlobalUtils.safeShowDialog(this, 5005, "");
	    		writing = true;
	    		writeCard();
				
			}
		} 
	}
	
	@Override
	public void initActionBar(String title) {
		// Skips the setup if the layout has no action bar; the left zone uses BackClickListener.
		BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(getActivity(), "bdactionbar"));
    	if (actionBar != null) {
    		actionBar.setTitle(ResUtils.string(getActivity(), title));
    		actionBar.setLeftZoneOnClickListener(new BackClickListener(this));
    	}
	}
    
	
    /**
     * 创建弹窗
     */
	@Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        
        switch (id) {
        
        // Loading dialog shown for the whole read-and-write exchange; other ids are built by
        // BeanActivity.
        case 5005:
        	 dialog = new BusCardLoadingDialog(getActivity());
        	 break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        
        return dialog;
    }
	
	@Override
	public void onBackPressed() {
		// super is not called, so Back only opens confirmation dialog 5003 and never finishes the
		// activity directly.
		GlobalUtils.safeShowDialog(this, 5003, "");
	}
	
	
	
	@Override
	public void onDestroy() {
         super.onDestroy();
         // Releases every discharge bean created across the APDU rounds, since all of them share
         // this tag.
         BeanManager.getInstance().removeAllBeans("NFCWriteCardActivity");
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
    public void onNewIntent(Intent intent) { 
    	super.onNewIntent(intent);
    	
    	// Takes a new tag only when no write is running. Open prompts are closed and the loading
    	// dialog reappears before the extra is read.
    	if(!writing) {
    		
    		GlobalUtils.safeDismissDialog(this, 5005);
    		GlobalUtils.safeDismissDialog(this, 3);
    		
    		GlobalUtils.safeDismissDialog(this, 5003);
    		
    		GlobalUtils.safeShowDialog(this, 5005, "");
    		
    		writing = true;
    		// "android.nfc.extra.TAG" is the value of NfcAdapter.EXTRA_TAG.
    		tag = intent.getParcelableExtra("android.nfc.extra.TAG"); 
    		
    		// An intent without a tag resets the state and asks the user to tap the card again.
    		if(tag == null) {
    			GlobalUtils.safeDismissDialog(this, 5005);
	    		
	    		writing = false;
	    		
	    		GlobalUtils.toast(context, 
	    				ResUtils.getString(context, 
	    						"wallet_nfc_buscard_writecard_write_card_again"));
    		} else {
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
    	    		writeCard();
    	    	} else {
    				GlobalUtils.safeDismissDialog(this, 5005);
    				writing = false;
    			}
    		}
    		
    	 }
    }
    
    
    /**
    *
    * 业务失败回调方法
    * @param taskId
    *            业务Id
    * @param errorNo
    *            错误编码
    * @param errorMsg
    *            错误描述
    */
	@Override
	public void handleFailure(int taskId, int errorNo, String errorMsg) {
		
		// Only the discharge task is handled. The channel is closed and the state reset, then
		// errorNo picks the outcome. 6000037 means please-login plus logout, and 6500011 opens the
		// wrong-card prompt 3. Any other value of zero or more opens dialog 5004; for example, 0
		// goes there. Negative values such as -1 go to BeanActivity.
		if(taskId == 57356) {
			
			if(apduChannel != null) {
				apduChannel.close();
			}
			
			GlobalUtils.safeDismissDialog(this, 5005);
    		writing = false;
    		
    		if(errorNo == 6000037) {
    			
    			GlobalUtils.toast(getActivity(), 
    					ResUtils.getString(getActivity(), "wallet_base_please_login"));
    			AccountManager.getInstance(context).logout();
    			
    		} else if (errorNo == 6500011) {
    			
    			mDialogMsg = ResUtils.getString(context, 
						"wallet_nfc_buscard_writecard_wrong_card_tip");
    			
    			GlobalUtils.safeShowDialog(this, 3, "");
    			
    		}  else if (errorNo > -1) {
				
				mDialogMsg = ResUtils.getString(context, 
						"wallet_nfc_buscard_writecard_error_tip");
				
				GlobalUtils.safeShowDialog(this, 5004, "");
			} else {
				super.handleFailure(taskId, errorNo, errorMsg);
			}
		}
		
	}

    
	@Override
	public void handleResponse(int taskId, Object response, String msg) {
		
		if(taskId == 57356) {
			
			BusCardDischargeResponse mBusCardDischargeResponse = (BusCardDischargeResponse)response;
			
			if(mBusCardDischargeResponse != null && 
					!TextUtils.isEmpty(mBusCardDischargeResponse.resultNumCode)) {
				
				// "6000000" means the server accepted this round. Instruction "0000" means the
				// write is complete; any other instruction asks for another APDU round.
				if(mBusCardDischargeResponse.resultNumCode.equals("6000000")) {
					if(mBusCardDischargeResponse.instruction.equals("0000")) {
						
						LogUtil.d("apdu", "resultNumCode :6000000  + instruction: 0000");
						
						GlobalUtils.safeDismissDialog(this, 5005);
			    		writing = false;
			    		
			    		// Reads the card again so the result page gets its state after the write.
			    		readCard();
			    		
			    		Intent intent = new Intent();
						intent.putExtra("buscard_cardinfo_key", cardInfo);
						intent.putExtra("buscard_card_nfcwritecardactivity_payresult_key", mBusCardDischargeResponse);
				    	intent.setClass(context, BusCardChargeResultActivity.class);
				    	startActivity(intent);
				    	
				    	if(apduChannel != null) {
				    		apduChannel.close();
				    	}

					} else {
						
						LogUtil.d("apdu", "resultNumCode :6000000   mBusCardDischargeResponse.apduSeq :" +
							mBusCardDischargeResponse.apduSeq);
						
						String apduList = null;
						
						if(tag != null) {
							// The parts string is split on "\\|", escaped because a bare | means
							// alternation in a regex. For example, "A|B" gives ["A","B"], while
							// "A" gives one element and takes the retry path.
							apduList = ChipCardReader.buildApduParts(tag, mBusCardDischargeResponse.apduOrderNum, 
									mBusCardDischargeResponse.apduPacLen, 
									mBusCardDischargeResponse.apduSeq);
							
							if(!TextUtils.isEmpty(apduList)) {
								String[] apduArray = apduList.split("\\|");
								if(apduArray.length >= 2) {
									
									
									BusCardDischargeBean mBusCardDischargeBean = (BusCardDischargeBean)NfcBeanFactory.getInstance().getBean(getActivity(), 
											57356, "NFCWriteCardActivity");
								    
									// The next request echoes the instruction, packet number and
									// order number, adds both parts, and comes back into this
									// method.
									mBusCardDischargeBean.setWriteParams(cardInfo.cardAsn, orderNo, mBusCardDischargeResponse.instruction, 
											mBusCardDischargeResponse.apduPacNo, mBusCardDischargeResponse.apduOrderNum, 
											apduList.split("\\|")[0], 
											apduList.split("\\|")[1]);
									
									mBusCardDischargeBean.setResponseCallback(this);
									
									mBusCardDischargeBean.execBean();
									
									
								} else {
									GlobalUtils.safeDismissDialog(this, 5005);
						    		writing = false;
						    		
						    		GlobalUtils.toast(context, 
						    				ResUtils.getString(context, 
						    						"wallet_nfc_buscard_writecard_write_card_again"));
						    		
						    		if(apduChannel != null) {
							    		apduChannel.close();
							    	}
								}
							} else {
								GlobalUtils.safeDismissDialog(this, 5005);
					    		writing = false;
					    		
					    		GlobalUtils.toast(context, 
					    				ResUtils.getString(context, 
					    						"wallet_nfc_buscard_writecard_write_card_again"));
					    		
					    		if(apduChannel != null) {
						    		apduChannel.close();
						    	}
							}
							
						} else {
							GlobalUtils.safeDismissDialog(this, 5005);
				    		writing = false;
				    		
				    		GlobalUtils.toast(context, 
				    				ResUtils.getString(context, 
				    						"wallet_nfc_buscard_writecard_write_card_again"));
				    		
				    		if(apduChannel != null) {
					    		apduChannel.close();
					    	}
						}
					}
				} else {
					// A result other than "6000000" with instruction "1003" opens retry prompt 3.
					// Any other instruction opens the result page with the response alone and no
					// card info.
					if(mBusCardDischargeResponse.instruction.equals("1003")) {
						
						GlobalUtils.safeDismissDialog(this, 5005);
			    		writing = false;
			    		
			    		mDialogMsg = ResUtils.getString(context, 
								"wallet_nfc_buscard_writecard_write_card_again");
						
						GlobalUtils.safeShowDialog(this, 3, "");
			    		
			    		LogUtil.d("apdu", "提示用户再次尝试++  mBusCardDischargeResponse.instruction :  1003");
						
			    		
			    		
					} else {
						
						LogUtil.d("apdu", "联系客服   ++  mBusCardDischargeResponse.instruction : " + mBusCardDischargeResponse.instruction);
						GlobalUtils.safeDismissDialog(this, 5005);
			    		writing = false;
			    		
						Intent intent = new Intent();
						intent.putExtra("buscard_card_nfcwritecardactivity_payresult_key", mBusCardDischargeResponse);
				    	intent.setClass(context, BusCardChargeResultActivity.class);
				    	startActivity(intent);
						
						if(apduChannel != null) {
				    		apduChannel.close();
				    	}
					}
				}
				
			} else {
				// A null response or an empty result code shows the retry prompt and closes the
				// channel.
				GlobalUtils.safeDismissDialog(this, 5005);
	    		writing = false;
	    		
	    		mDialogMsg = ResUtils.getString(context, 
						"wallet_nfc_buscard_writecard_write_card_again");
				
				GlobalUtils.safeShowDialog(this, 3, "");
				
				if(apduChannel != null) {
		    		apduChannel.close();
		    	}
			}
			
			
		}
		
	}

	@Override
    public void onPause() {
        super.onPause();
        // Clears the keep-screen-on flag set in onResume, then turns off foreground dispatch.
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().disableForegroundDispatch(getActivity());
        }
    }
	
	
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		
		switch (id) {
		
		// The negative button carries the back_yes label and BackYesListener; the positive button
		// carries back_no and BackNoListener.
		case 5003:
	    	PromptDialog promptbackdialog = (PromptDialog)dialog;
	    	mDialogMsg = ResUtils.getString(context, 
					"wallet_nfc_buscard_writecard_back_tip");
	    	promptbackdialog.setMessage(mDialogMsg);
	    	promptbackdialog.setCanceledOnTouchOutside(false);
	    	promptbackdialog.setNegativeBtn(ResUtils.getString(context, 
					"wallet_nfc_buscard_writecard_back_yes_tip"),
					new BackYesListener(this, promptbackdialog));
	    	promptbackdialog.setPositiveBtn(ResUtils.getString(context, 
					"wallet_nfc_buscard_writecard_back_no_tip"),
					new BackNoListener(this, promptbackdialog));
	    	break;
		
		case 3:
			// Shows whatever mDialogMsg the caller set just before; its single button has no
			// listener and only closes the prompt.
			PromptDialog promptDialog3 = (PromptDialog)dialog;
	    	promptDialog3.setMessage(mDialogMsg);
	    	promptDialog3.setCanceledOnTouchOutside(false);
	    	promptDialog3.setPositiveBtn(ResUtils.getString(context, 
					"wallet_nfc_buscard_writecard_wrong_card_button_tip"),
					null);
	    	promptDialog3.hideNegativeButton();
	    	break;
	    	
		case 5004:
	    	// Error prompt for non-negative failure codes; its only button uses ErrorOkListener.
	    	PromptDialog promptDialog2 = (PromptDialog)dialog;
	    	promptDialog2.setMessage(mDialogMsg);
	    	promptDialog2.setCanceledOnTouchOutside(false);
	    	promptDialog2.setPositiveBtn(ResUtils.getString(context, 
					"wallet_nfc_buscard_writecard_error_btn_tip"),
					new ErrorOkListener(this, promptDialog2));
	    	promptDialog2.hideNegativeButton();
	    	break;
		default:
			super.onPrepareDialog(id, dialog);
            break;
		}
		
		
		
	}
	
	
	
	@Override
    public void onResume() {
        super.onResume();
        
        // Keeps the screen on while the user holds the card to the phone.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().enableForegroundDispatch(getActivity());
            
            // Picks one of three tips. No adapter gives the not-supported text, and a disabled
            // adapter gives the open-NFC text. Otherwise the normal write tip is shown.
            if(NFCUtil.getInstance().getNFCAdapter(getActivity()) == null) {
            	tipImage.setBackgroundResource(ResUtils.drawable(context, 
						"wallet_nfc_readcard_not_surport_nfc"));
            	tipText.setText(ResUtils.getString(getActivity(), 
						"wallet_nfc_buscard_welcome_error_notice_tip"));
            	tipText.setTextColor(ResUtils.getColor(context, "wallet_nfc_text_red_color"));
            }
            else if(!NFCUtil.getInstance().getNFCAdapter(getActivity()).isEnabled()) {
            	tipImage.setBackgroundResource(ResUtils.drawable(context, 
						"wallet_nfc_readcard_not_open_nfc"));
            	
            	SpannableString sp = new SpannableString(ResUtils.getString(context, 
						"wallet_nfc_buscard_welcome_not_opennfc_tip"));
                // The last four characters become a clickable NfcSettingsSpanListener link and the
                // rest is colored normal. For example, a 20-character string is colored over 0–16
                // and clickable over 16–20.
                sp.setSpan(new ForegroundColorSpan(ResUtils.getColor(context, "wallet_nfc_text_normal")),
                        0, sp.length() -  4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(
                        new NfcSettingsSpanListener(this), sp.length() - 4,
                        sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                
                tipText.setEnabled(true);
                tipText.setMovementMethod(LinkMovementMethod.getInstance());
                tipText.setText(sp);
            	
            } else {
            	tipImage.setBackgroundResource(ResUtils.drawable(context, 
						"wallet_nfc_readcard"));
            	tipText.setText(ResUtils.getString(getActivity(), 
						"wallet_nfc_buscard_writecard_notice_tip"));
            }
        }
        
    }
	
	
	/**
	 * Wraps the key and data in an inner Event of the shared bus and posts it. Both activities
	 * here finish when they receive the charge-result key they register for.
	 */
	public void postEvent(String eventKey, Object eventData) {
		EventBus eventBus = EventBus.getInstance();
		Event event = eventBus.new Event(eventKey, eventData);
		eventBus.post(event);
    }
	

}
