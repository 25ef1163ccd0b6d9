package app.core;

import java.util.ArrayList;

/**
 * Host callbacks for list events. ProgressFragment picks these up at attach, and only when the
 * context implements this interface. Each does nothing unless the host overrides it.
 */
public interface ListActionListener
{
    default void onActionRequested(Room action) {}

    default void onItemRemoved(ConversationInfoView listItem) {}

    default void onItemAdded(ConversationInfoView listItem) {}

    default void onItemSelected(ConversationInfoView listItem) {}

    default void onItemUpdated(RoomDetails parent, ConversationInfoView listItem,
                       boolean sort, boolean toggle) {}

    default void onItemSelectionChanged(ConversationInfoView listItem, boolean selected) {}

    default void onStateChanged(TransferItem status, boolean updateModules, boolean reset) {}

    default void onFilterChanged(String status) {}

    default void onGroupItemsLoaded(RoomDetails group, ArrayList<ConversationInfoView> listItems) {}

    default void onGroupItemChanged(RoomDetails group,
                            ConversationInfoView listItem) {}

    default void onGroupItemMoved(RoomDetails group, ConversationInfoView listItem) {}

    default void onGroupRefreshed(RoomDetails group) {}

    default void onGroupCleared(RoomDetails group) {}

    default void onGroupToggled(RoomDetails group, boolean collapsed) {}
}
