/*
 * Uploads a message's media file and returns the key string that MediaTransferManager stores as
 * media_key.
 */
package app.core;

import java.io.File;
import java.util.ArrayList;

interface Uploader
{
    String upload(final AppContextHolder securityManager) throws TransferException;
    
    public static final class UploadRequest
    {
        String messageId;
        ArrayList parts;
        File file;
        String domain;
        String mediaId;
        String mimeType;
        Audience attributes;
    }
}
