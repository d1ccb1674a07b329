/*
 * Offers three VIP purchase buttons. A tap stores the chosen plan's name and id in fields, then
 * mBuyVip checks the network and the login state, packs the plan into a JSON info_data string
 * inside a Bundle, and starts a payment request whose results go to a handler built around this
 * activity. While resumed, the activity is registered on the default EventBus and answers a
 * FlagEvent with a logout alert.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.pay.PayManager;
import com.baidu.acctbgbedu.pay.PayRequest;
import com.baidu.acctbgbedu.pay.PaymentController;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.commonx.util.NetworkUtils2;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class BuyActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the most recent request; each purchase replaces it.
	 */
	PayRequest mPayRequest;
	private String vipId;
	private String vipName;
	private Button buyVip1Button;
	private Button buyVip2Button;
	private Button buyVip3Button;
	Activity activity;
	private Handler handler = new Handler();
	/**
	 * Handed to a new PaymentController on every purchase, so payment results come back through
	 * this handler.
	 */
	private Handler callbackHandler = new BuyHandler(this);
	@Override
	protected int getLayoutId() {
		return R.layout.buy_layout;
	}

	@Override
	protected void initViews() {
		buyVip1Button = (Button)findViewById(R.id.buyvip1);
		buyVip2Button = (Button)findViewById(R.id.buyvip2);
		buyVip3Button = (Button)findViewById(R.id.buyvip3);
		
		buyVip1Button.setOnClickListener(this);
		buyVip2Button.setOnClickListener(this);
		buyVip3Button.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Each case sets vipName and vipId before calling mBuyVip, which reads those fields; for
		// example, buyvip2 sends vip_id "2".
		switch(view.getId()) {
		case R.id.buyvip1:
			vipName = "一个月的vip";
			vipId = "1";
			mBuyVip();
			break;
			
		case R.id.buyvip2:
			vipName = "二个月的vip";
			vipId = "2";
			mBuyVip();
			break;
			
		case R.id.buyvip3:
			vipName = "三个月的vip";
			vipId = "3";
			mBuyVip();
			break;	
		
		default:
			break;
		}
		
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before content is added, so this comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		
		// Kept so mBuyVip can start the payment with this activity as the host.
		activity = this;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register call in onResume, so FlagEvents are only delivered while the
		// activity is in the foreground.
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
	
	/**
	 * Runs on the main thread for each FlagEvent posted while resumed; the alert is shown only
	 * when canShowDialog returns true.
	 */
	public void onEventMainThread(FlagEvent e){
		
		if(canShowDialog()){
			LogoutHelper tmpLogoutHelper = new LogoutHelper(BuyActivity.this);
        	tmpLogoutHelper.showLogoutAlert("温馨提示", getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm));
		}

		
	}
	
	
	

    /**
     * 购买详情
     */
    private void mBuyVip() {
        // Both guards fail silently: with no network or no logged-in account, nothing is shown and
        // no request is made.
        if (!NetworkUtils2.isNetworkAvailable(BuyActivity.this)) {
            return;
        }

        if(!SapiAccountManager.getInstance().isLogin()){
            return;
        }

        // 准备数据
        Bundle param = new Bundle();
        param.putInt("purchase_type",
            PayManager.PURCHASE_TYPE_VIP);
        
        
        String info_data = "";
        try {
            // For buyvip1, info_data becomes a JSON object with vip_name and vip_id "1"; if
            // building it throws, the payment is not started.
            JSONObject json = new JSONObject();
            json.put("vip_name",vipName);
            json.put("vip_id",vipId);
            info_data = json.toString();
            param.putString("info_data", info_data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The listener is set before startPay, so results are routed to callbackHandler before the
        // flow begins.
        mPayRequest = PayManager.createRequest(param);
        mPayRequest.setListener(new PaymentController(callbackHandler));
        mPayRequest.startPay(activity);
    }
	
}
