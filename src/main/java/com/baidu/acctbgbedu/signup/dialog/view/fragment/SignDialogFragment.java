/*
 * Check-in dialog: three wheels pick a chapter count, a question-set count and a penalty text, and
 * submit turns them into a plan sentence sent through SignPresenter. The launcher calls
 * setCallback and parseConfig first; onCreateDialog then inflates the layout, binds views and
 * builds adapters from that config. The package-private fields are read by the helper classes that
 * handle the tap and the result.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.display.ChapterFormatter;
import com.baidu.acctbgbedu.signup.data.SignStore;
import com.baidu.acctbgbedu.signup.dialog.contract.SignRequester;
import com.baidu.acctbgbedu.signup.dialog.presenter.SignPresenter;
import com.baidu.acctbgbedu.signup.dialog.view.SignView;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.CourseCache;
import com.baidu.acctbgbedu.widget.spinnerwheel.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到对话框
 */

public class SignDialogFragment extends DialogFragment implements SignView {

    /**
     * Read directly by OnCheckInClickListener and EnableSubmitRunnable in this package.
     */
    TextView submitView;
    WheelView chapterWheel;
    WheelView questionWheel;
    WheelView thingWheel;
    /**
     * 对话框的根布局
     */
    private View rootView;
    /**
     * 课程名称
     */
    private TextView courseNameView;
    private ListWheelAdapter chapterAdapter;
    private ListWheelAdapter questionAdapter;
    ListWheelAdapter thingAdapter;
    // 签到数据配置
    private SignConfig config = new SignConfig();
    /**
     * Set by setCallback; while null, SignResultHandler posts nothing.
     */
    SignResultListener resultListener;
    SignRequester requester = new SignPresenter();

    @SuppressWarnings("unchecked")
    private <T> T findView(int id) {
        // Returns null before onCreateDialog sets rootView; the cast is unchecked, so a wrong type
        // only fails where the result is used.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    final String buildPlanText(int chapterIndex, int questionIndex, String thing) {
        // The plan names the next streak day, one past the stored streak. Example: stored streak
        // 2, chapter index 0, question index 2 gives "第 3 天", "1 章" and "3 套".
        int currentDay = SignStore.getInstance(AppHelper.getAppContext()).getContinueDays() + 1;
        String courseName = CourseCache.getCourseName() + "";
        String plan = String.format("今天是我连续学习第 %d 天，我要学习 %s ，预计完成 %d 章，并做 %d 套题目，要是完不成我就 %s 。请大家监督我!", currentDay, courseName, chapterIndex + 1, questionIndex + 1, thing);
        return plan;
    }

    private void setupWheels() {
        // Needs the inflated layout and an attached activity; otherwise the wheels and adapters
        // stay as they were.
        if (rootView == null || getActivity() == null) {
            return;
        }
        int defaultIndex = 0;
        // Each call builds fresh adapters from the current config and resets all three wheels to
        // their first row.
        chapterAdapter = new ListWheelAdapter(getActivity(), buildChapterItems());
        questionAdapter = new ListWheelAdapter(getActivity(), buildQuestionItems());
        thingAdapter = new ListWheelAdapter(getActivity(), config.getThings());

        chapterWheel.setViewAdapter(chapterAdapter);
        chapterWheel.setCurrentItem(defaultIndex);
        questionWheel.setViewAdapter(questionAdapter);
        questionWheel.setCurrentItem(defaultIndex);
        thingWheel.setViewAdapter(thingAdapter);
        thingWheel.setCurrentItem(defaultIndex);

        chapterAdapter.setTextColor(AppHelper.getColor(R.color.text_color3));
        chapterAdapter.setTextSize(16);

        questionAdapter.setTextColor(AppHelper.getColor(R.color.text_color3));
        questionAdapter.setTextSize(16);

        thingAdapter.setTextColor(AppHelper.getColor(R.color.text_color3));
        thingAdapter.setTextSize(16);

        // 更新课程名
        courseNameView.setText(CourseCache.getCourseName() + "");
    }

    private void initViews(View view) {
        if (view != null) {
            courseNameView = findView(R.id.fsdn_course_name);
            submitView = findView(R.id.fsdn_submit);
            chapterWheel = findView(R.id.fsdn_chapter_wheel);
            questionWheel = findView(R.id.fsdn_question_wheel);
            thingWheel = findView(R.id.fsdn_thing_wheel);
            submitView.setOnClickListener(new OnCheckInClickListener(this));
        }
        setupWheels();
    }

    void setSubmitEnabled(boolean enabled) {
        if (submitView != null) {
            // Posted to the button's queue so callers on other threads still change the view on
            // the UI thread.
            submitView.post(new EnableSubmitRunnable(this, enabled));
        }
    }

    private List<String> buildChapterItems() {
        int count = config.getChapterCount();
        List<String> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Row i wraps ChapterFormatter's text for index i, starting at 0.
            items.add("第" + ChapterFormatter.format(i) + "章");
        }
        return items;
    }

    private List<String> buildQuestionItems() {
        int count = config.getQuestionCount();
        List<String> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Rows are numbered from 1: a count of 3 gives 1套题, 2套题, 3套题.
            items.add((i + 1) + "套题");
        }
        return items;
    }

    final void dismissSafely() {
        // Any throwable from dismiss is printed and dropped so the result callbacks still run.
        try {
            dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCallback(SignResultListener signCallback) {
        this.resultListener = signCallback;
    }

    @Override
    public void parseConfig(String configObj) {
        if (TextUtils.isEmpty(configObj)) {
            return;
        }
        try {
            JSONObject jObj = new JSONObject(configObj);
            if (jObj != null) {
                int chapterCount = jObj.optInt("chapterCount", 5);
                int questionCount = jObj.optInt("questionCount", 5);
                List<String> things = null;
                // "things" may be a JSON array or a string holding one, since optString yields the
                // array's JSON text. Example: {"chapterCount":8,"things":["a","b"]} gives 8
                // chapters, 5 question sets and a two-item penalty wheel.
                String thingsJson = jObj.optString("things", "");
                if (!TextUtils.isEmpty(thingsJson)) {
                    JSONArray jArr = new JSONArray(thingsJson);
                    int len = jArr.length();
                    things = new ArrayList<String>(len);
                    for (int i = 0; i < len; i++) {
                        things.add(jArr.optString(i));
                    }
                }

                if (this.config == null) {
                    this.config = new SignConfig();
                }
                this.config.setChapterCount(chapterCount);
                this.config.setQuestionCount(questionCount);
                if (things != null) {
                    this.config.setThings(things);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error discards all settings, including earlier ones, for the defaults.
            this.config = new SignConfig();
        }

        // Adapters exist only after onCreateDialog, so a config given later rebuilds the visible
        // wheels; one given before show is read by onCreateDialog.
        if (chapterAdapter != null) {
            setupWheels();
        }
    }

    @Override
    public void showMessage(String message) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AskDialog);
        // rootView must be set before initViews, since findView reads it.
        rootView = View.inflate(getActivity(), R.layout.fragment_sign_dialog_new, null);
        dialog.setContentView(rootView);
        initViews(rootView);
        return dialog;
    }

}
