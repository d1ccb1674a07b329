/*
 * Shows the details of one bus-card recharge order handed in through the launching Intent, and
 * lets the user resume writing to the card, dial a service number, or open help and feedback web
 * pages. onCreate reads the order and three CMS entries from the Intent extras. Only when the
 * order has a non-empty status does it inflate the layout, bind views in initViews, fill them in
 * showOrderDetail and subscribe to an event-bus key; otherwise it toasts a resolve error and
 * finishes. onClick routes taps by comparing the tapped view with the stored view fields. NFC
 * foreground dispatch is switched on in onResume and off in onPause, so it is active only while
 * the screen is in front.
 */
package com.baidu.nfc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.home.HomeWebViewActivity;
import com.baidu.nfc.datamodel.BusCardOrderQueryIndexResponse;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.NFCUtil;
import com.baidu.wallet.core.utils.ResUtils;


public class BusCardTransactionDetailActivity extends BeanActivity implements View.OnClickListener {

    /**
     * The activity itself, used for resource lookups by name, toasts and Intent targets.
     */
    private Context context = BusCardTransactionDetailActivity.this;

    private TextView statusText;
    private ImageView statusIcon;
    private TextView statusTip;
    private TextView cardNo;
    private TextView cardRemark;
    private TextView tradeTime;
    private TextView orderNoText;
    private Button gotoChargeButton;
    private Button callButton;
    private TextView helpView;
    private TextView feedbackView;
    /**
     * Set once in onCreate from the extras; the other methods read it after onCreate has checked
     * it is non-null with a non-empty status.
     */
    private BusCardOrderQueryIndexResponse.Order order;
    /**
     * Its content is the call button's label and its url is the number dialed; when it is null or
     * its content is empty, the call button is hidden.
     */
    private BusCardOrderQueryIndexResponse.CMS servicePhone;
    /**
     * Its content is the help link's text and its url is the page opened; when it is null or its
     * content is empty, the help view is hidden.
     */
    private BusCardOrderQueryIndexResponse.CMS faq;
    private BusCardOrderQueryIndexResponse.CMS feed;

    /**
     * Must run after setContentView, since every view is looked up by resource name in the
     * inflated layout. Registering this activity as the listener for four views is what lets
     * onClick tell them apart by identity.
     */
    private void initViews() {
        statusText = (TextView) findViewById(ResUtils.id(context, "oder_status"));
        statusIcon = (ImageView) findViewById(ResUtils.id(context, "order_status_icon"));
        statusTip = (TextView) findViewById(ResUtils.id(context, "oder_status_tip"));
        cardNo = (TextView) findViewById(ResUtils.id(context, "cardno"));
        cardRemark = (TextView) findViewById(ResUtils.id(context, "cardno_beizhu"));
        tradeTime = (TextView) findViewById(ResUtils.id(context, "trade_time"));
        orderNoText = (TextView) findViewById(ResUtils.id(context, "oder_no"));
        gotoChargeButton = (Button) findViewById(ResUtils.id(context, "goto_charge"));
        callButton = (Button) findViewById(ResUtils.id(context, "go_call"));
        helpView = (TextView) findViewById(ResUtils.id(context, "help"));
        feedbackView = (TextView) findViewById(ResUtils.id(context, "feedback"));
        gotoChargeButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
    }


