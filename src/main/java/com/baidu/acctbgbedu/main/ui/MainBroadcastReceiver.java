package com.baidu.acctbgbedu.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.acctbgbedu.main.widget.MineFragment;
import com.baidu.acctbgbedu.utils.ToastUtils;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;
import com.baidu.commonx.util.NetworkUtils2;

import java.util.List;

class MainBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set at the start of every onReceive. handleIntent uses it to start services, so handleIntent
     * must only run after onReceive has stored it.
     */
    private Context context;
    final MainActivity activity;

    MainBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    private void handleIntent(Intent intent) {
        String action = null;
        if(intent != null) {
            action = intent.getAction();
        }

        // Only this exact action reaches the type switch. Any other action falls through to the
        // date-change check.
        if(!TextUtils.isEmpty(action) && action.equals("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter")) {
            // A missing type reads as -1, which matches no case, so the broadcast is ignored.
            int type = intent.getIntExtra("type", -1);
            Intent serviceIntent;
            switch(type) {
                case 1: {
                    intent.getStringExtra("knowledge_id");
                    // The refresh happens only if the fragment at index 3 is a MineFragment. Case
                    // 1 passes true to loadTaskCount.
                    Fragment fragment = activity.fragments.get(3);
                    if(fragment != null && (fragment instanceof MineFragment)) {
                        ((MineFragment)fragment).loadTaskCount(true);
                    }

                    // The red dot is shown only when it is hidden and tab 3 is not current, so a
                    // user already on that tab sees no dot.
                    if(activity.mineRedDot != null && !activity.mineRedDot.isShown() && 3 != activity.currentTab) {
                        activity.mineRedDot.setVisibility(View.VISIBLE);
                    }

                    break;
                }
                case 8: {
                    // Every service forward first checks storage with ensureSdCardAvailable and
                    // drops the request if that returns false.
                    if(activity.ensureSdCardAvailable()) {
                        serviceIntent = new Intent();
                        serviceIntent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
                        // setPackage makes the service intent explicit to this app, which Android
                        // 5.0 and later require for starting services.
                        serviceIntent.setPackage(activity.getPackageName());
                        // A type 8 broadcast becomes a type 6 service request that carries the
                        // same video fields.
                        serviceIntent.putExtra("type", 6);
                        serviceIntent.putExtra("url", intent.getStringExtra("url"));
                        serviceIntent.putExtra("class_name", intent.getStringExtra("class_name"));
                        serviceIntent.putExtra("video_name", intent.getStringExtra("video_name"));
                        serviceIntent.putExtra("knowledge_url", intent.getStringExtra("knowledge_url"));
                        serviceIntent.putExtra("video_id", intent.getStringExtra("video_id"));
                        serviceIntent.putExtra("video_extra_info_efficent", intent.getStringExtra("video_extra_info_efficent"));
                        context.startService(serviceIntent);
                    }

                    break;
                }
                case 13: {
                    // A missing error code reads as -1, for which showDownloadError shows nothing.
                    showDownloadError(intent.getStringExtra("url"), intent.getStringExtra("video_name"), intent.getIntExtra("error_code", -1));
                    break;
                }
                case 14: {
                    if(activity.ensureSdCardAvailable()) {
                        serviceIntent = new Intent();
                        serviceIntent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
                        serviceIntent.setPackage(activity.getPackageName());
                        // Type 14 keeps its number and passes the serialised list_key extra
                        // through unchanged.
                        serviceIntent.putExtra("type", 14);
                        serviceIntent.putExtra("list_key", intent.getSerializableExtra("list_key"));
                        context.startService(serviceIntent);
                    }

                    break;
                }
                case 18: {
                    // Only the offline case shows a toast. When the network is available, nothing
                    // happens.
                    if(!NetworkUtils2.isNetworkAvailable(activity.getApplicationContext())) {
                        ToastUtils.makePlainToast(activity.getApplicationContext(), "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e").show();
                    }

                    break;
                }
                case 20: {
                    intent.getStringExtra("knowledge_id");
                    Fragment fragment = activity.fragments.get(3);
                    if(fragment != null && (fragment instanceof MineFragment)) {
                        ((MineFragment)fragment).loadTaskCount(false);
                    }
                    break;
                }
                case 21: {
                    if(activity.hostActivity != null) {
                        // The current type is read from the activity, not from the broadcast's
                        // network_type extra. Type 3 always sends service type 18. Type 1 sends
                        // service type 21 only when the previous type was 0, and a missing
                        // previous type defaults to 3, so nothing is sent in that case.
                        int networkType = activity.getNetworkType();
                        if(networkType == 3) {
                            serviceIntent = new Intent();
                            serviceIntent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
                            serviceIntent.setPackage(activity.getPackageName());
                            serviceIntent.putExtra("type", 18);
                            context.startService(serviceIntent);
                        } else if(networkType == 1 && intent.getIntExtra("pre_network_type", 3) == 0) {
                            serviceIntent = new Intent();
                            serviceIntent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.service.filter");
                            serviceIntent.setPackage(activity.getPackageName());
                            serviceIntent.putExtra("type", 21);
                            context.startService(serviceIntent);
                        }
                    }
                    break;
                }
                case 30: {
                    // The dialog appears only while at least one task is held. A null or empty
                    // list shows nothing.
                    List<DownloadItem> tasks = ActivityStackManager.getInstance().getTasks();
                    if(tasks != null && tasks.size() > 0) {
                        activity.showConfirmDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u7684\u7f51\u7edc\u7531wifi\u5207\u6362\u52302g/3g/4g\u72b6\u6001\uff01");
                    }
                    break;
                }
            }
        } else {
            // A system date change refreshes the account information.
            if(!TextUtils.isEmpty(action) && action.equals("android.intent.action.DATE_CHANGED")) {
                activity.syncAccountInfo();
            }
        }
    }

    /**
     * Maps a download error code to a short toast. Codes other than 20 to 25 and 27, such as 26 or
     * -1, show nothing, and the message for code 23 omits the video name.
     */
    private void showDownloadError(String videoUrl, String videoName, int error) {
        String errorShow="";
        switch(error) {
            case 20:
            // Codes 20 and 21 share the same message.
            case 21: {
                errorShow = "\u9519\u8bef\u63d0\u793a: \u65e0\u6cd5\u8fde\u63a5\u7f51\u7edc,\u5bfc\u81f4\u77e5\u8bc6\u70b9-" + videoName + "\u89c6\u9891\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff01";
                ToastUtils.makePlainToastWithDuration(activity.getApplicationContext(), errorShow, Toast.LENGTH_SHORT).show();
                break;
            }
            case 22: {
                errorShow = "\u9519\u8bef\u63d0\u793a: \u5bfc\u81f4\u77e5\u8bc6\u70b9-" + videoName + "\u7684\u89c6\u9891\u6587\u4ef6\u5df2\u7ecf\u5b58\u5728\uff01";
                ToastUtils.makePlainToastWithDuration(activity.getApplicationContext(), errorShow, Toast.LENGTH_SHORT).show();
                break;
            }
            case 23: {
                errorShow = "\u9519\u8bef\u63d0\u793a: \u5b58\u50a8\u5361\u7a7a\u95f4\u4e0d\u8db3\uff0c\u5bfc\u81f4\u77e5\u8bc6\u70b9\u7684\u89c6\u9891\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff01";
                ToastUtils.makePlainToastWithDuration(activity.getApplicationContext(), errorShow, Toast.LENGTH_SHORT).show();
                break;
            }
            case 24: {
                errorShow = "\u9519\u8bef\u63d0\u793a: \u672a\u77e5\u9519\u8bef\uff0c\u5bfc\u81f4\u77e5\u8bc6\u70b9-" + videoName + "\u7684\u89c6\u9891\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff01";
                ToastUtils.makePlainToastWithDuration(activity.getApplicationContext(), errorShow, Toast.LENGTH_SHORT).show();
                break;
            }
            case 25: {
                errorShow = "\u9519\u8bef\u63d0\u793a: \u8fde\u63a5\u8d85\u65f6\uff0c\u5bfc\u81f4\u77e5\u8bc6\u70b9-" + videoName + "\u7684\u89c6\u9891\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01";
                ToastUtils.makePlainToastWithDuration(activity.getApplicationContext(), errorShow, Toast.LENGTH_SHORT).show();
                break;
            }
            case 27: {
                errorShow = "\u9519\u8bef\u63d0\u793a: \u77e5\u8bc6\u70b9-" + videoName + "\u4efb\u52a1\u5df2\u7ecf\u5b58\u5728\uff0c\u4e0d\u7528\u91cd\u590d\u6dfb\u52a0\uff01";
                ToastUtils.makePlainToastWithDuration(activity.getApplicationContext(), errorShow, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is stored before handling because handleIntent reads this field when it
        // starts services.
        this.context = context;

        try {
            this.handleIntent(intent);
        } catch(Exception e3) {
            e3.printStackTrace();
        }

    }
}
