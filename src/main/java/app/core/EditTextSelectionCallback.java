/*
 * Rebuilds the text selection action menu for an EditText each time the mode is prepared, and
 * routes paste, copy and select-all items to the widget's own context-menu commands. Copy is
 * offered only when the fragment's config allows it and text is selected. The edit menu is always
 * added, and the edit-action menu only when select-all would change the selection.
 */
package app.core;

import android.text.Editable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.renviro.ontalk.ui.BaseListFragment;

public final class EditTextSelectionCallback
        implements ActionMode.Callback
{
    private BaseListFragment fragment;
    private EditText editText;

    public EditTextSelectionCallback(BaseListFragment fragment, EditText editText)
    {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu)
    {
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
    {
        // Clear current menu items
        menu.clear();
        // Read the current selection
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        Editable text = editText.getText();
        // If copying is enabled and some text is selected, then show the copy menu
        if (fragment.talkConfig.config.features.copyAllowed && selectionEnd - selectionStart > 0)
            actionMode.getMenuInflater().inflate(R.menu.default_selection_menu, menu);
        actionMode.getMenuInflater().inflate(R.menu.edit_selection_menu, menu);
        if (text != null)
        {
            // Text of length 5 selected from 0 to 5 gets no select-all menu; a selection from 1 to
            // 5 does.
            boolean canSelectAll = selectionStart != 0 || selectionEnd != text.length();
            if (canSelectAll)
                actionMode.getMenuInflater().inflate(R.menu.edit_action_menu, menu);
        }
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_paste)
        {
            editText.onTextContextMenuItem(android.R.id.paste);
            return true;
        }
        if (item.getItemId() == R.id.action_copy)
        {
            editText.onTextContextMenuItem(android.R.id.copy);
            return true;
        }
        if (item.getItemId() == R.id.action_select_all)
        {
            editText.onTextContextMenuItem(android.R.id.selectAll);
            return true;
        }
        // Any other item id is reported unhandled.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}
