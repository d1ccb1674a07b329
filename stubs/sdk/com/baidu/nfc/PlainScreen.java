// Base of the stand-ins for the NFC plug-in's screens that are not in the tree: the screen shows
// its title and the values it was opened with, so the screens that open it can run.
package com.baidu.nfc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

abstract class PlainScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        text.setText(sb);
        setContentView(text);
    }
}
