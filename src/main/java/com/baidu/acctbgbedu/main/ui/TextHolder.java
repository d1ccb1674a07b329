/*
 * Plain holder with a single package-visible TextView reference and no behavior.
 */
package com.baidu.acctbgbedu.main.ui;

import android.widget.TextView;

class TextHolder {
    TextView textView;
}
