/*
 * Lets the user choose a voice-password code from ten digit images. initViews tags each image with
 * its digit and gives each its own VoiceNumberSelectListener. It keeps the next button disabled
 * with the warning hidden, and gives that button a VoiceCodeSetClickListener. The drawables, the
 * popup view and its layout params, stubImage, pendingIndex and independent are package-private,
 * so listeners in this package can reach them.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.view.VoiceIntroDialog;

public class VoiceCodeSetActivity extends TitleActivity {
    /**
     * Index i holds the view for digit i, filled in initViews.
     */
    ImageView[] digitViews = new ImageView[10];

    /**
     * The drawables are ordered by digit, so digitDrawables[d] matches digitViews[d].
     */
    int[] digitDrawables = new int[]{R.drawable.voice_number_0, R.drawable.voice_number_1, R.drawable.voice_number_2,
            R.drawable.voice_number_3, R.drawable.voice_number_4, R.drawable.voice_number_5, R.drawable.voice_number_6,
            R.drawable.voice_number_7, R.drawable.voice_number_8, R.drawable.voice_number_9};

    WindowManager.LayoutParams popupLayoutParams;
    ImageView numberPopupView;
    Button nextButton;
    ImageView stubImage;
    TextView warningText;

    int pendingIndex;

    /**
     * Read from extra_independent, default false.
     */
    boolean independent = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_voice_code_set);

        independent = getIntent().getBooleanExtra("extra_independent", false);

        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both title buttons are visible; the right one opens help through
        // onHelpClick.
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(getString(R.string.sapi_voice_pwd_setup_title_text));
        titleRightBtn.setBackgroundResource(R.drawable.voice_setup_new_title_right);

        // The popup view and its params are created once per screen and reused; onDestroy checks
        // the view's parent before detaching it.
        popupLayoutParams = new WindowManager.LayoutParams();

        numberPopupView = new ImageView(this);

        digitViews[0] = (ImageView) findViewById(R.id.voice_code_set_num_0);
        digitViews[1] = (ImageView) findViewById(R.id.voice_code_set_num_1);
        digitViews[2] = (ImageView) findViewById(R.id.voice_code_set_num_2);
        digitViews[3] = (ImageView) findViewById(R.id.voice_code_set_num_3);
        digitViews[4] = (ImageView) findViewById(R.id.voice_code_set_num_4);
        digitViews[5] = (ImageView) findViewById(R.id.voice_code_set_num_5);
        digitViews[6] = (ImageView) findViewById(R.id.voice_code_set_num_6);
        digitViews[7] = (ImageView) findViewById(R.id.voice_code_set_num_7);
        digitViews[8] = (ImageView) findViewById(R.id.voice_code_set_num_8);
        digitViews[9] = (ImageView) findViewById(R.id.voice_code_set_num_9);

        stubImage = (ImageView) findViewById(R.id.image_voice_number_stub);
        nextButton = (Button) findViewById(R.id.btn_voice_number_next);
        warningText = (TextView) findViewById(R.id.text_voice_number_warning);
        warningText.setVisibility(View.INVISIBLE);

        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new VoiceCodeSetClickListener(this));

        // Each tag holds a boxed digit from 0 to 9, so the shared listener class can tell which
        // digit was tapped.
        for (int i = 0; i < digitViews.length; i++) {
            digitViews[i].setTag(Integer.valueOf(i));
            digitViews[i].setOnClickListener(new VoiceNumberSelectListener(this));
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    public void onHelpClick() {
        new VoiceIntroDialog(this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The digit popup VoiceNumberSelectListener adds to the window manager goes with the screen.
        if (numberPopupView.getParent() != null) {
            getWindowManager().removeViewImmediate(numberPopupView);
        }
    }
}
