/*
 * Undoes any multi-character insertion into a RefuseEmojiEditText that holds a disallowed
 * character: before each change it snapshots the text, and after a bad insertion it shows a toast,
 * restores the snapshot and moves the cursor to the end. The shared restoring flag makes the
 * watcher skip the change its own setText causes.
 */
package com.baidu.acctbgbedu.signup.dialog.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * des:文本监听，emoji监听
 */

class EmojiWatcher implements TextWatcher {
    final RefuseEmojiEditText editText;

    EmojiWatcher(RefuseEmojiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // While restoring, the snapshot is left alone so it still holds the text from before the
        // rejected insertion.
        if (!this.editText.restoring) {
            editText.lastSelectionEnd = editText.getSelectionEnd();
            editText.lastText = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!this.editText.restoring) {
            // A single typed character is never checked; an emoji outside the Basic Multilingual
            // Plane arrives as two chars and passes this gate.
            if (count >= 2 && s.length() >= start + count) {//count一次性输入多个符号
                // The inserted slice is taken from the start of the changed range.
                CharSequence replacement = s.subSequence(start, start + count);
                if (editText.containsDisallowed(replacement.toString())) {
                    editText.restoring = true;//防止下面的setText再次触发onTextChanged时重复处理
                    if (editText.toast != null) {
                        editText.toast.cancel();
                    }
                    editText.toast = Toast.makeText(editText.context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT);
                    editText.toast.show();
                    editText.setText(editText.lastText);//恢复为修改前的内容
                    CharSequence text = editText.getText();
                    if (text instanceof Spannable) {
                        Selection.setSelection((Spannable) text, text.length());
                    }
                }
            }
        } else {
            editText.restoring = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
