/*
 * Shows modal prompts: a message with one or two buttons, or an input dialog whose text is handed
 * to a SubmitListener on submit and on dismiss. The public delayed methods and
 * postInvitationDelayed wrap the work in a Runnable task and post it to the main thread 200 ms
 * later. Those tasks call the package-private show methods, which inflate a layout, bind the texts
 * and attach small listener objects. Button listeners dismiss the dialog before running the
 * caller's action.
 */
package com.baidu.acctbgbedu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

public class AskDialog extends AlertDialog {
	
	public AskDialog(Context context) {
		super(context, R.style.AskDialog);
	}
	
	public static void postInvitationDelayed(String message, Context context, SubmitListener listener) {
		final AskDialogShowTask task = new AskDialogShowTask(message, context, listener);
		AppHelper.postToMainDelayed(task, 200);
	}
	
	/**
	 * show() runs before setContentView so that the AlertDialog's own content setup has already
	 * happened and cannot overwrite the custom layout. On a dialog that is already showing, the
	 * content is replaced with a fresh layout.
	 */
	final void showOneButton(String info, String btn, View.OnClickListener listener) {
		if (!isShowing()) {
			show();
		}
		final View view = AppHelper.inflateLayout(R.layout.alert_dialog_one_button);
		setContentView(view);
		setCancelable(true);
		
		final TextView msg  = (TextView) AppHelper.findView(view, R.id.ad_msg);
		final TextView sure = (TextView) AppHelper.findView(view, R.id.ad_sure);
		msg.setText(info);
		sure.setText(btn);
		
		sure.setOnClickListener(new OneButtonClickListener(this, listener));
	}
	
	final void showTwoButtons(String info, String leftBtn, String rightBtn, View.OnClickListener leftLsener, View.OnClickListener rightLsener) {
		if (!isShowing()) {
			show();
		}
		final View view = AppHelper.inflateLayout(R.layout.alert_dialog_two_button);
		setContentView(view);
		setCancelable(true);
	    
	    final TextView msg   = (TextView) AppHelper.findView(view, R.id.adtb_msg);
	    final TextView left  = (TextView) AppHelper.findView(view, R.id.adtb_left);
	    final TextView right = (TextView) AppHelper.findView(view, R.id.adtb_right);
	    msg.setText(info);
	    left.setText(leftBtn);
	    right.setText(rightBtn);
	    
		left.setOnClickListener(new LeftButtonClickListener(this, leftLsener));
	    right.setOnClickListener(new RightButtonClickListener(this, rightLsener));
	}
	
	static void showInvitationDialog(final String message, final Context context, final SubmitListener listener) {
		final Builder builder = new Builder(context, R.style.AskDialog);
		final View view = AppHelper.inflateLayout(R.layout.alert_dialog_special_invitation);
		final View deafultView = AppHelper.inflateLayout(R.layout.alert_dialog_special_invitation);
		builder.setView(deafultView);
		builder.setCancelable(true);
		
		final EditText inputBox = (EditText) AppHelper.findView(deafultView, R.id.adsi_input);
		inputBox.clearFocus();
		inputBox.setFocusable(false);
		
		// The builder gets its own copy of the layout; view replaces it as the
		// dialog's content once the dialog is shown.
		final EditText safeInputBox = (EditText) AppHelper.findView(view, R.id.adsi_input); 
				
		if (!TextUtils.isEmpty(message)) {
			safeInputBox.setText(message);
		}
		
	    final TextView submit = (TextView) AppHelper.findView(view, R.id.adsi_submit);
	    final View delete = AppHelper.findView(view, R.id.adsi_delete);
	    final AlertDialog dialog = builder.create();
	    dialog.setCanceledOnTouchOutside(true);
	    
	    delete.setOnClickListener(new ClearTextClickListener(safeInputBox));
	    submit.setOnClickListener(new SubmitClickListener(listener, safeInputBox, dialog));
	    dialog.show();
	    dialog.setContentView(view);
	    
	    // The box is made focusable only now, after the visible layout is installed, so
	    // requestFocus lands on the on-screen box.
	    safeInputBox.setFocusableInTouchMode(true);
	    safeInputBox.requestFocus();
	    // Fires on any dismissal, including the back key and touches outside, both of which are
	    // enabled above.
	    dialog.setOnDismissListener(new SubmitDismissListener(listener, safeInputBox, dialog, context));
	    
	    // The delete button starts visible only when there is prefilled text.
	    if (!TextUtils.isEmpty(message)) {
	    	delete.setVisibility(View.VISIBLE);
	    } else {
	    	delete.setVisibility(View.GONE);
	    }

	    safeInputBox.addTextChangedListener(new ClearButtonVisibilityWatcher(delete));
	    safeInputBox.setOnEditorActionListener(new EditorActionListener(listener, safeInputBox, dialog));
	    
	    final HideKeyboardTask  task = new HideKeyboardTask(context);
	    // After 500 ms the keyboard is toggled, not explicitly shown, so its state flips. The
	    // dismiss listener toggles it again.
	    safeInputBox.postDelayed(task, 500);
	}
	
	public void showOneButtonDelayed(String message, String buttonText, View.OnClickListener listener) {
		AppHelper.postToMainDelayed(new AskDialogOneButtonTask(this, message, buttonText, listener), 200);
	}
	
	public void showTwoButtonsDelayed(String message, String leftText, String rightText, View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		final AskDialogTwoButtonTask task = new AskDialogTwoButtonTask(this, message, leftText, rightText, leftListener, rightListener);
		AppHelper.postToMainDelayed(task, 200);
	}

	/**************************************************************************************************
	 * Submit/dismiss callbacks of the invitation dialog.
	 *************************************************************************************************/

	public interface SubmitListener {
		/**
		 * Receives the current text and the dialog. The box is cleared right after this returns
		 * and the dialog stays open, so closing it is up to the implementer.
		 */
		void onSubmit(String input, AlertDialog dialog);
		/**
		 * Called with the text left when the dialog closes. After a submit this is empty, because
		 * submitting clears the box.
		 */
		void onDismiss(String input, AlertDialog dialog);
	}
}
