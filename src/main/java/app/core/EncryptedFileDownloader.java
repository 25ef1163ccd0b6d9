/*
 * Fetches one encrypted media file for a message and stores it locally. It first asks the server
 * for the file's protected key, keyed by the context's uid. It then streams the file body and
 * decrypts it with that key through DecryptionStreamOpener. MediaManager writes the decrypted
 * stream to Media/<messageId>_<fileUuid> in its storage directory. Any failure reaches the caller
 * as a TransferException.
 */
package app.core;

import java.io.File;
import java.io.InputStream;

final class EncryptedFileDownloader implements Downloader
{
    private final TalkConfig settings;
    private final AccountManager account;
    private final MediaManager mediaStorage;
    private final ServiceFactory encryptor;
    private final String messageId;
    private final String fileUuid;
    /**
     * This field is set as soon as the file request is built. Once it is non-null, any later
     * download call on the same instance returns at once without doing anything.
     */
    private retrofit2.Call<okhttp3.ResponseBody> downloadCall;
    
    EncryptedFileDownloader(final TalkConfig settings, final AccountManager account, final MediaManager mediaStorage, final ServiceFactory encryptor, final DownloadRequest downloadRequest) {
        this.settings = settings;
        this.account = account;
        this.mediaStorage = mediaStorage;
        this.encryptor = encryptor;
        this.messageId = downloadRequest.messageId;
        this.fileUuid = downloadRequest.fileUuid;
    }
    
    @Override
    public final void download(final AppContextHolder securityManager) throws TransferException {
        if (this.downloadCall == null) {
            try {
                final MediaApi mediaApi = this.account.createSsoApi(MediaApi.class);
                final String uid = securityManager.getUid();
                final retrofit2.Response<KeyResponse> keyResult;
                // The key is requested before the file. A non-200 key response therefore aborts
                // the transfer before any file bytes are fetched.
                if ((keyResult = mediaApi.getEncryptionKey(this.fileUuid, uid).execute()).raw().code() != 200) {
                    throw new TransferException(keyResult.raw().code(), "failed to download encryption key");
                }
                final String encryptionKey = ((KeyResponse)keyResult.body()).protectedKey;
                this.downloadCall = mediaApi.downloadFile(this.fileUuid);
                final retrofit2.Response<okhttp3.ResponseBody> fileResult;
                if ((fileResult = this.downloadCall.execute()).raw().code() != 200) {
                    throw new TransferException(fileResult.raw().code(), "failed to download file");
                }
                final okhttp3.ResponseBody apiResponseBody = fileResult.body();
                if (apiResponseBody == null) {
                    throw new TransferException(500, "No response body found");
                }
                // setupSecurity with the account password must run before the decryption stream
                // opens, because the opener reads the context's secureTransport and sslProvider
                // fields.
                securityManager.setupSecurity(this.account.password);
                final InputStream decryptionStream = new DecryptionStreamOpener(securityManager.secureTransport, securityManager.sslProvider).openDecryptionStream(apiResponseBody.source().inputStream(), encryptionKey);
                try {
                    final String fileName = this.messageId + "_" + this.fileUuid;
                    final File storageDir = this.mediaStorage.getStorageDir();
                    File mediaDir;
                    // The Media directory and any missing parents are created on first use.
                    if (!(mediaDir = new File(storageDir, "Media")).exists()) {
                        mediaDir.mkdirs();
                    }
                    this.mediaStorage.encryptStreamToFile(decryptionStream, new File(mediaDir, fileName));
                }
                finally {
                    // Errors from closing the stream are ignored, so they cannot replace the
                    // outcome of the write.
                    try {
                        decryptionStream.close();
                    }
                    catch (Exception ex) {}
                }
            }
            catch (Exception cause) {
                // Every exception, including the TransferExceptions thrown above, is wrapped again
                // here with status 500. The HTTP code set earlier survives only inside the cause.
                throw new TransferException(cause);
            }
        }
    }
}
