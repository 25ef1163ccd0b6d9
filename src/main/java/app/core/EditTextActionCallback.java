/*
 * Rebuilds the floating action menu for an EditText each time the mode is prepared, and routes its
 * paste and select-all items to the widget's own context-menu commands. The edit-selection menu is
 * always added; the edit-action menu is added only when select-all would change the selection.
 */
package app.core;

import android.text.Editable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.renviro.ontalk.ui.BaseListFragment;

public final class EditTextActionCallback
        implements ActionMode.Callback
{
    private BaseListFragment fragment;
    private EditText editText;

    public EditTextActionCallback(BaseListFragment fragment, EditText editText)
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
        // Prepare can run more than once for the same mode, so the menu is emptied first to stop
        // items from being added twice.
        menu.clear();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        Editable text = editText.getText();
        actionMode.getMenuInflater().inflate(R.menu.edit_selection_menu, menu);
        if (text != null)
        {
            // Select-all is offered unless the whole text is already selected: with text of length
            // 5, a selection of 0 to 5 hides it, while 0 to 3 or 2 to 5 shows it.
            boolean canSelectAll = selectionStart != 0 || selectionEnd != text.length();
            if (canSelectAll)
                actionMode.getMenuInflater().inflate(R.menu.edit_action_menu, menu);
        }
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
    {
        // Paste and select-all are handled by the widget itself; any other item is reported as
        // unhandled.
        if (menuItem.getItemId() == R.id.action_paste)
        {
            editText.onTextContextMenuItem(android.R.id.paste);
            return true;
        }
        else if (menuItem.getItemId() == R.id.action_select_all)
        {
            editText.onTextContextMenuItem(android.R.id.selectAll);
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {}
}
