/*
 * Builds a selection action menu for the wrapped edit text that offers paste and, when useful,
 * select all, but never copy. The menu is rebuilt on every prepare, and clicks are handed back to
 * the edit text's context-menu handling.
 */
package app.core;

import android.text.Editable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.renviro.emoji.view.GoogleCompatEmojiEditText;

public final class PasteActionCallback implements ActionMode.Callback {
    private GoogleCompatEmojiEditText editText;

    public PasteActionCallback(GoogleCompatEmojiEditText gComEditText) {
        this.editText = gComEditText;
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Clearing first keeps repeated prepare calls from stacking duplicate items.
        menu.clear();
        int selectionStart = this.editText.getSelectionStart();
        int selectionEnd = this.editText.getSelectionEnd();
        Editable text = this.editText.getText();
        actionMode.getMenuInflater().inflate(R.menu.menu_paste, menu);
        // Select all is hidden only when the selection already spans the whole text; for "abc"
        // with 0..3 it is hidden, and with 0..1 it is shown.
        if (text != null && (selectionStart != 0 || selectionEnd != text.length())) {
            actionMode.getMenuInflater().inflate(R.menu.menu_select_all, menu);
        }
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Known items forward a fixed framework id to onTextContextMenuItem and consume the click;
        // anything else returns false.
        if (menuItem.getItemId() == R.id.menu_paste) {
            this.editText.onTextContextMenuItem(16908322);
            return true;
        } else if (menuItem.getItemId() == R.id.menu_select_all) {
            this.editText.onTextContextMenuItem(16908319);
            return true;
        } else {
            return false;
        }
    }
}
