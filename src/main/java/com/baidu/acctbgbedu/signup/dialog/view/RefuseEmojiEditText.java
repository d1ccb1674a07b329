/*
 * An EditText that refuses inserted text containing characters outside its allowed set; each
 * constructor keeps the context for toasts and attaches an EmojiWatcher that does the rejecting.
 */
package com.baidu.acctbgbedu.signup.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * des: 拒绝输入emoji表情符号的EditText
 *
 */

public class RefuseEmojiEditText extends EditText {
    /**
     * 弹出请勿输入Emoji表情符号的报错信息
     */
    Toast toast;
    /**
     * 标记再次设置Edittext的内容
     */
    boolean restoring;
    int lastSelectionEnd;
    /**
     * Text from before the current edit, put back when an insertion is rejected.
     */
    String lastText;
    Context context;

    public RefuseEmojiEditText(Context context) {
        super(context);
        this.context = context;
        installWatcher();
    }

    public RefuseEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        installWatcher();
    }

    public RefuseEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        installWatcher();
    }

    private void installWatcher() {
        this.addTextChangedListener(new EmojiWatcher(this));
    }

    private static boolean isAllowedChar(char c) {
        // Allowed: NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; surrogate chars 0xD800
        // to 0xDFFF, which make up emoji outside the Basic Multilingual Plane, are rejected, as
        // are other control chars.
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    boolean containsDisallowed(String text) {
        for (int i = 0, n = text.length(); i < n; i++) {
            if (!isAllowedChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

}
