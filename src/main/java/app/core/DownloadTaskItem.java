/*
 * Wraps a TransferItem as a download task that the transfer queues can hold and deduplicate.
 */
package app.core;

import android.text.TextUtils;

public final class DownloadTaskItem implements DownloadTask
{
    private final TransferItem item;
    
    public DownloadTaskItem(final TransferItem item) {
        this.item = item;
    }
    
    @Override
    public final TransferItem getMediaItem() {
        return this.item;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Two tasks are equal when their items have the same description, or when they are the
        // same object. An item with a null description matches another null description.
        return o != null && o instanceof DownloadTaskItem && (TextUtils.equals((CharSequence)this.item.getDescription(), (CharSequence)((DownloadTaskItem)o).item.getDescription()) || super.equals(o));
    }
    
    @Override
    public final int hashCode() {
        int hashCode;
        if (this.item != null) {
            hashCode = this.item.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
}
