/*
 * Shows a one-button notice with a fixed title, a message from string resources and a confirm
 * button whose FinishClickListener closes the screen. The back key also just finishes it.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.commonx.base.app.BaseActivity;

public class PassTipsShow
  extends BaseActivity
{
  private TextView titleView;
  private TextView contentView;
  private Button confirmButton;
  private String titleText = "温馨提示";
  private String contentText;
  private String confirmText;

  @Override
  protected int getLayoutId()
  {
    return R.layout.logout_alert_view;
  }

  @Override
  protected void initViews()
  {
    this.titleView = ((TextView)findViewById(R.id.titleview));
    this.contentView = ((TextView)findViewById(R.id.contentview));
    this.confirmButton = ((Button)findViewById(R.id.confirmbutton));
    this.contentText = getResources().getString(R.string.logout_pass);
    this.confirmText = getResources().getString(R.string.confirm);
    this.titleView.setText(this.titleText);
    this.contentView.setText(this.contentText);
    this.confirmButton.setText(this.confirmText);
    this.confirmButton.setOnClickListener(new FinishClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean consumed = true;
    // Back closes the notice. Any other key goes to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
    }
    else
    {
      consumed = super.onKeyDown(keyCode, event);
    }
    return consumed;
  }
}
