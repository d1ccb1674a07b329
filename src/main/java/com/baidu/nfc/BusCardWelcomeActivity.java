/*
 * Entry screen for bus card payment. It tells the user whether NFC is missing, turned off or
 * ready, reads a tapped chip card and opens BusCardFirstActivity with the card data as JSON. Tags
 * arrive through onNewIntent, either from the foreground dispatch enabled in onResume or from a
 * launch intent that onCreate forwards there. A CMS query started in onCreate fills an optional
 * bottom banner through handleResponse and handleFailure. Card read errors end in prompt dialog
 * 241, which onPrepareDialog fills with a help link and a try-again button.
 */
package com.baidu.nfc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.nfc.chip.ChipCardReader;
import com.baidu.nfc.beans.BusCardCmsBean;
import com.baidu.nfc.beans.NfcBeanFactory;
import com.baidu.nfc.datamodel.BusCardCMSResponse;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.NetImageView;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.NFCUtil;
import com.baidu.wallet.core.utils.ResUtils;

@SuppressLint("NewApi")
public class BusCardWelcomeActivity extends BeanActivity {
    Context context = this;

    private TextView errorTipText;
    private ImageView tipImage;
    private ImageButton helpButton;
    private LinearLayout helpLayout;
    private RelativeLayout bottomBanner;
    
    private BusCardCmsBean cmsBean;
    /**
     * Banner reply read by showBanner and the banner click handler; it stays null until a CMS
     * reply arrives.
     */
    BusCardCMSResponse cmsResponse;

