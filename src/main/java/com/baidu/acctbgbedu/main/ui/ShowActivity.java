/*
 * Activity that shows the common empty layout and, in onCreate after setting content, inflates the
 * blue title bar layout with no parent.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;

public class ShowActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_empty);
        inflateTitleBar();
    }
    
    private void inflateTitleBar() {
        getLayoutInflater().inflate(R.layout.common_blue_title, null);
    }
}
