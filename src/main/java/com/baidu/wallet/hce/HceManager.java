/*
 * Coordinates host card emulation for the wallet as a single shared instance. The loading entry
 * points hand a LoadCallback to LibraryLoader, and those callbacks fill the shared cpsClient and
 * cardNumber fields and start a PushStartTask or CardActivationTask. applyAndActivateCard and
 * startCps are synchronized on this manager, so they never run at the same time. Password entry
 * runs bean 3589 and queryPayResult runs bean 3587. Both report back through onBeanExecSuccess and
 * onBeanExecFailure, which post numbered messages to the HceViewController handler or raise a
 * payment notification.
 */
package com.baidu.wallet.hce;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.NetworkUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.hce.beans.CardActivateBean;
import com.baidu.wallet.hce.beans.HcePayBeanFactory;
import com.baidu.wallet.hce.beans.PayResultBean;
import com.baidu.wallet.hce.ui.HceViewController;
import com.baidu.wallet.hce.ui.widget.HCESixNumberPwdView.PwdInputListener;
import com.baidu.wallet.paysdk.datamodel.PwdRequest;
import com.baidu.wallet.paysdk.datamodel.QueryPayResultResponse;
import com.baidu.wallet.paysdk.ui.PayResultActivity;
import com.baidu.wallet.paysdk.ui.PayResultActivity.PayResultContent;
import com.melnerio.android.hceclient.CPSClient;

import java.util.List;

