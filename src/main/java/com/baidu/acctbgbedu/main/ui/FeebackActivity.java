/*
 * Shows a general feedback form whose layout, issue options and statistics label depend on the
 * boolean feedbackpage extra, held in isFromKnowledge. When the flag is false, the knowledge
 * layout is used and the passed knowledge text is shown; when it is true, the other layout and the
 * FEEDBACK_TYPES options are used. A spinner offers the issue choices, and submitFeedback sends
 * type, optional contact, content and knowledge id as query parameters of a POST URL. The back key
 * simply finishes, and a FlagEvent while resumed shows a logout alert.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.clouddata.LogoutHelper;
import com.baidu.acctbgbedu.event.FlagEvent;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.commonx.base.HttpRequestHelper;
import com.baidu.commonx.base.net.http.HttpMethod;

import de.greenrobot.event.EventBus;

@SuppressWarnings("deprecation")
public class FeebackActivity extends BaseActivity {
    @SuppressWarnings("deprecation")
    private Button submitButton;
    private Spinner typeSpinner;
    private String[] options;
    EditText contentEdit;
    EditText contactEdit;
    private ImageView backImage;
    int feedbackPage;
    /**
     * Read from the feedbackpage extra in onCreate. It selects the layout in getLayoutId, so it
     * must be set before the layout is chosen.
     */
    private boolean isFromKnowledge;

    String content;
    String contact;
    /**
     * Sent as the type parameter of the request; it starts as "0".
     */
    String typeCode = "0";
    private HttpRequestHelper httpClient = new HttpRequestHelper();
    private String knowledgeTextValue = "";
    private String userId = "0";
    private String knowledgeId = "0";
    
    private TextView knowledgeTextView;
    @Override
    protected int getLayoutId() {
        // Note the negation: false selects knowledge_feedback_page_layout, and only in that case
        // does initViews look up the knowledge text view.
        return !isFromKnowledge ? R.layout.knowledge_feedback_page_layout : R.layout.feedback_page_layout;
    }
    
    /**
     * Same centred toast as the detail page: the right or wrong icon is inserted in front of the
     * text in the toast's own LinearLayout.
     */
    public void showToast(String toastStr, Boolean isSuccess) {
        Toast mToastToShow = Toast.makeText(getApplicationContext(), toastStr, Toast.LENGTH_SHORT);
        mToastToShow.setGravity(Gravity.CENTER, 0, 0);
        
        LinearLayout mLinearLayout = (LinearLayout) mToastToShow.getView();
        ImageView imageCodeProject = new ImageView(getApplicationContext());
        imageCodeProject.setPadding(20, 20, 20, 10);
        if(isSuccess) {
            imageCodeProject.setImageResource(R.drawable.righttoasticon);
        } else {
            imageCodeProject.setImageResource(R.drawable.wrongtoasticon);
        }
        mLinearLayout.addView(imageCodeProject,0);
        mToastToShow.show();
    }
    
    @SuppressWarnings("deprecation")
	@Override
    protected void initViews() {
        submitButton = (Button)findViewById(R.id.questionbuttton);
        typeSpinner = (Spinner) findViewById(R.id.questionspinner);
        contentEdit = (EditText)findViewById(R.id.questionedit);
        contactEdit = (EditText)findViewById(R.id.contacttextview);
        backImage = (ImageView) findViewById(R.id.backimage);
        
        if(!isFromKnowledge) {
        	knowledgeTextView = (TextView)findViewById(R.id.feedbackknowledgetext);
        }
    }
    
    /**
     * Resets content and contact to empty strings, so they are non-null when submitFeedback calls
     * isEmpty on them. It also picks the page code and spinner options: 11 with
     * COURSE_CONTENT_ISSUES when isFromKnowledge is false, 21 with FEEDBACK_TYPES when it is true.
     * It must run before the adapter is built, because the adapter reads options.
     */
    public void initOptions() {
        content = "";
        contact = "";
        if(!isFromKnowledge) { 
            feedbackPage = 11;
            options = StringArrayConstants.COURSE_CONTENT_ISSUES;
        } else {
            feedbackPage = 21;
            options = StringArrayConstants.FEEDBACK_TYPES;
        }
    }
    
    public void submitFeedback() {
        
        String requestUrl = "http://api.example/api/feedback?user_id=" + userId
                +"&type=";
        requestUrl = requestUrl + typeCode;
        // Contact is added only when non-empty, while content is always added; for example,
        // contact "" with content "x" gives "&type=0&content=x&knowledge_id=..." when the type is
        // still "0".
        if(!contact.isEmpty()) {
            requestUrl = requestUrl + "&contact=" + Uri.encode(contact);
        } 
        requestUrl = requestUrl + "&content=" + Uri.encode(content);
        requestUrl = requestUrl + "&knowledge_id=" + knowledgeId;
        
        // Recreates the helper if the field was cleared before sending.
        if(httpClient == null) {
            httpClient = new HttpRequestHelper();
        }
        httpClient.sendRequest(HttpMethod.POST, requestUrl, null, null
                );
    }
    
    @SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
        @SuppressWarnings("unused")
		Bundle bb = new Bundle();
        Bundle mBundle = intent.getExtras();
        // The flag and ids are read before super.onCreate, so getLayoutId sees the final flag
        // value when it is called.
        isFromKnowledge = mBundle.getBoolean("feedbackpage");
        userId = mBundle.getString("knowlege_user_id");
        knowledgeId = mBundle.getString("knowlege_id");
        
        // 获取传递过来的文本
        if(!isFromKnowledge) {
            knowledgeTextValue = mBundle.getString("knowlegeText");
            // 显示知识点反馈入口
            StatTracker.trackEventWithLabel("ShowFeedBack","显示知识点反馈入口");
        } else {
        	// The statistics label is chosen by the flag and recorded when the page opens, before
        	// anything is submitted.
        	StatTracker.trackEventWithLabel("MineFeedBackSuccess","我tab反馈成功");
        }
		
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // Must precede the adapter below, which is built from the options array set here.
        initOptions();
        
        ArrayAdapter<String> adapter = new SpinnerAdapter(this, this, R.layout.spinner_style, options);
        // Dropdown rows use the platform single-choice list item, while the closed spinner uses
        // spinner_style.
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
        typeSpinner.setVisibility(View.VISIBLE);

        // 提交反馈
        submitButton.setOnClickListener(new GeneralFeedbackSubmitListener(this));

        // 关闭反馈页面
        backImage.setOnClickListener(new FeedbackCloseListener(this));
        
        // knowledgeTextView is only looked up when isFromKnowledge is false, so its text is set
        // under the same condition.
        if(!isFromKnowledge) {
        	knowledgeTextView.setText(knowledgeTextValue);
        }
    }
    public void onEventMainThread(FlagEvent e){
        
        // Runs on the main thread for FlagEvents posted while resumed; the alert appears only when
        // canShowDialog allows it.
        if(canShowDialog()){
            new LogoutHelper(FeebackActivity.this).showLogoutAlert("温馨提示",
                    getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm));
        }

        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event ) {
    	
    	boolean bool = true;
    	// Back finishes without setting a result and consumes the key; other keys keep their
    	// default handling.
    	if ( keyCode == KeyEvent.KEYCODE_BACK ) {
    		finish();
    	} else {
    		
    		bool = super.onKeyDown( keyCode, event );
    		
    	}
    	
    	return bool;
    	
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics and EventBus registration stop together when the activity leaves the
        // foreground and resume together in onResume.
        StatTracker.onPagePause(this);
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatTracker.onPageResume(this);
        EventBus.getDefault().register(this);
    }

}