    /**
     * Checks order and status again, though onCreate already did so; on failure it toasts the
     * resolve error and closes the screen. The status code picks the icon, whether the tip shows,
     * and which buttons show.
     */
    private void showOrderDetail() {

        if (order != null) {

            if (TextUtils.isEmpty(order.orderStatus)) {
                GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_resolve_error"));
                finish();
            } else {
                if (!TextUtils.isEmpty(order.zone)) {
                    // When a zone is present it is added in parentheses after the formatted card
                    // number; otherwise only the formatted number is shown.
                    cardNo.setText(String.format(ResUtils.getString(context, "wallet_nfc_buscard_cardno_format"), order.accountName) + "(" + order.zone + ")");
                } else {
                    cardNo.setText(String.format(ResUtils.getString(context, "wallet_nfc_buscard_cardno_format"), order.accountName));
                }
                cardRemark.setText(order.accountAlias);
                tradeTime.setText(order.createTime);
                orderNoText.setText(order.orderNo);
                // Status codes are compared as exact strings. This branch shows the success icon
                // and hides the tip and both buttons. In every branch statusText is set only when
                // orderStatusMsg is non-empty, so otherwise the layout's default text stays.
                if (order.orderStatus.equals("33")) { // 充值成功
                    statusIcon.setImageResource(ResUtils.drawable(context, "wallet_nfc_charge_success_icon"));
                    if (!TextUtils.isEmpty(order.orderStatusMsg)) {
                        // The status message is followed by the order amount, formatted with the
                        // yuan format resource.
                        statusText.setText(order.orderStatusMsg + String.format(ResUtils.getString(context, "wallet_nfc_buscard_transaction_format_yuan"), order.orderAmount));
                    }
                    statusTip.setVisibility(View.INVISIBLE);
                    gotoChargeButton.setVisibility(View.GONE);
                    callButton.setVisibility(View.GONE);
                } else if (order.orderStatus.equals("22")) { // 等待写卡
                    statusIcon.setImageResource(ResUtils.drawable(context, "wallet_nfc_charge_wait_icon"));
                    if (!TextUtils.isEmpty(order.orderStatusMsg)) {
                        statusText.setText(order.orderStatusMsg + String.format(ResUtils.getString(context, "wallet_nfc_buscard_transaction_format_yuan"), order.orderAmount));
                    }
                    statusTip.setVisibility(View.INVISIBLE);
                    gotoChargeButton.setVisibility(View.VISIBLE);
                    callButton.setVisibility(View.GONE);
                } else if (order.orderStatus.equals("24")) { // 退款
                    statusIcon.setImageResource(ResUtils.drawable(context, "wallet_nfc_charge_refund_icon"));
                    if (!TextUtils.isEmpty(order.orderStatusMsg)) {
                        statusText.setText(order.orderStatusMsg + String.format(ResUtils.getString(context, "wallet_nfc_buscard_transaction_format_yuan"), order.orderAmount));
                    }
                    statusTip.setVisibility(View.VISIBLE);
                    statusTip.setText(order.subErrorMsg);
                    gotoChargeButton.setVisibility(View.GONE);
                    if (servicePhone != null && !TextUtils.isEmpty(servicePhone.content)) {
                        callButton.setVisibility(View.VISIBLE);
                        callButton.setText(servicePhone.content);
                    } else {
                        callButton.setVisibility(View.GONE);
                    }
                } else if (order.orderStatus.equals("44")) { // 退款
                    statusIcon.setImageResource(ResUtils.drawable(context, "wallet_nfc_charge_refund_icon"));
                    if (!TextUtils.isEmpty(order.orderStatusMsg)) {
                        statusText.setText(order.orderStatusMsg + String.format(ResUtils.getString(context, "wallet_nfc_buscard_transaction_format_yuan"), order.orderAmount));
                    }
                    statusTip.setVisibility(View.VISIBLE);
                    statusTip.setText(order.subErrorMsg);
                    gotoChargeButton.setVisibility(View.GONE);
                    if (servicePhone != null && !TextUtils.isEmpty(servicePhone.content)) {
                        callButton.setVisibility(View.VISIBLE);
                        callButton.setText(servicePhone.content);
                    } else {
                        callButton.setVisibility(View.GONE);
                    }
                } else if (order.orderStatus.equals("11") || order.orderStatus.equals("51")) { // 异常
                    statusIcon.setImageResource(ResUtils.drawable(context, "wallet_nfc_charge_exception_icon"));
                    if (!TextUtils.isEmpty(order.orderStatusMsg)) {
                        statusText.setText(order.orderStatusMsg + String.format(ResUtils.getString(context, "wallet_nfc_buscard_transaction_format_yuan"), order.orderAmount));
                    }
                    statusTip.setVisibility(View.INVISIBLE);
                    gotoChargeButton.setVisibility(View.GONE);
                    if (servicePhone != null && !TextUtils.isEmpty(servicePhone.content)) {
                        callButton.setVisibility(View.VISIBLE);
                        callButton.setText(servicePhone.content);
                    } else {
                        callButton.setVisibility(View.GONE);
                    }
                } else {// 充值失败
                    statusIcon.setImageResource(ResUtils.drawable(context, "wallet_nfc_charge_failure_icon"));
                    if (!TextUtils.isEmpty(order.orderStatusMsg)) {
                        statusText.setText(order.orderStatusMsg + String.format(ResUtils.getString(context, "wallet_nfc_buscard_transaction_format_yuan"), order.orderAmount));
                    }
                    statusTip.setVisibility(View.VISIBLE);
                    statusTip.setText(order.subErrorMsg);
                    gotoChargeButton.setVisibility(View.GONE);
                    if (servicePhone != null && !TextUtils.isEmpty(servicePhone.content)) {
                        callButton.setVisibility(View.VISIBLE);
                        callButton.setText(servicePhone.content);
                    } else {
                        callButton.setVisibility(View.GONE);
                    }
                }
                // The help and feedback views are only ever hidden here, never set back to
                // visible, so their visible state comes from the layout.
                if (faq != null && !TextUtils.isEmpty(faq.content)) {
                    helpView.setText(faq.content);
                } else {
                    helpView.setVisibility(View.GONE);
                }
                if (feed != null && !TextUtils.isEmpty(feed.content)) {
                    feedbackView.setText(feed.content);
                } else {
                    feedbackView.setVisibility(View.GONE);
                }
            }

        } else {

            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_resolve_error"));
            finish();

        }

    }