public class HceManager implements IBeanResponseCallback,
PwdInputListener, com.melnerio.android.hceclient.b_2 {
	
	/**
	 * Assigned by CpsClientInitializer and PushServiceStarter after loading. getCpsClient and
	 * activateFirstCard check it for null before use.
	 */
	CPSClient cpsClient = null;
	/**
	 * Removed from mainHandler and set to null whenever a bean 3587 reply arrives.
	 */
	private QueryTimeoutTask pollRunnable;
	private final static String TAG = "HceManager";
	HceViewController viewController;
	/**
	 * Set by CardBinder before a CardActivationTask starts. It is sent as field b of the card
	 * request when the device holds no cards.
	 */
	String cardNumber;
	
	final Integer syncLock = 0;
	/**
	 * applyAndActivateCard waits on this monitor for at most 10000 ms after submitting a card
	 * request, then reads the card list again.
	 */
	private final Integer cardLock = 0;
	private PayResultBean payResultBean;
	
	/**
	 * Holds the order number of the last notified success. Comparing against it means a payment
	 * returned by several polls produces only one notification.
	 */
	private String lastOrderNo = "";
	private String lastStatus = "0";
	
    /**
     * Keeps the application context so the shared instance holds no Activity. new Handler() binds
     * to the looper of the thread that first calls getInstance.
     */
    private HceManager(Context context) {
        appContext = context.getApplicationContext();
        this.viewController = new HceViewController(appContext, this);
        mainHandler = new Handler();
    }
	Handler mainHandler;

    Context appContext;

    private static HceManager instance = null;

    public static HceManager getInstance(Context context) {
		// Creates the instance lazily. The context passed on later calls is ignored, because the
		// first call fixes appContext.
		if (instance == null) {
			instance = new HceManager(context);
		}
		return instance;
	}

	/**
	 * 显示支付结果通知
	 */
	private void showPayNotification(PayResultContent pr, String text) {
		// Builds a high-priority, auto-cancelling notification that opens PayResultActivity with
		// result type 5 and the content. FLAG_UPDATE_CURRENT with request code 0 makes the newest
		// extras replace the older ones.
		NotificationManager mNotifManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				appContext);

		mBuilder.setContentTitle("悦付云闪付支付消息");
		mBuilder.setContentText(text).setTicker("您收到悦付云闪付支付消息")
				.setWhen(System.currentTimeMillis()).setPriority(NotificationCompat.PRIORITY_HIGH)
				.setOngoing(false).setAutoCancel(true);

		Intent intent = new Intent(appContext,
                PayResultActivity.class);
		intent.putExtra("key_pay_result_type", 5); // HCE转SDK跳转
		intent.putExtra("key_pay_result_hce_data", pr);
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		mBuilder.setSmallIcon(ResUtils.drawable(appContext,
		"wallet_hce_hand_move"));
		// The fixed id 9383 makes each new payment notification replace the previous one instead
		// of stacking.
		mNotifManager
				.notify(
						9383,
						mBuilder.build());
	}

	/*
	 * 启动cps服务
	 */
    final synchronized void startCps() {
        // Starts at ERROR_NONE, so when d() already reports READY nothing is called and success is
        // logged. Otherwise the value returned by b() decides which line is logged.
        com.melnerio.android.hceclient.f ret = com.melnerio.android.hceclient.f.ERROR_NONE;
        if (cpsClient.d() != com.melnerio.android.hceclient.d.READY) {
            ret = cpsClient.b();
        }

        if (ret == com.melnerio.android.hceclient.f.ERROR_NONE)
			LogUtil.i(TAG, "start CPS success!");
		else
			LogUtil.i(TAG, "start CPS failed!");
	}

	/**
	 * 确保设备中有卡片，没有则申请，并激活未就绪的卡片。
	 */
    final synchronized void applyAndActivateCard() {
        List<? extends com.melnerio.android.hceclient.g> cards = cpsClient.c();

        // With no cards, it submits a request carrying the fixed chid and cardNumber, blocks on
        // cardLock, and reads the list again. Only the first card is ever examined.
        if (cards.size() < 1) {
            String chid = "1048080000010000";

            com.melnerio.android.hceclient.c cardRequest = new com.melnerio.android.hceclient.c();
            cardRequest.a = chid;
            cardRequest.b = cardNumber;

            cpsClient.a(cardRequest);

            LogUtil.i(TAG, "applyCard");

            synchronized (cardLock) {
                try {
                    // The wait is bounded at 10000 ms. An interrupt is only printed, and the
                    // method goes on to re-read the list.
                    cardLock.wait(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            cards = cpsClient.c();
            if (cards.size() > 0) {
                if (cards.get(0).a() != com.melnerio.android.hceclient.h.READY) {
                    cpsClient.a(cards.get(0).b(), "123456");
                    cpsClient.a(cards.get(0));
                    LogUtil.i(TAG, "activateCard");
                }
            } else {
                LogUtil.i(TAG, "applyCard faild!");
            }
        } else {
            // Same handling as after a fresh request: a first card that is not READY gets a(b(),
            // "123456") followed by a(card), and a READY card is left alone.
            if (cards.get(0).a() != com.melnerio.android.hceclient.h.READY) {
                cpsClient.a(cards.get(0).b(), "123456");
                cpsClient.a(cards.get(0));
                LogUtil.i(TAG, "activateCard");
            } else {
                LogUtil.i(TAG, "Already had card!");
            }
        }

		// Runs in every branch, including when no card appeared, so the default-payment check
		// always follows.
		checkDefaultPaymentApp();
	}

	/*
	 * 发送HCE消息到HCE一体化界面
	 */

    public int sendHceMessage(int msgId) {
        // When the wallet user is not logged in, it posts message 8 instead of msgId and returns
        // -1. Otherwise it posts msgId and returns 0.
        boolean ret = BaiduWallet.getInstance().isLogin();
        if (!ret) {
            viewController.getHandler()
                    .sendEmptyMessage(8); // 未登录的错误
            return -1;
        } else {
            viewController.getHandler()
                    .sendEmptyMessage(msgId);
        }
        return 0;
    }

	/**
	 * 加载库文件，创建CPS
	 */
	public void loadLibraries() {
        // Further work happens in PushServiceStarter.onLoadDone, once the loader calls it.
        LibraryLoader loader = LibraryLoader.getInstance(appContext);
        loader.load(new PushServiceStarter(this));
	}
	
	/*
	 * 绑定卡号并申请、激活卡片
	 */
	public void bindCardNumber(final String number) {
		// A null number is ignored. Any other value, empty included, goes to CardBinder.
		if (null == number) {
			return;
		}
        LibraryLoader loader = LibraryLoader.getInstance(appContext);
        loader.load(new CardBinder(this, number));
	}
    public CPSClient getCpsClient() {
        // Returns a non-null client on this call only if the CpsClientInitializer callback has
        // already run by the time load returns. Otherwise it returns null.
        if (cpsClient == null) {
            LibraryLoader loader = LibraryLoader.getInstance(appContext);
            loader.load(new CpsClientInitializer(this));
        }

        // When a() is true and d() is not READY, b() is called and its result is dropped.
        if (cpsClient != null && cpsClient.a()) {
            if (cpsClient.d() != com.melnerio.android.hceclient.d.READY) {
                cpsClient.b();
            }
        }

        return cpsClient;
    }

	@Override
	public void onPasswordComplete(int passwordLength) {
		// Only a complete six-digit entry proceeds; other lengths are ignored.
		if (passwordLength == 6) {
			// Without a network, it shows a toast and posts message 6, the same message posted
			// when bean 3589 fails.
			if (!NetworkUtils.isNetworkAvailable(appContext)) {
				GlobalUtils.toast(appContext, ResUtils.getString(appContext,"ebpay_no_network"));
				viewController.getHandler().sendEmptyMessage(6);
				return;
			}
			PwdRequest request = new PwdRequest();
			request.mFrom = 1;
			request.mRequestType = 2;
			request.mPayPass = viewController.getPassword();
			// The password request is cached under its request id before bean 3589 executes. The
			// outcome arrives through onBeanExecSuccess or onBeanExecFailure.
			BeanRequestCache.getInstance().addBeanRequestToCache(request.getRequestId(), request);
			CardActivateBean bean = (CardActivateBean)HcePayBeanFactory.getInstance().getBean(appContext, 
					3589, TAG);
			bean.setResponseCallback(this);
			bean.execBean();
		}
	}
	
	public void showError(String msg) {
		// Drops null or empty text. Otherwise message 7 carries the text under the key err_msg.
		if (!TextUtils.isEmpty(msg)) {
			Message m = Message.obtain();
			m.what = 7;
			Bundle bd = new Bundle();
			bd.putString("err_msg", msg);
			m.setData(bd);
			viewController.getHandler().sendMessage(m);
		}
	}
	
	public void setLastStatus(String status) {
		lastStatus = status;
	}
	public boolean activateFirstCard() {
		List<? extends com.melnerio.android.hceclient.g> cards;

		// Returns false without calling the client when it is null or not READY, and also when
		// there are no cards. It returns true only after a(b()) on the first card.
		if (cpsClient == null || cpsClient.d() != com.melnerio.android.hceclient.d.READY)
			return false;

		cards = cpsClient.c();

		if (cards.size() > 0) {
			cpsClient.a(cards.get(0).b());
			return true;
		}

		return false;
	}
	
	 @SuppressLint("NewApi")
	public void checkDefaultPaymentApp() {
        // CardEmulation exists only from API 19, and getDefaultAdapter returns null on devices
        // without NFC, so both cases return early.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(appContext);
        if (nfcAdapter == null) {
            return;
        }
        CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
        ComponentName cn = new ComponentName(appContext, BaiduWalletHceService.class.getCanonicalName());

        // When BaiduWalletHceService is not the default payment service, it opens the system
        // change-default screen. FLAG_ACTIVITY_NEW_TASK is needed because the application context
        // is not an Activity.
        if (!cardEmulation.isDefaultServiceForCategory(cn, CardEmulation.CATEGORY_PAYMENT)) {
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            LogUtil.i(TAG, "Request user setting me as default payment app!");
        }else {
        	LogUtil.i(TAG, "I am the default payment app!");
        }
    }
	 
	 public void queryPayResult() {
		 // Creates the bean once and reuses it for every query. The callback is set again before
		 // each run.
		 if (payResultBean == null) {
			 payResultBean = (PayResultBean) HcePayBeanFactory.getInstance().getBean(appContext, 
                     3587, TAG);
		 }
		 payResultBean.setResponseCallback(this);
		 payResultBean.execBean();
	 }

	@Override
	public void onBeanExecFailure(int beanId, int errorCode, String errorMsg) {
		// Handles only failures of bean 3589: it posts message 6, then shows the error text
		// through showError. Failures of bean 3587 are ignored.
		if (beanId == 3589) {
			viewController.getHandler().sendEmptyMessage(6);
			showError(errorMsg);
		}
	}

	@Override
	public void onBeanExecSuccess(int beanId, Object obj, String statictisMsg) {
		if (beanId == 3589) {
			viewController.getHandler().sendEmptyMessage(2);
		} else if (beanId == 3587) {
			QueryPayResultResponse response = (QueryPayResultResponse) obj;
			// Every 3587 reply cancels pollRunnable first, before its validity is checked.
			mainHandler.removeCallbacks(pollRunnable);
			pollRunnable = null;
			if (response != null) {
				if (!response.checkResponseValidity()) {
					return;
				}
				LogUtil.i(TAG, "beanId:" + beanId
						+ "  time:" + System.currentTimeMillis()+ "statue="+response.trans_status);
				// Status 65215 copies pay_result into a PayResultContent marked as a success. A
				// notification follows only when order_no differs from lastOrderNo, so two polls
				// both returning order X notify once.
				if (response.trans_status == 65215) {
					PayResultContent pr = new PayResultContent();
					if(response.pay_result != null)
					{
						pr.coupon_msg = response.pay_result.coupon_msg;
						pr.coupon_find_prompt = response.pay_result.coupon_find_prompt;
						pr.cash_amount = response.pay_result.cash_amount;
						pr.total_amount = response.pay_result.total_amount;
						pr.discount_amount = response.pay_result.discount_amount;
						pr.pay_detail_info = response.pay_result.pay_detail_info;
						pr.paytype_info = response.pay_result.paytype_info;
						pr.notify = response.pay_result.notify;
						pr.score_tip = response.pay_result.score_tip;
						pr.paytype_desc = response.pay_result.paytype_desc;
						pr.isPaySuccess = true;
						if (!lastOrderNo.equals(response.pay_result.order_no))
						{
							lastOrderNo = response.pay_result.order_no;
							showPayNotification(pr, response.pay_result.notify_msg);
						}
					}
				} else if (response.trans_status == 69556) {
					// Status 69556 posts message 1 to the view.
					viewController.getHandler().sendEmptyMessage(1);
				} else if (response.trans_status == 20220) {
					
				} else if (response.trans_status == 60500) {
					
				} else if (response.trans_status == 0) {
					
				}
			}
		}
	}
	
}
