/*
 * Uploads an end-to-end encrypted file. upload fetches a group or peer public key, builds a key
 * store from its PEM, and prepares an encryptor with the user's password. It then decrypts the
 * local file to a temp file, streams it through encryption, and posts it as multipart along with
 * the recipient list. It returns the uuid from the response. The finally block closes both streams
 * and deletes the temp file whatever the outcome. Every failure, including the TransferExceptions
 * thrown inside the try, surfaces as a TransferException wrapping the cause.
 */
package app.core;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import app.core.NoticeBatch.ConversationType;

final class EncryptedFileUploader
                           implements Uploader {
    private final TalkConfig config;
    private final AccountManager session;      private final String accountId; private final String uploadName; private final String cachedKey; private final ArrayList fileUris;
    private final MediaManager fileSource;     private final File targetFile; private final String keyName; private final String appId;
    private final Audience attributes;
    private retrofit2.Call<UuidResponse> uploadCall;

    EncryptedFileUploader(TalkConfig config, AccountManager session, MediaManager fileSource, Uploader.UploadRequest request) {
        this.config = config;
        this.session = session;
        this.fileSource = fileSource;
        this.accountId = request.domain;
        this.uploadName = request.messageId;
        this.cachedKey = null;
        // Holds recipient id strings, which parseParts turns into user and device pairs for the
        // upload record.
        this.fileUris = request.parts;
        this.targetFile = request.file;
        this.keyName = request.mediaId;
        this.appId = request.mimeType;
        this.attributes = request.attributes;
    }

    @Override
    public final String upload(AppContextHolder cryptoUtils) throws TransferException {
        File tempFile = null;
        FileInputStream encryptedStream = null;
        BlobEncryptInputStream encryptStream = null;
        String keyId;
        try {
            String encryptionKey;
            KeyStore securitySession;
            MediaApi sso;
            EncryptedBlobReader fileCipher;
            MediaApi token = session.createTokenApi(MediaApi.class);
            // Group conversations fetch the group key; every other conversation type fetches the
            // peer key, both under the signed-in user's jid and keyName.
            retrofit2.Response<PemKey> uuidResponses = attributes == Audience.GROUP ?
                    token.getGroupEncryptionKey(session.jid, keyName).execute() :
                    token.getPeerEncryptionKey(session.jid, keyName).execute();
            // The key is used only on a 2xx status with a non-null body; anything else leads to
            // the exception below.
            PemKey key = uuidResponses != null && uuidResponses.raw().code() >= 200 && uuidResponses.raw().code() < 300
                    ? uuidResponses.body() : null;
            if (key == null)
                throw new TransferException(-1, "Failed to fetch encryption key");
            sso = session.createSsoApi(MediaApi.class);
            // The second dot-separated part of the key id holds two dash-separated values, the second one numeric
            String[] keyParts = key.keyIdentifier.split("\\.")[1].split("-");
            encryptionKey = key.pem;
            String keyAlias = keyParts[0];
            int keyVersion = Integer.parseInt(keyParts[1]);
            // The alias given here must match the one passed to createEncryptorForMode, which
            // looks the key up by it.
            securitySession = KeyStoreFactory.fromPem("server_encrypt_key", encryptionKey.getBytes("UTF-8"));
            // Security must be set up with the user's password before the encryptor is created
            // from it.
            cryptoUtils.setupSecurity(session.password);
            fileCipher = cryptoUtils.createEncryptorForMode(AppContextHolder.Mode.KEYSTORE, securitySession, "server_encrypt_key",
                    accountId, keyAlias, keyVersion);
            // tempFile and encryptedStream are assigned inline so the finally block can release
            // them even if a later step fails. The pair's second value is sent in the record
            // beside the recipients.
            Pair<BlobEncryptInputStream, String> ossStream = fileCipher.openDecrypted(encryptedStream = new FileInputStream(tempFile = fileSource.decryptToTempFile(targetFile)),
                    tempFile.length());
            encryptStream = ossStream.first;
            // The request body's length is the encrypted stream's total output size, not the temp
            // file's length.
            uploadCall = sso.uploadFile(new ProtectedKeyRecord(ossStream.second, parseParts(fileUris)
            ), MultipartBody.Part
                    .createFormData("file", "binary", new StreamRequestBody(
                            MediaType.parse("application/octet-stream"),
                            encryptStream, encryptStream.getTotalOutputSize(),
                            UploadProgressListener.INSTANCE
                    )));
            retrofit2.Response<UuidResponse> uploadResponses = uploadCall.execute();
            // A non-2xx upload becomes a 500 TransferException, which the catch below wraps again.
            if (!(uploadResponses.raw().code() >= 200 && uploadResponses.raw().code() < 300))
                throw new TransferException(500, "failed to upload file");
            keyId = uploadResponses.body().uuid;
        } catch (Exception e) {
            throw new TransferException(e);
        } finally {
            if (encryptStream != null) {
                try {
                    encryptStream.close();
                } catch (IOException ignored) {
                }
            }
            if (encryptedStream != null) {
                try {
                    encryptedStream.close();
                } catch (IOException ignored) {
                }
            }
            try {
                // Only an existing regular file is deleted; delete errors are ignored so cleanup
                // never masks the result or the exception.
                if ((tempFile != null && tempFile.exists()) && tempFile.isFile())
                    tempFile.delete();
            } catch (Exception ignored) {

            }
        }
        return keyId;
    }

    /**
     * Parses each recipient id with Jid2 into a Recipient of user and device id, in list order. An
     * empty list gives no recipients, and a malformed id throws JidFormatException, which upload
     * wraps.
     */
    private static ArrayList parseParts(List<String> parts) throws JidFormatException {
        ArrayList arrayList = new ArrayList();
        for (String partId : parts) {
            Jid2 decoded = Jid2.parse(partId);
            arrayList.add(new ProtectedKeyRecord.Recipient(decoded.userId, decoded.deviceId));
        }
        return arrayList;
    }
}
