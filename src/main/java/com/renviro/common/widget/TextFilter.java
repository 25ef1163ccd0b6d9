/*
 * InputFilter that rejects characters failing isAllowed and reports every disallowed character it
 * meets to onInvalidCharacter, including characters already present in the existing text around
 * the edit. Each filter pass calls onStart, then reports, then onStop, so subclasses can collect
 * results per edit.
 */
package com.renviro.common.widget;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 文本过滤器. <p>
 *
 * 用来过滤一串是否含有特定字符或者数字的过滤器
 */
public abstract class TextFilter implements InputFilter {

    /**
     * When true, disallowed input is kept but still reported; when false, it is removed.
     */
    private boolean mAppendInvalid = false;

    public TextFilter() {
    }

    public TextFilter(boolean appendInvalid) {
        this.mAppendInvalid = appendInvalid;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        onStart();

        // The existing text before and after the replaced range is only checked and reported,
        // never changed.
        for (int i = 0; i < dstart; i++) {
            char c = dest.charAt(i);
            if (!isAllowed(c)) {
                onInvalidCharacter(c);
            }
        }

        // sourceLength is the builder position of the next source character. With "a/b", 'a' gives
        // 1, and '/' copies the source and deletes index 1, leaving "ab".
        SpannableStringBuilder sb = null;    // Only create if needed
        int sourceLength = 0;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);

            if (!isAllowed(c)) {
                if (mAppendInvalid) {
                    sourceLength++;
                } else {
                    if (sb == null) {
                        sb = new SpannableStringBuilder(source, start, end);
                        sourceLength = i - start;
                    }
                    sb.delete(sourceLength, sourceLength + 1);
                }
                onInvalidCharacter(c);
            } else {
                sourceLength++;
            }
        }

        for (int i = dend; i < dest.length(); i++) {
            char c = dest.charAt(i);
            if (!isAllowed(c)) {
                onInvalidCharacter(c);
            }
        }

        onStop();

        // Returning null tells InputFilter to accept the source unchanged.
        return sb;    // null if no changes
    }

    public void onStart() {
    }

    public void onInvalidCharacter(char c) {
    }

    public void onStop() {
    }

    public abstract boolean isAllowed(char c);

    /**
     * 文件名过滤器，不允许'/'
     */
    public static class FileNameTextFilter extends TextFilter {

        @Override
        public boolean isAllowed(char c) {
            return c != '/';
        }
    }

    /**
     * 文件Tag过滤器，不允许空格
     */
    public static class FileTagTextFilter extends TextFilter {

        @Override
        public boolean isAllowed(char c) {
            return !Character.isWhitespace(c);
        }
    }
}
