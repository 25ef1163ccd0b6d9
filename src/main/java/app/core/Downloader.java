package app.core;

interface Downloader
{
    void download(final SecurityManager securityManager) throws TransferException;
    
    /**
     * Filled by MediaTransferManager. fileUuid holds the item's remote URL value.
     */
    public static final class DownloadRequest
    {
        String messageId;
        String sessionToken;
        String fileUuid;
    }
}
