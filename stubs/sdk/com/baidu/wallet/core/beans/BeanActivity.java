// Stand-in for the wallet SDK's BeanActivity: the base of the wallet's screens. It hears its
// beans' answers, sets up the title bar, makes the shared dialogs (-1 loading, the others a
// PromptDialog showing mDialogMsg when one is set) and leaves the event bus when it closes.
package com.baidu.wallet.core.beans;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.eventbus.EventBus;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;

public abstract class BeanActivity extends Activity implements IBeanResponseCallback {

    /** The message the next PromptDialog shows. */
    public String mDialogMsg;

    public Activity getActivity() {
        return this;
    }

    /** Titles the bar "bdactionbar" with the string named titleName; its back zone closes the screen. */
    public void initActionBar(String titleName) {
        BdActionBar bar = (BdActionBar) findViewById(ResUtils.id(this, "bdactionbar"));
        if (bar == null) {
            return;
        }
        bar.setTitle(ResUtils.getString(this, titleName));
        bar.setLeftZoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String errorMsg) {
        GlobalUtils.safeDismissDialog(this, -1);
        GlobalUtils.toast(this, errorMsg);
    }

    /** Called by the event bus for the keys this screen registered. */
    public void onModuleEvent(EventBus.Event event) {
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == -1) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
            return dialog;
        }
        return new PromptDialog(this);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (dialog instanceof PromptDialog && id != -1 && !TextUtils.isEmpty(mDialogMsg)) {
            ((PromptDialog) dialog).setMessage(mDialogMsg);
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }
}
