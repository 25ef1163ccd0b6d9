/*
 * Shows a list of conversation rooms through one ConversationAdapter2 fed by the injected
 * ConversationRepository. The loader is started in onActivityCreated and started again after each
 * filter change. Each start uses fresh options built from contentUri, the group sort order and
 * viewState's multi-select flag. A long press offers Leave or Delete depending on the room's
 * audience and membership, and the choice goes to actionCallback. On detach the repository's
 * cached message ids are cleared and its content observers removed.
 */
package app.core;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.renviro.common.widget.ContextMenuRecyclerView;
import com.renviro.common.widget.CursorRecyclerViewAdapter;
import com.renviro.common.widget.RecyclerViewAdapter;
import javax.inject.Inject;

public abstract class AbstractGroupListFragment extends CursorListFragment {
    /**
     * Only isMultiSelect is read here; it is copied into each new loader's options, so a change
     * takes effect at the next init.
     */
    protected final ToggleState viewState = new ToggleState();

    @Inject public VCardRepository groupManager;
    /**
     * Injected; it must be set before onActivityCreated, the first place it is used.
     */
    @Inject public ConversationRepository groupLoader;
    /** What the list's loader reads; set by the subclass. */
    protected android.net.Uri contentUri;

    /**
     * The single adapter instance: createAdapter and getAdapter both return it, so the base list
     * and the context menu here read the same rows.
     */
    private final ConversationAdapter2 adapter = new ConversationAdapter2();

    @Override
    public final RecyclerViewAdapter createAdapter() {
        return adapter;
    }

    @Override
    public final CursorRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public AbstractGroupListFragment() {
        // Configures the inherited listConfig at construction, before any lifecycle callback reads
        // it.
        listConfig.emptyViewId = 2131362773;
        listConfig.emptyTextRes = 2131362777;
        listConfig.loadingViewId = 2131362777;

        listConfig.emptyIconRes =
                2130837715;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this fragment as the loader's callback target, with options built from the
        // current state.
        groupLoader.init(getActivity(), getLoaderManager(), this, createLoaderArgs());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter's selection mode is set from the same flag that shows the header.
        adapter.selectionMode = listConfig.showHeader;
        adapter.maxSelection = UiDefaults.group.selection.maxCount;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // GONE rather than INVISIBLE, so the header takes no space when showHeader is false.
        mHeaderOneTextView.setVisibility(listConfig.showHeader ? View.VISIBLE : View.GONE);
        mHeaderOneTextView.setText(getString(2131362721));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Release the loader's callbacks and stop observing content changes
        ConversationRepository repository = groupLoader;
        // Clearing the cached ids needs no app reference; the observers are removed only when the
        // repository holds an app.
        repository.lastMessageIds.clear();
        if (repository.app != null) {
            repository.app.getContentResolver().unregisterContentObserver(repository.conversationObserver);
            repository.app.getContentResolver().unregisterContentObserver(repository.messageObserver);
        }
    }

    /**
     * Final and always true, so subclasses cannot take the list off the loader.
     */
    protected final boolean shouldUseLoader() {
        return true;
    }

    @Override
    public final void onFilterChanged(String query) {
        applyFilter(query);
        // Starts the loader again after the filter is applied, with a new options object.
        groupLoader.init(getActivity(), getLoaderManager(), this, createLoaderArgs());
    }

    private Loader.SyncOptions createLoaderArgs() {
        // A new object on each call, so earlier loads keep their own options; hidden rooms are
        // always excluded.
        Loader.SyncOptions args = new Loader.SyncOptions();
        args.contentUri = contentUri;
        args.sortOrder = UiDefaults.group.selection.sortOrder;
        args.includeHidden = false;
        args.multiSelect = viewState.isMultiSelect;
        return args;
    }

    // Context menu

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // A joined group gets Leave, with the room title in its label. A group with LEFT or
        // UNKNOWN membership, and any private room, gets Delete. Any other combination adds no
        // item.
        if (menuInfo != null) {
            ContextMenuRecyclerView.ContextMenuInfo contextMenuInfo = (ContextMenuRecyclerView.ContextMenuInfo) menuInfo;
            RoomDetails room = adapter.getRow(contextMenuInfo.adapterPosition);
            // A position with no row adds nothing to the menu.
            if (room == null) return;

            int itemPosition = 0;

            if (room.getVisibility() == Audience.GROUP) {
                if (room.getMembership() == MembershipState.JOINED) {
                    menu.add(ContextMenu.NONE, R.id.menu_group_leave, itemPosition,
                            String.format(getString(2131362373), room.getTitle()));

                } else if (room.getMembership() == MembershipState.LEFT ||
                        room.getMembership() == MembershipState.UNKNOWN) {
                    menu.add(ContextMenu.NONE, R.id.menu_message_delete, itemPosition, 2131362366);
                }
            } else if (room.getVisibility() == Audience.PRIVATE) {
                menu.add(ContextMenu.NONE, R.id.menu_message_delete, itemPosition, 2131362366);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items without menu info, or whose row is gone, are handed to the superclass.
        if (item.getMenuInfo() == null) return super.onContextItemSelected(item);
        ContextMenuRecyclerView.ContextMenuInfo contextMenuInfo =
                (ContextMenuRecyclerView.ContextMenuInfo) item.getMenuInfo();

        Room room = adapter.getRow(contextMenuInfo.adapterPosition);
        if (room == null) {
            return super.onContextItemSelected(item);
        }

        final int itemId = item.getItemId();

        switch (itemId) {
            case R.id.menu_message_delete:
                if (actionCallback != null) {
                    // Returns true even when actionCallback is null, so the item counts as handled
                    // though nothing happens.
                    actionCallback.onActionRequested(room);
                }
                return true;

            case R.id.menu_group_leave:
                if (actionCallback != null) {
                    // Leave always passes false as the toggle value.
                    actionCallback.onGroupToggled(room, false);
                }
                return true;

            default: return super.onContextItemSelected(item);
        }
    }
}
