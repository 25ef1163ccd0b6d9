package app.core;

/**
 * A screen that hosts a list and, on wide screens, a pane for the item picked in it. The list
 * adapter calls onItemSelected, isMultiPane and getSelectedItem; the hosts answer under the names
 * of their own screens (declared here too), which those three call.
 */
public interface AttachmentHost {

    /** An item was tapped in the list. */
    default void onItemSelected(TrackableItem item) {
        onFragmentChanged(item);
        playRecord(item);
        if (item instanceof TrackableItem) {
            onAttachmentSelected((TrackableItem) item);
        }
    }

    /** Whether list and item pane show side by side. */
    default boolean isMultiPane() {
        return !isSinglePane();
    }

    /** The item the pane shows, or null. */
    default TrackableItem getSelectedItem() {
        TrackableItem item = getFragment();
        return item != null ? item : getCurrentRecord();
    }

    /** A conversation list's host: the conversation picked. */
    default void onFragmentChanged(TrackableItem item) {
    }

    default TrackableItem getFragment() {
        return null;
    }

    default boolean isSinglePane() {
        return true;
    }

    /** A recording list's host: the recording picked. */
    default void playRecord(TrackableItem item) {
    }

    default TrackableItem getCurrentRecord() {
        return null;
    }

    default boolean isRecordLoading() {
        return false;
    }

    /** An attachment list's host: the attachment picked. */
    default void onAttachmentSelected(TrackableItem item) {
    }

    default TrackableItem getPendingAttachment() {
        return null;
    }

    default boolean isAttachmentRequired() {
        return false;
    }
}