    /**
     * Left empty; nothing in this class makes a request that would deliver a response here.
     */
    @Override
    public void handleResponse(int respcode, Object obj, String method) {
    }

    @Override
    public void onClick(View v) {
        // Passes the order number, amount, creation time and status message to
        // NFCWriteCardActivity, with a "from" extra that marks the entry as the exception path.
        if (v == gotoChargeButton) {
            Intent intent = new Intent();
            intent.putExtra("buscard_card_nfcwritecardactivity_from_key",
                    "nfcwritecardactivity_from_exception");
            intent.putExtra("buscard_card_nfcwritecard_orderno_key", order.orderNo);
            intent.putExtra("buscard_card_nfcwritecard_orderamount_key", order.orderAmount);
            intent.putExtra("buscard_card_nfcwritecard_order_create_time_key", order.createTime);
            intent.putExtra("buscard_card_nfcwritecard_order_status_key", order.orderStatusMsg);
            intent.setClass(context, NFCWriteCardActivity.class);
            startActivity(intent);
        } else if (v == callButton) {
            // The CMS url field is used as the phone number. ACTION_DIAL only opens the dialer
            // with the number filled in and places no call. Any failure to start it is caught and
            // printed, so the screen stays open.
            if (servicePhone != null && !TextUtils.isEmpty(servicePhone.url)) {
                try {
                    Intent i = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + servicePhone.url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v == helpView) {
            if (faq != null && !TextUtils.isEmpty(faq.url)) {
                Intent intent = new Intent(context, HomeWebViewActivity.class);
                intent.putExtra("jump_url",  faq.url);
                // The title is passed as a resource name string, not as resolved text.
                intent.putExtra("webview_title", "wallet_nfc_buscard_h5_title");
                // Started with FLAG_ACTIVITY_NEW_TASK, as in the feedback branch below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (v == feedbackView) {
            if (feed != null && !TextUtils.isEmpty(feed.url)) {
                Intent intent = new Intent(context, HomeWebViewActivity.class);
                intent.putExtra("jump_url",  feed.url);
                intent.putExtra("webview_title", "wallet_nfc_buscard_h5_title");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four objects are read by key from the launching Intent's extras; only the order is
        // required for the screen to show.
        order = (BusCardOrderQueryIndexResponse.Order) this.getIntent().getExtras()
                .get("buscard_charge_order_key");
        servicePhone = (BusCardOrderQueryIndexResponse.CMS) this.getIntent().getExtras().get("buscard_charge_servicephone_key");
        faq = (BusCardOrderQueryIndexResponse.CMS) this.getIntent().getExtras().get("buscard_charge_faq_key");
        feed = (BusCardOrderQueryIndexResponse.CMS) this.getIntent().getExtras().get("buscard_charge_feed_key");

        // This gate decides whether any view is inflated. Without it, initViews and
        // showOrderDetail would run on an order that cannot be shown.
        if (order != null && !TextUtils.isEmpty(order.orderStatus)) {
            setContentView(ResUtils.layout(context, "wallet_nfc_buscard_transaction_detail"));
            initViews();
            showOrderDetail();
            initActionBar("wallet_nfc_buscard_transaction_detail_title");
            // Subscribes on the main thread to the charge-result event; onModuleEvent closes this
            // screen when that key arrives.
            EventBus.getInstance().register(this, "ev_nfc_buscardchargeresult_to_goto_firstactivity", 0, EventBus.ThreadMode.MainThread);
        } else {
            GlobalUtils.toast(context, ResUtils.getString(context, "ebpay_resolve_error"));
            finish();
        }
    }
    @Override
    public void onModuleEvent(EventBus.Event event) {
        // Ignores null events, events with an empty key and any other key.
        if (event != null && !TextUtils.isEmpty(event.mEventKey)) {
            if (event.mEventKey.equals("ev_nfc_buscardchargeresult_to_goto_firstactivity")) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Foreground dispatch needs API level 10 (GINGERBREAD_MR1), so on older devices both calls
        // are skipped. Android requires disabling dispatch while the activity is paused, which
        // matches enabling it in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().enableForegroundDispatch(getActivity());
        }
    }

    /**
     * Wraps the key and data in an inner Event of the singleton bus and posts it to its
     * subscribers, which may include this activity's own onModuleEvent.
     */
    public void postEvent(String eventKey, Object data){
        EventBus eventBus = EventBus.getInstance();
        eventBus.post(eventBus.new Event(eventKey, data));
    }
}
