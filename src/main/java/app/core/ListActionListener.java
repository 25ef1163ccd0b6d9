package app.core;

import java.util.ArrayList;

/**
 * Host callbacks for list events. ProgressFragment picks these up at attach, and only when the
 * context implements this interface.
 */
public interface ListActionListener
{
    void onActionRequested(Room action);

    void onItemRemoved(ConversationInfoView listItem);

    void onItemAdded(ConversationInfoView listItem);

    void onItemSelected(ConversationInfoView listItem);

    void onItemUpdated(RoomDetails parent, ConversationInfoView listItem,
                       boolean sort, boolean toggle);

    void onItemSelectionChanged(ConversationInfoView listItem, boolean selected);

    void onStateChanged(TransferItem status, boolean updateModules, boolean reset);

    void onFilterChanged(String status);

    void onGroupItemsLoaded(RoomDetails group, ArrayList<ConversationInfoView> listItems);

    void onGroupItemChanged(RoomDetails group,
                            ConversationInfoView listItem);

    void onGroupItemMoved(RoomDetails group, ConversationInfoView listItem);

    void onGroupRefreshed(RoomDetails group);

    void onGroupCleared(RoomDetails group);

    void onGroupToggled(RoomDetails group, boolean collapsed);
}
