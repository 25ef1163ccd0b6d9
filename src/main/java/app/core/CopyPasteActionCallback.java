/*
 * Builds the text selection action menu for the wrapped edit text and sends each chosen item back
 * to that edit text. The menu is rebuilt every time it is prepared, so the items shown follow the
 * current selection and the copy flag. Item clicks are forwarded to the edit text's own
 * context-menu handling rather than being carried out here.
 */
package app.core;

import android.text.Editable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.renviro.emoji.view.GoogleCompatEmojiEditText;

public final class CopyPasteActionCallback implements ActionMode.Callback {
    private GoogleCompatEmojiEditText editText;

    public CopyPasteActionCallback(GoogleCompatEmojiEditText gComEditText) {
        this.editText = gComEditText;
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return true;
    }

    @Override // android.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // The menu is cleared first because prepare can run many times for one action mode, and
        // inflating again without clearing would stack duplicate items.
        menu.clear();
        int selectionStart = this.editText.getSelectionStart();
        int selectionEnd = this.editText.getSelectionEnd();
        Editable text = this.editText.getText();
        // Copy is offered only when the edit text's mEnableCopy flag is set and the selection is
        // non-empty; for example, a selection of 2..2 gives no copy item.
        if (this.editText.mEnableCopy && selectionEnd - selectionStart > 0) {
            actionMode.getMenuInflater().inflate(R.menu.menu_edit_text_copy, menu);
        }
        actionMode.getMenuInflater().inflate(R.menu.menu_paste, menu);
        // Select all is left out only when the selection already covers the whole text. For
        // "hello" with 0..5 it is hidden; with 1..3 it is shown. Null text never shows it.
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
        // Each known item calls onTextContextMenuItem with a fixed framework id and returns true
        // to consume the click; any other item returns false so it is not consumed here.
        if (menuItem.getItemId() == R.id.menu_paste) {
            this.editText.onTextContextMenuItem(16908322);
            return true;
        } else if (menuItem.getItemId() == R.id.menu_edit_text_copy) {
            this.editText.onTextContextMenuItem(16908321);
            return true;
        } else if (menuItem.getItemId() == R.id.menu_select_all) {
            this.editText.onTextContextMenuItem(16908319);
            return true;
        } else {
            return false;
        }
    }
}
