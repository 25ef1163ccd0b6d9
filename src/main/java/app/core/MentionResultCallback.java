/*
 * Receives contact search results for a MentionEditText and forwards the list to its
 * QueryListener, checked at delivery: if the field is empty or the cursor sits at position 0 the
 * listener gets null instead. Errors and completion are ignored.
 */
package app.core;

import java.util.List;

final class MentionResultCallback implements ResultObserver {

    private MentionEditText editor;

    MentionResultCallback(MentionEditText editor) {
        this.editor = editor;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        if (editor.queryListener != null) {
            if (editor.getText() != null && editor.getText().length() > 0 && editor.getSelectionEnd() != 0) {
                editor.queryListener.onResult(list);
            } else {
                editor.queryListener.onResult(null);
            }
        }
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
    }
}
