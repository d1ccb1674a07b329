// Stand-in for the feedback SDK's feedback screen: a plain form built in code (back button, text
// field, send button) that keeps each sent feedback, with the settings b_2 holds, as a JSON list
// in SharedPreferences "ufosdk" on the device.
package com.baidu.ufosdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {

    static final String PREFS = "ufosdk";

    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText(TextUtils.isEmpty(b_2.backText) ? "<" : b_2.backText);
        back.setTextColor(b_2.backColor);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        mInput = new EditText(this);
        mInput.setTextColor(b_2.textColor);
        root.addView(mInput);
        Button send = new Button(this);
        send.setText("send");
        send.setTextColor(b_2.titleColor);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(send);
        setContentView(root);
    }

    void send() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "empty", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            JSONArray list = new JSONArray(prefs.getString("feedbacks", "[]"));
            list.put(new JSONObject().put("content", text).put("user", b_2.user).put("cuid", b_2.cuid)
                    .put("channel", b_2.channel).put("extra", b_2.extra)
                    .put("feedback_channel", getIntent().getIntExtra("feedback_channel", 0))
                    .put("time", System.currentTimeMillis()));
            prefs.edit().putString("feedbacks", list.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }
}
