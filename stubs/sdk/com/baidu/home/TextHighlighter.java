// Stand-in for the wallet home's TextHighlighter: colours a text (colour resource named
// textColor) and its figures (named numberColor), and sizes the figures (numberSize dp) and the
// rest (textSize dp); a null name or a size of 0 leaves that part as it is.
package com.baidu.home;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.baidu.wallet.core.utils.ResUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TextHighlighter {

    private static final Pattern NUMBER = Pattern.compile("[0-9][0-9.,]*");

    private TextHighlighter() {
    }

    static CharSequence highlight(Context context, String text, String textColor, String numberColor,
            int numberSize, int textSize) {
        SpannableString s = new SpannableString(text);
        if (textColor != null) {
            s.setSpan(new ForegroundColorSpan(ResUtils.getColor(context, textColor)), 0, s.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (textSize > 0) {
            s.setSpan(new AbsoluteSizeSpan(textSize, true), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            if (numberColor != null) {
                s.setSpan(new ForegroundColorSpan(ResUtils.getColor(context, numberColor)), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (numberSize > 0) {
                s.setSpan(new AbsoluteSizeSpan(numberSize, true), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