    private void initViews() {
        bottomBanner = (RelativeLayout) findViewById(ResUtils.id(context, "wallet_bottom_banner"));
        // Opens the banner's click URL with ACTION_VIEW. Nothing happens before a reply with a
        // URL, and an exception from parsing or starting the activity is caught and printed.
        bottomBanner.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cmsResponse != null && !TextUtils.isEmpty(cmsResponse.clickUrl)) {
                    try {
                        Uri uri = Uri.parse(cmsResponse.clickUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        
        tipImage = (ImageView) findViewById(ResUtils.id(getActivity(), "image_tip"));
        errorTipText = (TextView) findViewById(ResUtils.id(getActivity(), "error_tip"));
        helpButton = (ImageButton) findViewById(ResUtils.id(getActivity(), "help"));
        helpLayout = (LinearLayout) findViewById(ResUtils.id(getActivity(), "help_layout"));
        // Tapping the help row opens the web view activity with the welcome title and web type 1.
        helpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, BusCardWebViewActivity.class);
                    intent.putExtra(
                            BusCardWebViewActivity.INTENT_EXTRA_NAME_ACTIONBAR,
                            ResUtils.getString(context, "wallet_nfc_buscard_welcome_title"));
                    intent.putExtra(BusCardWebViewActivity.INTENT_EXTRA_NAME_WEB_TYPE, 1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the tag from the intent with ChipCardReader. A null card result, a read failure or any
     * exception thrown here shows dialog 241. On success the card info is turned into JSON by
     * ChipCardReader.toJsonString and passed under NFC_CHIPCARD_JSON_KEY to BusCardFirstActivity.
     */
    private void handleNfcIntent(Intent intent) {
        try {
            final Parcelable tag = intent
                    .getParcelableExtra(NfcAdapter.EXTRA_TAG);
            
            ChipCardReader chipCardReader = new ChipCardReader();
            chipCardReader.readCard(tag, getActivity(), 
                    new ChipCardCallback() {
                        
                        @Override
                        public void onSuccess(int resultCode, Object data) {
                            try {
                                if (data != null) {
                                    NfcChipCardInfo nfcChipCardInfo = (NfcChipCardInfo) data;
                                    Intent intent = new Intent(context, BusCardFirstActivity.class);
                                    intent.putExtra(NfcChipCardInfo.NFC_CHIPCARD_JSON_KEY, ChipCardReader.toJsonString(nfcChipCardInfo));
                                    startActivity(intent);
                                } else {
                                    GlobalUtils.safeShowDialog(BusCardWelcomeActivity.this, 241, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        
                        @Override
                        public void onFailure(int errorCode, String msg) {
                            GlobalUtils.safeShowDialog(BusCardWelcomeActivity.this, 241, "");
                        }
                    });
            
        } catch (Exception e) {
            e.printStackTrace();
            GlobalUtils.safeShowDialog(this, 241, "");
        }
    }
    

    private void requestCms() {
        // The tag lets onDestroy remove the bean.
        cmsBean = (BusCardCmsBean) NfcBeanFactory.getInstance().getBean(getActivity(), NfcBeanFactory.BEAN_ID_CMS, "BusCardWelcomeActivity");
        // Asks for the NFC advertisement entry; the reply returns to handleResponse or
        // handleFailure with action BEAN_ID_CMS.
        cmsBean.query("CMS_SDK_NFC_ADVERTISEMENT");
        cmsBean.setResponseCallback(this);
        cmsBean.execBean();
    }
    
    /**
     * Called only after handleResponse has checked that cmsResponse carries an image URL.
     */
    private void showBanner() {
        bottomBanner.setVisibility(View.VISIBLE);
        ((NetImageView)findViewById(ResUtils.id(context, "wallet_bottom_banner_icon"))).setImageUrl(cmsResponse.imgUrl);
    }

    @Override
    public void handleFailure(int action, int errorCode, String errorString) {
        // Only CMS failures are handled here, by hiding the banner; failures of any other action
        // are ignored and the base class handler is not called.
        if (action == NfcBeanFactory.BEAN_ID_CMS) {
            bottomBanner.setVisibility(View.GONE);
        }
    }
    @Override
    public void handleResponse(int action, Object response, String errorString) {
        if (action == NfcBeanFactory.BEAN_ID_CMS) {
            cmsResponse = (BusCardCMSResponse) response;
            // The banner shows only when the reply carries an image URL; a null reply or an empty
            // URL keeps it hidden.
            if (cmsResponse != null && !TextUtils.isEmpty(cmsResponse.imgUrl)) {
                showBanner();
            } else {
                bottomBanner.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void initActionBar(String title) {
        super.initActionBar(title);
        BdActionBar actionBar = (BdActionBar) findViewById(ResUtils.id(getActivity(), "bdactionbar"));
        actionBar.setRightImgZone2NotifyText(ResUtils.getString(getActivity(), "wallet_nfc_buscard_mycard"));
        actionBar.setRightImgZone2OnClickListener(new BdActionBar.OnClickListener() {

            @Override
            public void onClick() {
                Intent intent = new Intent(context, MyBusCardActivity.class);
                startActivity(intent);
                StatHelper.updateCardInfoButton();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.layout(getActivity(), "wallet_nfc_buscard_welcome"));
        initViews();
        requestCms();
        initActionBar("wallet_nfc_buscard_pay");
		// 如果是通过刷卡的方式进入的，需要把intent发送过去
		if (((getIntent() != null) && (getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG) != null))) {
			onNewIntent(getIntent());
		}
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the beans registered under the tag used in requestCms.
        BeanManager.getInstance().removeAllBeans("BusCardWelcomeActivity");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GlobalUtils.safeDismissDialog(this, 241);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            handleNfcIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("gl", "onPause");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (id == 241) {
            ((PromptDialog) dialog).setMessage(getString(ResUtils.string(getActivity(),
                    "wallet_nfc_buscard_welcome_not_surportcard_tip")));
            ((PromptDialog)dialog).setCanceledOnTouchOutside(false);
            ((PromptDialog) dialog).setNegativeBtn(
                    ResUtils.string(getActivity(), "wallet_nfc_buscard_welcome_gotohelp_tip"),
                    new PromptDialog.OnClickListener() {

                        @Override
                        public void onClick(PromptDialog promptDialog) {
                            try {
                                Intent intent = new Intent(context, BusCardWebViewActivity.class);
                                intent.putExtra(
                                        BusCardWebViewActivity.INTENT_EXTRA_NAME_ACTIONBAR,
                                        ResUtils.getString(context,
                                                "wallet_nfc_buscard_welcome_title"));
                                intent.putExtra(BusCardWebViewActivity.INTENT_EXTRA_NAME_WEB_TYPE, 1);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            ((PromptDialog) dialog).setPositiveBtn(
                    ResUtils.string(getActivity(), "wallet_nfc_buscard_tryagain_tip"),
                    new PromptDialog.OnClickListener() {
                        @Override
                        public void onClick(PromptDialog promptDialog) {
                        }
                    });
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.d("gl", "onresume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().enableForegroundDispatch(getActivity());
            if (NFCUtil.getInstance().getNFCAdapter(getActivity()) == null) {
                tipImage.setBackgroundResource(ResUtils.drawable(this,
                        "wallet_nfc_readcard_not_surport_nfc"));
                errorTipText.setText(ResUtils.getString(getActivity(),
                        "wallet_nfc_buscard_welcome_error_notice_tip"));
                errorTipText.setTextColor(ResUtils.getColor(context,"wallet_nfc_text_red_color"));
            } else if (!NFCUtil.getInstance().getNFCAdapter(getActivity()).isEnabled()) {
                tipImage.setBackgroundResource(ResUtils.drawable(context,
                        "wallet_nfc_readcard_not_open_nfc"));
                // The text is split into a normal-colored part and a clickable last four
                // characters that open wireless settings. A 20-character text, for example, colors
                // indices 0 to 15 and makes 16 to 19 the link, so the text needs at least four
                // characters.
                SpannableString spannableString = new SpannableString(ResUtils.getString(context,
                        "wallet_nfc_buscard_welcome_not_opennfc_tip"));
                spannableString.setSpan(
                        new ForegroundColorSpan(ResUtils.getColor(context,
                                "wallet_nfc_text_normal")), 0, spannableString.length() - 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        try {
                            // A failure to start the settings screen is caught and only logged.
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            LogUtil.d("gl", "startnfc" + e);
                        }
                    }
                }, spannableString.length() - 4, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                errorTipText.setEnabled(true);
                errorTipText.setMovementMethod(LinkMovementMethod.getInstance());
                errorTipText.setText(spannableString);
            } else {

                tipImage.setBackgroundResource(ResUtils
                        .drawable(this, "wallet_nfc_readcard"));
                errorTipText.setText(ResUtils.getString(getActivity(),
                        "wallet_nfc_buscard_welcome_notice_tip"));
            }
        }
    }
}
