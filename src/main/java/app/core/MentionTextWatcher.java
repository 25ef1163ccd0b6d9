/*
 * Stops MentionSpans from surviving partial edits in a MentionEditText. Before a deletion,
 * mentions between the edit start and the cursor are swapped for placeholder spans; after the
 * change, the text still under each placeholder is deleted, so a mention goes away whole instead
 * of leaving a fragment. Spans touched by inserted text are just removed, leaving their text
 * plain, and an emptied field sends null to the query listener.
 */
package app.core;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;

final class MentionTextWatcher implements TextWatcher {

    private MentionEditText editor;

    MentionTextWatcher(MentionEditText editor) {
        this.editor = editor;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Editable editable = (Editable) s;
        // Deletion test: count == after + 1 is a replacement one character shorter than what it
        // replaces, such as count 1 after 0 or count 3 after 2; count > 0 with after 0 is any pure
        // deletion.
        if (count == after + 1 || (count > 0 && after == 0)) {
            // The search range runs from the edit start to the cursor, not to start + count.
            MentionSpan[] spans = editable.getSpans(start, editor.getSelectionEnd(), MentionSpan.class);
            for (MentionSpan mentionSpan : spans) {
                int startSpan = editable.getSpanStart(mentionSpan);
                int endSpan = editable.getSpanEnd(mentionSpan);

                editable.removeSpan(mentionSpan);
                // The placeholder takes the mention's current bounds; afterTextChanged deletes
                // whatever text remains between them once the edit is applied.
                editable.setSpan(editor.new MentionPlaceholderSpan(), startSpan, endSpan,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = (Editable) s;
        // Any inserted text strips MentionSpans from the edit start to the cursor, keeping their
        // characters as plain text.
        if (count > 0) {
            MentionSpan[] spans = editable.getSpans(start, editor.getSelectionEnd(), MentionSpan.class);
            for (MentionSpan mentionSpan : spans) {
                int startSpan = editable.getSpanStart(mentionSpan);
                editable.removeSpan(mentionSpan);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            if (editor.queryListener != null) {
                editor.queryListener.onResult(null);
            }
        } else {
            MentionEditText.MentionPlaceholderSpan[] spans =
                    s.getSpans(0, s.length(), MentionEditText.MentionPlaceholderSpan.class);
            for (MentionEditText.MentionPlaceholderSpan span : spans) {
                int startSpan = s.getSpanStart(span);
                int endSpan = s.getSpanEnd(span);
                // getSpanStart and getSpanEnd return -1 for a span that is no longer attached;
                // such a span is skipped.
                if (startSpan < 0 || endSpan < 0) {
                    continue;
                }
                // Deleting the covered text removes what is left of the broken mention; the
                // placeholder is removed afterwards.
                s.replace(startSpan, endSpan, "");
                s.removeSpan(span);
            }
        }
    }
}
