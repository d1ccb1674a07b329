/*
 * Shows the paged order history of one bus card in a pull-to-refresh list; the card is given by
 * the account number in the launch intent. onCreate finishes at once when that number is empty.
 * Otherwise it builds the views and, if the wallet is logged in, requests page pageIndex of 20
 * orders through a bean whose reply arrives at handleResponse or handleFailure. Those callbacks
 * append to the shared records list that RecordAdapter reads and advance pageIndex. They also
 * switch the empty view between no records, not logged in and load failed. The loading flag keeps
 * refresh gestures from starting a second query while one is pending.
 */
package com.baidu.nfc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.nfc.beans.BusCardOrderQueryIndexBean;
import com.baidu.nfc.beans.NfcBeanFactory;
import com.baidu.nfc.datamodel.BusCardOrderQueryIndexResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.base.widget.PullToRefreshBase;
import com.baidu.wallet.base.widget.PullToRefreshBase.OnRefreshListener;
import com.baidu.wallet.base.widget.PullToRefreshListView;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.eventbus.EventBus.Event;
import com.baidu.wallet.core.eventbus.EventBus.ThreadMode;
import com.baidu.wallet.core.utils.DisplayUtils;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.NFCUtil;
import com.baidu.wallet.core.utils.ResUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class BusCardTransactionHostoryActivity extends BeanActivity {
    /**
     * Kept as a field so the anonymous listeners, RecordAdapter and each ViewHolder share this
     * activity as their Context.
     */
    Context context = this;

    private PullToRefreshListView pullRefreshListView;
    private ListView listView;
    /**
     * Orders backing the list, created in initData and read directly by RecordAdapter; while it is
     * null the adapter reports zero rows.
     */
    List records;
    RecordAdapter adapter;
    private View emptyView;
    private TextView cardNoText;
    private TextView cardNoRemarkText;
    private LinearLayout remarkLayout;
    /**
     * Page number sent with the next query. A successful non-empty reply advances it by one, and
     * pull-down refresh and a successful login reset it to 0, so the next reply replaces the list
     * instead of extending it.
     */
    int pageIndex = 0;
    /**
     * Latest reply of the order query, replaced on every successful response before its list and
     * paginator are read.
     */
    BusCardOrderQueryIndexResponse response;
    /**
     * Card location text from the intent, shown in brackets after the card name and passed on to
     * the detail screen.
     */
    private String cardAddress;

    /** 标示当前的错误状态 0:没有记录， 1:未登录 2:请求失败 **/
    int errorState = 0;

    /**
     * Formats the refresh time in the pull header as month-day and 24-hour time, without the year.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Card name and account number from the launch intent; the account number filters every query,
     * and an empty one makes onCreate finish.
     */
    private String cardAccountName;
    private String cardAccountNo;

    /**
     * Looks up the views and sets up the list so that pull-down refresh and scroll loading are on
     * and plain pull-up loading is off. It also wires the empty view button, the refresh gestures
     * and row clicks. It must run before initData, which uses the adapter, the empty view and the
     * card number views set up here.
     */
    private void initViews() {
        remarkLayout = (LinearLayout) findViewById(ResUtils.id(context, "cardbeizhu_layout"));
        cardNoText = (TextView) findViewById(ResUtils.id(context, "transaction_cardno"));// wallet_nfc_buscard_cardno_format
        cardNoRemarkText = (TextView) findViewById(ResUtils.id(context, "transaction_cardno_beizhu"));
        
        pullRefreshListView = (PullToRefreshListView) findViewById(ResUtils.id(context, "bd_wallet_pull_up_view"));
        pullRefreshListView.setPullLoadEnabled(false);
        pullRefreshListView.setPullRefreshEnabled(true);
        pullRefreshListView.setScrollLoadEnabled(true);
        listView = pullRefreshListView.getRefreshableView();
        listView.setBackgroundColor(ResUtils.getColor(context, "wallet_nfc_text_wite"));
        listView.setAlwaysDrawnWithCacheEnabled(true);
        listView.setCacheColorHint(ResUtils.getColor(context, "wallet_nfc_text_wite"));
        listView.setDivider(new ColorDrawable(ResUtils.getColor(context, "wallet_nfc_gray")));
        listView.setDividerHeight(DisplayUtils.dip2px(context, 0.5f));
        listView.setFadingEdgeLength(0);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // setOverScrollMode exists only from API 9, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        emptyView = findViewById(ResUtils.id(context, "bd_wallet_empty_list"));
        emptyView.findViewById(ResUtils.id(context, "bd_wallet_do")).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // In any state but 1 (not logged in) the button retries the query with a progress
                // dialog; in state 1 it starts the wallet login instead.
                if (errorState != 1) {
                    requestRecords(true);
                } else {// 需要登录
                    login2(false);
                }
            }
        });
        adapter = new RecordAdapter(this, listView);
        listView.setAdapter(adapter);
        pullRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignored while a query is pending; otherwise pageIndex goes back to 0 so that
                // handleResponse clears records before adding the reply.
                if (!loading) {
                    pageIndex = 0;
                    requestRecords(false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageIndex already points past the last loaded page, so this fetches the next one
                // and handleResponse appends it.
                if (!loading) {
                    requestRecords(false);
                }
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens nothing, and position N opens the order at records index N-1.
                // The detail screen receives the order number, amount, creation time and status
                // code plus the card address.
                if (position > 0) {
                    BusCardOrderQueryIndexResponse.Order oder = (BusCardOrderQueryIndexResponse.Order) records.get(position - 1);
                    Intent intent = new Intent(context, BusCardOrderDetailActivity.class);
                    intent.putExtra(NFCPayActivity.BUSCARD_ORDER_NO_KEY, oder.orderNo);
                    intent.putExtra(BusCardOrderDetailActivity.BUSCARD_ORDER_AMOUNT_KEY, oder.orderAmount);
                    intent.putExtra(BusCardOrderDetailActivity.BUSCARD_ORDER_DATE_KEY, oder.createTime);
                    intent.putExtra(BusCardOrderDetailActivity.BUSCARD_ORDER_STATUSCODE_KEY, oder.orderStatus);
                    intent.putExtra(BusCardOrderDetailActivity.BUSCARD_CARD_ADDRESS_KEY, cardAddress);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the empty view according to errorState. State 2 shows msg, or a default load error
     * when msg is empty, with a reload button. State 1 shows a not-logged-in text with a login
     * button. Any other value shows the no-records text and hides the button. It then clears
     * records and refreshes the adapter, so no rows remain behind the empty view; records must be
     * non-null by then.
     */
    private void showEmptyState(String msg) {
        if (emptyView != null) {
            if (errorState == 2) {
                ((TextView) emptyView.findViewById(ResUtils.id(context, "bd_wallet_error_tip"))).setText(TextUtils
                        .isEmpty(msg) ? ResUtils.getString(context, "bd_wallet_load_error") : msg);
                ((Button) emptyView.findViewById(ResUtils.id(context, "bd_wallet_do"))).setVisibility(View.VISIBLE);
                ((Button) emptyView.findViewById(ResUtils.id(context, "bd_wallet_do"))).setText(ResUtils.getString(
                        context, "bd_wallet_reload"));
            } else if (errorState == 1) {
                ((TextView) emptyView.findViewById(ResUtils.id(context, "bd_wallet_error_tip"))).setText(ResUtils
                        .getString(context, "bd_wallet_not_login"));
                ((Button) emptyView.findViewById(ResUtils.id(context, "bd_wallet_do"))).setVisibility(View.VISIBLE);
                ((Button) emptyView.findViewById(ResUtils.id(context, "bd_wallet_do")))
                        .setText(ResUtils.getString(context, "bd_wallet_login_now"));
            } else {
                ((TextView) emptyView.findViewById(ResUtils.id(context, "bd_wallet_error_tip")))
                        .setText(ResUtils.getString(context,
                                "wallet_nfc_buscard_transaction_history_no_records_tips"));
                ((Button) emptyView.findViewById(ResUtils.id(context, "bd_wallet_do")))
                        .setVisibility(View.GONE);
            }
            emptyView.setVisibility(View.VISIBLE);
            records.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set when a query starts and cleared by both response callbacks; the refresh gestures and
     * initData check it to avoid overlapping queries.
     */
    private boolean loading = false;

    @SuppressLint("HandlerLeak")
    private void requestRecords(boolean isShow) {
        if (isShow) {
            GlobalUtils.safeShowDialog(this, -1, "");
        }
        loading = true;
        BusCardOrderQueryIndexBean queryIndexBean = (BusCardOrderQueryIndexBean) NfcBeanFactory.getInstance().getBean(
                context, NfcBeanFactory.BEAN_ID_BUSCARD_ORDER_QUERY_INDEX,
                "BusCardTransactionHostoryActivity");
        queryIndexBean.query(null, null, pageIndex, 20, cardAccountNo);
        queryIndexBean.setResponseCallback(this);
        queryIndexBean.execBean();
    }

    /**
     * Shows the card name and location, then either starts the first query or shows the
     * not-logged-in state. When logged in, the first block creates the list and sets loading
     * through requestRecords, which skips the second block. When not logged in, only the second
     * block runs: it creates the list and sets errorState to 1.
     */
    private void initData() {
        cardNoText.setText(String.format(ResUtils.getString(context, "wallet_nfc_buscard_cardno_format"), cardAccountName) + "(" + cardAddress + ")");
        if (!loading && BaiduWallet.getInstance().isLogin()) {
            records = new ArrayList();
            requestRecords(true);
        }
        if (!loading) {
            records = new ArrayList();
            if (BaiduWallet.getInstance().isLogin()) {
                requestRecords(true);
            } else {
                errorState = 1;
                showEmptyState(null);
            }
        }
    }

    /**
     * Starts the wallet login. Success reloads from page 0 with a progress dialog; failure only
     * hides the empty view and leaves the list as it was.
     */
    final void login2(boolean z) {
        BaiduWallet.getInstance().login(new ILoginBackListener() {
            @Override
            public void onSuccess(int statusCode, String tokenValue) {
                pageIndex = 0;
                requestRecords(true);
            }

            @Override
            public void onFail(int statusCode, String errorMsg) {
                hideEmptyView();
            }
        });
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Dismisses the dialog and clears loading first so that a retry can start. On the first page
     * the remark row is shown only if an earlier reply set a remark text; on later pages it stays
     * visible.
     */
    @Override
    public void handleFailure(int what, int errorCode, String responseString) {
        GlobalUtils.safeDismissDialog(this, -1);
        loading = false;
        if (pageIndex == 0) {
            if (TextUtils.isEmpty(cardNoRemarkText.getText())) {
                remarkLayout.setVisibility(View.GONE);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            remarkLayout.setVisibility(View.VISIBLE);
        }
        // Error code 6000037 switches to the not-logged-in state, reports wallet error 5003 and
        // logs the account out, skipping the base class failure handling.
        if (errorCode == 6000037) {
            errorState = 1;
            showEmptyState(null);
            BaiduWallet.getInstance().handlerWalletError(5003);
            AccountManager.getInstance(context).logout();

        } else {
            super.handleFailure(what, errorCode, responseString);
            // Other failures run the base handling. On the first page they show the load-error
            // state with a reload button; on later pages the loaded rows stay and only the pull-up
            // loading is ended.
            if (pageIndex == 0) {
                errorState = 2;
                showEmptyState(null);
            } else {
                pullRefreshListView.onPullUpRefreshComplete();
            }
        }
    }

    @Override
    public void handleResponse(int what, Object responseObject, String errorString) {
        // Dismisses the dialog, clears loading, stamps the refresh time and ends both refresh
        // animations before the reply is read, so the list never stays in a refreshing state.
        GlobalUtils.safeDismissDialog(this, -1);
        loading = false;
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        pullRefreshListView.setLastUpdatedLabel(String.format(ResUtils.getString(context, "bd_wallet_refresh_time"),
                dateFormat.format(date)));
        pullRefreshListView.onPullUpRefreshComplete();
        pullRefreshListView.onPullDownRefreshComplete();
        response = (BusCardOrderQueryIndexResponse) responseObject;
        errorState = 0;
        // A non-empty page makes the first order's alias the card remark. Page 0 replaces records,
        // later pages append, and pageIndex advances. More data is reported while records holds
        // fewer than paginator.items: with 45 items, pages of 20, 20 and 5 leave 20, 40 and then
        // 45 records, and the third page turns loading off. Without a paginator, loading stops
        // after this page.
        if (response != null && response.orderInfoList != null && response.orderInfoList.list != null
                && response.orderInfoList.list.length > 0) {
            remarkLayout.setVisibility(View.VISIBLE);
            cardNoRemarkText.setText(response.orderInfoList.list[0].accountAlias);
            if (pageIndex == 0) {
                records.clear();
            }
            pageIndex++;
            records.addAll(Arrays.asList(response.orderInfoList.list));
            LogUtil.d("queryRecords. handleMessage. list size = " + records.size());

            adapter.notifyDataSetChanged();

            if (response.orderInfoList.paginator != null) {
                pullRefreshListView.setHasMoreData(!(records.size() >= response.orderInfoList.paginator.items));
            } else {
                pullRefreshListView.setHasMoreData(false);
            }
            hideEmptyView();
        } else {

            LogUtil.d("queryRecords. handleMessage. 没有交易记录");
            // An empty reply on page 0 shows the no-records state, since errorState was reset to 0
            // above; on a later page the rows already loaded stay.
            if (pageIndex == 0) {
                remarkLayout.setVisibility(View.GONE);
                showEmptyState(null);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onCreate(Bundle know) {
        super.onCreate(know);
        cardAccountName = getIntent().getStringExtra("buscard_card_accountname_key");
        cardAccountNo = getIntent().getStringExtra("buscard_card_accountno_key");
        cardAddress = getIntent().getStringExtra("buscard_card_address_key");
        if (TextUtils.isEmpty(cardAccountNo)) {
            finish();
        } else {
            setContentView(ResUtils.layout(context, "wallet_nfc_buscard_transaction_hostory"));
            initActionBar("wallet_nfc_buscard_transaction_history_title");
            initViews();
            initData();
            EventBus.getInstance().register(
                    this, "ev_nfc_buscardchargeresult_to_goto_firstactivity",
                    0, ThreadMode.MainThread);
        }

    }

    @Override
    public void onDestroy() {
        // Removes the beans registered under the tag that requestRecords uses.
        BeanManager.getInstance().removeAllBeans("BusCardTransactionHostoryActivity");
        super.onDestroy();
    }

    @Override
    public void onModuleEvent(Event event) {
        // Closes this screen when the charge-result event registered in onCreate arrives; other
        // events are ignored.
        if (event != null && !TextUtils.isEmpty(event.mEventKey)) {
            if (event.mEventKey.equals("ev_nfc_buscardchargeresult_to_goto_firstactivity")) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Foreground NFC dispatch is turned off while paused and on again in onResume; both calls
        // are skipped below API 10.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().disableForegroundDispatch(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            NFCUtil.getInstance().enableForegroundDispatch(getActivity());
        }
    }
}
