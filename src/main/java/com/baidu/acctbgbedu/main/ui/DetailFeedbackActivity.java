/*
 * Collects feedback about one item. The intent extras give a page number from 30 to 33, which
 * picks the section title and the issue texts for up to five question views, plus the user,
 * knowledge and optional question ids. Pages 30 and 31 show four issues, 32 shows five and 33
 * shows three; unused views are hidden and their fields set to null, so onCreate wires listeners
 * only to the views still present. submitFeedback builds a POST URL carrying type, content and
 * knowledge id. While resumed, a FlagEvent shows a logout alert.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class DetailFeedbackActivity extends BaseActivity {
    @SuppressWarnings("deprecation")
    private Button questionButton;
    private TextView knowledgeText;
    EditText questionEdit;
    private ImageView backImage;
    
    TextView question1Text;
    TextView question2Text;
    TextView question3Text;
    TextView question4Text;
    TextView question5Text;
    /**
     * Read from the feedbackpage extra. initViews indexes CONTENT_SECTIONS with feedbackPage - 30,
     * so page 30 maps to index 0 and page 33 to index 3.
     */
    int feedbackPage;
    Boolean firstFlag = false;
    Boolean secondFlag = false;
    Boolean thirdFlag = false;
    Boolean fourthFlag = false;
    Boolean fifthFlag = false;
    /**
     * Holds feedbackPage as text; for example, page 32 sends type "32" in the URL.
     */
    private String feedbackType = "0";
    private HttpRequestHelper httpClient = new HttpRequestHelper();
    String knowledgeId = "0";
    private String userId = "0";
    String feedbackOtherId = "";
    /**
     * content and extraContent start empty; submitFeedback joins them with an underscore when both
     * are non-empty.
     */
    String content = "";
    String extraContent = "";

    
    @Override
    protected int getLayoutId() {
        return R.layout.fuceng_feedback_layout;
    }
    
    /**
     * Inserts an icon at index 0 of the toast's own view, cast to LinearLayout, so the right or
     * wrong icon appears before the text. Padding is 20 on three sides and 10 at the bottom.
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
    	questionButton = (Button)findViewById(R.id.questionbuttton);
    	questionEdit = (EditText)findViewById(R.id.questionedit);
    	backImage = (ImageView) findViewById(R.id.backimage);
    	knowledgeText = (TextView)findViewById(R.id.knowledgetext);
    	question1Text = (TextView)findViewById(R.id.question1);
    	question2Text = (TextView)findViewById(R.id.question2);
    	question3Text = (TextView)findViewById(R.id.question3);
    	question4Text = (TextView)findViewById(R.id.question4);
    	question5Text = (TextView)findViewById(R.id.question5);
    	
    	// Any feedbackPage other than 30 to 33 leaves all five question views visible, keeping
    	// whatever text the layout gives them.
    	if(feedbackPage == 30) {
    	    knowledgeText.setText( StringArrayConstants.CONTENT_SECTIONS[feedbackPage - 30]);
    	    question1Text.setText( StringArrayConstants.TEXTBOOK_ISSUES[0]);
    	    question2Text.setText( StringArrayConstants.TEXTBOOK_ISSUES[1]);
    	    question3Text.setText( StringArrayConstants.TEXTBOOK_ISSUES[2]);
    	    question4Text.setText( StringArrayConstants.TEXTBOOK_ISSUES[3]);
    	    question5Text.setVisibility(View.GONE);
    	    // Nulling the field after hiding the view tells onCreate not to attach a listener to
    	    // it.
    	    question5Text = null;
    	} else if(feedbackPage == 31) {
    	    knowledgeText.setText( StringArrayConstants.CONTENT_SECTIONS[feedbackPage - 30]);
    	    question1Text.setText( StringArrayConstants.ANSWER_ISSUES[0]);
    	    question2Text.setText( StringArrayConstants.ANSWER_ISSUES[1]);
    	    question3Text.setText( StringArrayConstants.ANSWER_ISSUES[2]);
    	    question4Text.setText( StringArrayConstants.ANSWER_ISSUES[3]);
    	    question5Text.setVisibility(View.GONE);
    	    question5Text = null;
    	} else if(feedbackPage == 32) {
    	    knowledgeText.setText( StringArrayConstants.CONTENT_SECTIONS[feedbackPage - 30]);
            question1Text.setText( StringArrayConstants.VIDEO_ISSUES[0]);
            question2Text.setText( StringArrayConstants.VIDEO_ISSUES[1]);
            question3Text.setText( StringArrayConstants.VIDEO_ISSUES[2]);
            question4Text.setText( StringArrayConstants.VIDEO_ISSUES[3]);
            question5Text.setText( StringArrayConstants.VIDEO_ISSUES[4]);
	    } else if(feedbackPage == 33) {
	        knowledgeText.setText( StringArrayConstants.CONTENT_SECTIONS[feedbackPage - 30]);
            question1Text.setText( StringArrayConstants.QUESTION_ISSUES[0]);
            question2Text.setText( StringArrayConstants.QUESTION_ISSUES[1]);
            question3Text.setText( StringArrayConstants.QUESTION_ISSUES[2]);
            // Page 33 has only three issues, so both the fourth and the fifth views are hidden and
            // dropped.
            question4Text.setVisibility(View.GONE);;
            question4Text = null;
            question5Text.setVisibility(View.GONE);;
            question5Text = null;
	    }
    }
    
    public void submitFeedback() {
        
        String requestUrl = "http://api.example/api/feedback?user_id=" + userId
                +"&type=";
        requestUrl = requestUrl + feedbackType;
        String contentToSubmit = content;
        // Worked cases: content "" with extra "b" sends "b"; "a" with "" sends "a"; "a" with "b"
        // sends "a_b".
        if(contentToSubmit.isEmpty()) {
            contentToSubmit = extraContent;
        } else {
            if(!extraContent.isEmpty()) {
                contentToSubmit =  contentToSubmit + "_" + extraContent;
            }
        }
        if(feedbackOtherId.isEmpty()) {
            // Only the content is URL-encoded; user id, type and knowledge id are appended as they
            // are.
            requestUrl = requestUrl + "&content=" + Uri.encode(contentToSubmit);
        } else {
            // With feedbackOtherId "12", the content becomes "试题Id:12|a_b", sent URL-encoded.
            requestUrl = requestUrl + "&content=" + Uri.encode("试题Id:" + feedbackOtherId+"|"+contentToSubmit);
        }
        requestUrl = requestUrl + "&knowledge_id=" + knowledgeId;
        
        // Recreates the helper if the field was cleared, so sendRequest is not called on a null
        // client.
        if(httpClient == null) {
            httpClient = new HttpRequestHelper();
        }
        // All fields travel in the query string of the POST URL.
        httpClient.sendRequest(HttpMethod.POST, requestUrl, null, null
                );
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        @SuppressWarnings("unused")
		Bundle bb = new Bundle();
        Bundle mBundle = intent.getExtras();
        // These extras are read first so that feedbackPage is already set before any view setup
        // branches on it.
        feedbackPage = mBundle.getInt("feedbackpage");
        feedbackType = String.valueOf(feedbackPage);
        userId = mBundle.getString("knowlege_user_id");
        knowledgeId = mBundle.getString("knowlege_id");
        feedbackOtherId = mBundle.getString("feedback_other_id");
    	
    	// Window features must be requested before content is added, so this precedes
    	// super.onCreate.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        questionButton.setOnClickListener(new FeedbackSubmitListener(this));
        // 关闭反馈页面
        backImage.setOnClickListener(new DetailFeedbackBackListener(this));
        
        // The first three question views keep their fields for every page; the fourth and fifth
        // may be null depending on the page, hence the checks below.
        question1Text.setOnClickListener(new FeedbackToggleListener(this));
        question2Text.setOnClickListener(new ToggleBackgroundClickListener(this));
        question3Text.setOnClickListener(new FirstTagClickListener(this));
        
        if(question4Text != null) {
        	question4Text.setOnClickListener(new SecondTagClickListener(this));
        }
        
        if(question5Text != null) {
        	question5Text.setOnClickListener(new ThirdTagClickListener(this));
        }
    }
    /**
     * Runs on the main thread for FlagEvents posted while resumed; the alert appears only when
     * canShowDialog allows it.
     */
    public void onEventMainThread(FlagEvent e){
        
        if(canShowDialog()){
            LogoutHelper tmpLogoutHelper = new LogoutHelper(DetailFeedbackActivity.this);
            tmpLogoutHelper.showLogoutAlert("温馨提示", getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm));
        }

        
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key returns result 1000 with "detail feedback" set to "back"
		// and consumes the key by returning true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent returnIt = new Intent();
			returnIt.putExtra("detail feedback", "back");
			setResult(1000, returnIt);
			finish();
		} else {
			// Keys other than back keep their default handling, and that result is returned.
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics and EventBus registration are paired across pause and resume, so both
        // stop while the activity is not in the foreground.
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
