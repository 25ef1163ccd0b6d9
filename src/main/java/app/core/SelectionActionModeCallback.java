/*
 * Blocks the selection menu on fields set up by disableActionMode. onPrepareActionMode empties the
 * menu, and onCreateActionMode returns false, which tells Android not to start the action mode, so
 * no cut or copy options appear for selected text.
 */
package app.core;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class SelectionActionModeCallback implements ActionMode.Callback
{
    private BaseActivity activity;

    SelectionActionModeCallback(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu)
    {
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
    {
        menu.clear();
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
    {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode)
    {
    }
}
