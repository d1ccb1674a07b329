/*
 * Builds a dialog from an inflated layout with a required body and footer, optional body text,
 * confirm and cancel buttons, and chainable setters. The constructor inflates the views at once;
 * on show, ShowListener hands the effect field to applyEffect, which gives its config a 300 ms
 * duration and the root view as target, and BackKeyListener routes back presses to the cancel
 * button according to cancelOnBack. show and dismiss log platform exceptions instead of throwing.
 */
package com.baidu.acctbgbedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.InflateException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.widget.dialog.effect.DialogEffect;
import com.baidu.acctbgbedu.widget.dialog.effect.EffectConfig;

public class BaseEffectDialog extends Dialog implements DialogInterface {

	protected Context context;
	protected LinearLayout rootView;
	protected RelativeLayout bodyView;
	protected LinearLayout footerView;
	private TextView bodyText;
	private TextView confirmButton;
	TextView cancelButton;
	boolean cancelOnBack;
	DialogEffect effect;
	private int effectDuration = 300;

	public BaseEffectDialog(Context context) {
		this(context, R.style.EffectDialog);
	}

	public BaseEffectDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initViews();
	}

	/**
	 * A null effect is skipped; the effect must be assigned before show for its config to be set.
	 */
	void applyEffect(DialogEffect _effect) {
		if (_effect != null) {
			EffectConfig config = _effect.getConfig();
			config.setDuration(effectDuration);
			config.setTarget(rootView);
		}
	}

	protected int getLayoutId() {
		return R.layout.widget_layout_dialog;
	}

	/**
	 * One listener serves both buttons, so it has to tell them apart by view id.
	 */
	public BaseEffectDialog setButtonListener(View.OnClickListener l) {
		if (cancelButton != null) {
			cancelButton.setOnClickListener(l);
		}
		
		if (confirmButton != null) {
			confirmButton.setOnClickListener(l);
		}
		return this;
	}

	public BaseEffectDialog setBodyText(CharSequence text) {
		if (bodyText != null) {
			bodyText.setText(text);
		}
		return this;
	}

	/**
	 * False, the default, makes back click the cancel button; true makes back do nothing, as all
	 * keys are consumed.
	 */
	public BaseEffectDialog setCancelOnBack(boolean isCancel) {
		cancelOnBack = isCancel;
		return this;
	}

	protected void initViews() {
		// This runs from the constructor, so a subclass override of getLayoutId executes before
		// the subclass's own field initializers.
		int layoutId = getLayoutId();
		if (layoutId <= 0) {
			throw new InflateException("invalid layout resource id");
		}
		rootView = (LinearLayout) View.inflate(context, layoutId, null);
		bodyView = (RelativeLayout) rootView.findViewById(R.id.rl_body);
		if (bodyView == null) {
			throw new InflateException("dialog must include RelativeLayout with id #rd_body#!");
		}
		bodyText = (TextView) bodyView.findViewById(R.id.tv_body);

		footerView = (LinearLayout) rootView.findViewById(R.id.ll_footer);
		if (footerView == null) {
			throw new InflateException("dialog must include LinearLayout with id #ll_footer#!");
		}

		confirmButton = (TextView) footerView.findViewById(R.id.tv_confirm_btn);
		cancelButton = (TextView) footerView.findViewById(R.id.tv_cancel_btn);

		setContentView(rootView);
		setOnShowListener(new ShowListener(this));
		setOnKeyListener(new BackKeyListener(this));
	}

	public BaseEffectDialog hideCancelButton() {
		if (cancelButton != null) {
			cancelButton.setVisibility(View.GONE);
		}
		return this;
	}
	
	@Override
	public void dismiss() {
		try {
    		super.dismiss();
    	} catch (Exception e) {
    		LogUtils.logError("EffectDialog", e.getMessage(), e);
    	}
	}
	
	@Override
	public void show() {
		try {
    		super.show(); 
    	} catch (Exception e) {	
    		LogUtils.logError("EffectDialog", e.getMessage(), e);
    	}
	}	
}
