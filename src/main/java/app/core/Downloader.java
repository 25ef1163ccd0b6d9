/*
 * Downloads one media file, using an AppContextHolder for credentials and security setup.
 */
package app.core;

interface Downloader
{
    void download(final AppContextHolder securityManager) throws TransferException;
    
    public static final class DownloadRequest
    {
        String messageId;
        String sessionToken;
        String fileUuid;
    }
}
