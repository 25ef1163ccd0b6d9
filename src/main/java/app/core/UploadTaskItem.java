/*
 * Bundles an upload's Transfer item with its file and its list of parts. MediaTransferManager uses
 * equality on these tasks to avoid queuing one message twice.
 */
package app.core;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class UploadTaskItem implements UploadSource
{
    private final ArrayList parts;
    private final Transfer transfer;
    private final File file;
    
    public UploadTaskItem(final Transfer transfer, final ArrayList parts, final File file) {
        this.transfer = transfer;
        this.parts = parts;
        this.file = file;
    }
    
    @Override
    public final TransferItem getMediaItem() {
        return this.transfer;
    }
    
    @Override
    public final ArrayList getFiles() {
        return this.parts;
    }
    
    @Override
    public final File getFile() {
        return this.file;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Two tasks are equal when their transfers share a description, or when they are the same
        // object. The files and parts are not compared.
        return o != null && o instanceof UploadTaskItem && (TextUtils.equals(this.transfer.getDescription(), (CharSequence)((UploadTaskItem)o).transfer.getDescription()) || super.equals(o));
    }
    
    @Override
    public final int hashCode() {
        // The hash combines the transfer, the parts and the file in the usual 31-multiplier way,
        // counting a null member as 0. The fields never change, so the hash is stable while a task
        // sits in a queue.
        final int hashCode = (((this.transfer != null) ? this.transfer.hashCode() : 0) * 31 + ((this.parts != null) ? this.parts.hashCode() : 0)) * 31 + ((this.file != null) ? this.file.hashCode() : 0);
        return hashCode;
    }
}
