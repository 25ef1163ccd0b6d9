/*
 * Keeps the single admin broadcast draft and sends it to the server; the draft is its text, one
 * media file and a thumbnail. Text and media metadata live in one content-provider row keyed by
 * BROADCAST_DRAFT_MESSAGE_ID. The media bytes sit in one fixed file in the storage directory's
 * Media folder, which attachMediaFile, attachMediaUri, clearDraft and sendBroadcast all build the
 * same way. The attach and send paths lazily parse the server version into
 * serverConfig.versionInfo and refuse work unless the version, broadcast flag and cacheEnabled
 * allow it. They report outcomes as a Pair3 of success flag, value and error, while the async
 * methods subscribe map steps on the injected scheduler and hand results to subscribers. After a
 * send answered with 200, the file is deleted and the stored draft fields are emptied.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;

import app.core.aCY;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import retrofit2.Response;
import rx.Observable;
import rx.Scheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

public final class BroadcastDraftManager {

    /**
     * Row id of the one draft in the admin broadcast table. Joined with BROADCAST_DRAFT_MEDIA_KEY,
     * it also names the draft media file, giving
     * Media/broadcast_draft_message_broadcast_draft_media.
     */
    private static final String BROADCAST_DRAFT_MESSAGE_ID = "broadcast_draft_message";
    /**
     * Media key stored with the draft and returned in the attach outcome. clearDraft passes an
     * empty key in its place.
     */
    private static final String BROADCAST_DRAFT_MEDIA_KEY = "broadcast_draft_media";
    private final OnTalk app;
    /**
     * Also supplies the Context (store.app) whose ContentResolver runs every draft-row query,
     * update and insert written in this class.
     */
    public final BroadcastMediaStore contentStore;
    /**
     * Supplies the SSO API client, plus the jid and password that sendBroadcast uses to address
     * the requests and set up the encryptor.
     */
    private final AccountManager apiFactory;
    /**
     * Holds the server config and a lazily parsed version. The attach and send methods write
     * versionInfo on first use, so this object's state is mutated from here.
     */
    private final TalkConfig serverConfig;
    /**
     * Scheduler on which the async methods subscribe their map steps.
     */
    public final Scheduler scheduler;
    /**
     * Provides the storage directory and the stream helpers used to read, copy and write the draft
     * media file.
     */
    private final MediaManager mediaStorage;
    private final SharedFileProcessor mediaResolver;
    /**
     * Builds the key-store encryptor that turns the stored draft file into the upload stream.
     * sendBroadcast calls setupSecurity before createEncryptorForMode.
     */
    private final AppContextHolder encryptor;

    public BroadcastDraftManager(OnTalk app, BroadcastMediaStore mediaRepository, AccountManager apiClientFactory,
                                  TalkConfig serverConfig, MediaManager mediaStorage,
                                  SharedFileProcessor mediaResolver, AppContextHolder mediaEncryptor,
                                  Scheduler executionScheduler) {
        this.app = app;
        this.contentStore = mediaRepository;
        this.apiFactory = apiClientFactory;
        this.serverConfig = serverConfig;
        this.mediaStorage = mediaStorage;
        this.mediaResolver = mediaResolver;
        this.encryptor = mediaEncryptor;
        this.scheduler = executionScheduler;
    }

    // ===== DRAFT OPERATIONS =====

    final Pair3 retrieveDraft() {
        // Reads the draft row's text, media key and media type. With no cursor or no row, all
        // three stay null, yet the result still reports success. A missing column makes
        // getColumnIndexOrThrow throw, and that, like any other failure, is passed to
        // Exceptions.wrap and thrown rather than returned as an error mode.
        try {
            String content = null;
            String mediaReference = null;
            String imageReference = null;
            Cursor cursor = contentStore.app.getContentResolver().query(
                    TalkContract.AdminBroadcastMessages.buildAdminBroadcastUri(BROADCAST_DRAFT_MESSAGE_ID),
                    new String[]{
                            "broadcast_text",
                            "broadcast_media_key",
                            "broadcast_media_type"
                    },
                    null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int textIndex = cursor.getColumnIndexOrThrow("broadcast_text");
                    content = cursor.getString(textIndex);

                    int mediaKeyIndex = cursor.getColumnIndexOrThrow("broadcast_media_key");
                    mediaReference = cursor.getString(mediaKeyIndex);

                    int mediaTypeIndex = cursor.getColumnIndexOrThrow("broadcast_media_type");
                    imageReference = cursor.getString(mediaTypeIndex);
                }
                cursor.close();
            }
            return new Pair3(true, new SyncModel(content, mediaReference, imageReference), null);
        } catch (Exception ex) {
            throw Exceptions.wrap(ex);
        }
    }

    /**
     * A deferred source emits once, KeyFetchFunction maps that emission with this manager and the
     * item on scheduler, and the result is observed on the scheduler from aCY.ˎ(). The three
     * subscribers receive, in RxJava order, the value, an error and completion, each built around
     * callback.
     */
    public final void attachMediaAsync(TransferItem item, BroadcastMessageActivity.AttachCallback callback) {
        Observable.defer(TimestampCallable3.INSTANCE)
                .map(new KeyFetchFunction(this, item))
                .subscribeOn(scheduler)
                .observeOn(aCY.ˎ())
                .subscribe(
                        new MessageConsumer(callback),
                        new ErrorConsumer22(callback),
                        new BroadcastStopRunnable2(callback)
                );
    }

    /**
     * Copies media already saved in the Media folder under a preview name into the draft file, and
     * records it in the draft row. Returns FEATURE_DISABLED, INVALID_FILE (null item, missing or
     * empty source), INVALID_TYPE (empty local path) or success. Any exception, including one from
     * the copy or the store, ends at UNKNOWN_ERROR below.
     */
    final Pair3 attachMediaFile(TransferItem item) {
        try {
            // check server capability
            if (serverConfig.versionInfo == null) {
                serverConfig.versionInfo = ServerFeatures.parse(serverConfig.config.server.version);
            }
            // The server must be at least ServerFeatures.V6_10 with broadcast enabled, and
            // cacheEnabled must hold. Otherwise FEATURE_DISABLED is returned before any file is
            // touched.
            boolean supported = serverConfig.versionInfo.isAtLeast(ServerFeatures.V6_10)
                    && serverConfig.config.broadcast.enabled;

            if (!supported || !serverConfig.cacheEnabled) {
                return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.FEATURE_DISABLED));
            }

            if (item != null) {
                File mediaDir = new File(mediaStorage.getStorageDir(), "Media");
                if (!mediaDir.exists()) {
                    mediaDir.mkdirs();
                }
                File draftStorageFile = new File(mediaDir, BROADCAST_DRAFT_MESSAGE_ID + "_" + BROADCAST_DRAFT_MEDIA_KEY);

                // The source name joins description and remote URL; for example, description
                // "img1" and URL "x" give Media/img1_x.
                String previewKey = item.getDescription() + "_" + item.getRemoteUrl();
                File sourceMediaDir = new File(mediaStorage.getStorageDir(), "Media");
                if (!sourceMediaDir.exists()) {
                    sourceMediaDir.mkdirs();
                }
                File existingMedia = new File(sourceMediaDir, previewKey);

                // Only an existing regular file is accepted; a directory at that path counts as
                // INVALID_FILE.
                if (existingMedia.exists() && existingMedia.isFile()) {
                    // The local path goes where attachMediaUri stores the MIME type, and it is
                    // returned as the outcome's second value.
                    String targetKey = item.getLocalPath();
                    if (TextUtils.isEmpty(targetKey)) {
                        return new Pair3(false, null,
                                new IntHolder2(IntHolder2.Mode.INVALID_TYPE));
                    }

                    // Counts every byte the opened stream yields, up to 1,024 per read; a
                    // 2,500-byte stream, for example, totals 2,500. That total is the size
                    // recorded in the row, and zero rejects the file as INVALID_FILE.
                    InputStream sourceData = mediaStorage.openEncryptedStream(existingMedia);
                    byte[] processingBuffer = new byte[1024];
                    int readBytes;
                    long totalSize = 0L;
                    while ((readBytes = sourceData.read(processingBuffer)) != -1) {
                        totalSize += readBytes;
                    }

                    sourceData.close();

                    if (totalSize > 0) {
                        // The copy reads the source file itself, not the stream that was just
                        // counted.
                        MediaManager.copyFile(existingMedia, draftStorageFile);
                    } else {
                        return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.INVALID_FILE));
                    }

                    // retrieve thumbnail and save to database
                    byte[] imageData = mediaStorage.getThumbnail(item.getDescription());

                    // Stores the key, the local path, the thumbnail bytes fetched by description
                    // and the counted size in the draft row.
                    contentStore.saveMedia(BROADCAST_DRAFT_MESSAGE_ID, BROADCAST_DRAFT_MEDIA_KEY, targetKey, imageData, totalSize);

                    BitmapUtils outcome = new BitmapUtils(BROADCAST_DRAFT_MEDIA_KEY, targetKey);
                    return new Pair3(true, outcome, null);
                } else {
                    return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.INVALID_FILE));
                }
            } else {
                return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.INVALID_FILE));
            }

        } catch (Exception ex) {
        }

        // Reached only after a caught exception; every normal path returns earlier.
        return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.UNKNOWN_ERROR));
    }

    /**
     * Copies content from a URI into the draft file, and records its MIME type, thumbnail and
     * size. Checks run in this order: feature flags, null URI, size above zero, supported MIME
     * type, openable stream. The first one that fails decides the error mode, and any exception
     * ends at UNKNOWN_ERROR below.
     */
    final Pair3 attachMediaUri(Uri uri) {
        try {
            // check server capability
            if (serverConfig.versionInfo == null) {
                serverConfig.versionInfo = ServerFeatures.parse(serverConfig.config.server.version);
            }
            boolean supported = serverConfig.versionInfo.isAtLeast(ServerFeatures.V6_10)
                    && serverConfig.config.broadcast.enabled;

            if (!supported || !serverConfig.cacheEnabled) {
                return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.FEATURE_DISABLED));
            }

            if (uri != null) {
                File mediaDir = new File(mediaStorage.getStorageDir(), "Media");
                if (!mediaDir.exists()) {
                    mediaDir.mkdirs();
                }
                File draftStorageFile = new File(mediaDir, BROADCAST_DRAFT_MESSAGE_ID + "_" + BROADCAST_DRAFT_MEDIA_KEY);

                // The size comes from FileSizeFormatter for the URI; zero or a negative value is
                // rejected before the MIME type is even detected.
                long mediaSize = FileSizeFormatter.getFileSize(app, uri);
                if (mediaSize <= 0L) {
                    return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.INVALID_FILE));
                }

                String mediaType = mediaResolver.detectMimeType(app, uri);
                if (!MediaTypes.isSupported(mediaType)) {
                    return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.INVALID_TYPE));
                }

                // openInputStream may return null, and that case is reported as INVALID_FILE.
                InputStream sourceData = app.getContentResolver().openInputStream(uri);
                if (sourceData == null) {
                    return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.INVALID_FILE));
                }
                // Targets the same fixed draft path that attachMediaFile, clearDraft and
                // sendBroadcast use.
                mediaStorage.encryptStreamToFile(sourceData, draftStorageFile);

                // preview image stored as PNG next to the draft
                Bitmap preview = null;
                // Previews are made only for image, video and PDF types; other supported types
                // store a null thumbnail.
                if (MediaTypes.isImage(mediaType)) {
                    preview = ThumbnailLoader.forImage(app, uri);
                } else if (MediaTypes.isVideo(mediaType)) {
                    preview = ThumbnailLoader.forVideo(app, uri);
                } else if (MediaTypes.isPdf(mediaType)) {
                    preview = ThumbnailLoader.forPdf(app, uri);
                }

                ByteArrayOutputStream previewBytes = null;
                if (preview != null) {
                    previewBytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    preview.compress(Bitmap.CompressFormat.PNG, 100, previewBytes);
                }

                // Records the MIME type, the PNG bytes or null, and the size measured before
                // copying.
                contentStore.saveMedia(BROADCAST_DRAFT_MESSAGE_ID, BROADCAST_DRAFT_MEDIA_KEY, mediaType,
                        previewBytes != null ? previewBytes.toByteArray() : null, mediaSize);
                if (previewBytes != null) {
                    previewBytes.close();
                }

                // The outcome pairs the fixed media key with the detected MIME type.
                BitmapUtils outcome = new BitmapUtils(BROADCAST_DRAFT_MEDIA_KEY, mediaType);
                return new Pair3(true, outcome, null);
            } else {
                return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.INVALID_FILE));
            }

        } catch (Exception ex) {
        }

        // Reached only after a caught exception.
        return new Pair3(false, null, new IntHolder2(IntHolder2.Mode.UNKNOWN_ERROR));
    }

    /**
     * Runs clearDraft on scheduler after one timestamp emission. The Boolean result and completion
     * go to no-op actions, and ErrorLogger2 only reads an error's message, so the caller gets no
     * outcome.
     */
    public final void clearDraftAsync() {
        Observable.defer(DefaultTimestampCallable.instance)
                .map(new DraftClearFunction(this))
                .subscribeOn(scheduler)
                .observeOn(aCY.ˎ())
                .subscribe(
                        NoOpErrorHandler.instance,
                        ErrorLogger2.instance,
                        NoOpCompleteAction.instance
                );
    }

    /**
     * Deletes the draft media file if present, then has the store save empty key and type, a null
     * thumbnail and size 0 for the draft. Failures are passed to Exceptions.wrap and thrown, so
     * true is the only value returned.
     */
    final Boolean clearDraft() {
        try {
            File mediaDir = new File(mediaStorage.getStorageDir(), "Media");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
            File draftStorageFile = new File(mediaDir, BROADCAST_DRAFT_MESSAGE_ID + "_" + BROADCAST_DRAFT_MEDIA_KEY);
            if (draftStorageFile.exists() && draftStorageFile.isFile()) {
                draftStorageFile.delete();
            }

            contentStore.saveMedia(BROADCAST_DRAFT_MESSAGE_ID, "", "", null, 0L);
        } catch (Exception ex) {
            throw Exceptions.wrap(ex);
        }

        return true;
    }

    /**
     * Puts only broadcast_text into the values, so the update leaves the stored media columns
     * unchanged. Returns true whatever the insert yields; an exception from the provider reaches
     * the caller.
     */
    final Boolean saveDraftText(String text) {
        BroadcastMediaStore store = contentStore;
        ContentValues values = new ContentValues();
        values.put("broadcast_text", text);
        // insert the draft row when there is none to update yet
        if (store.app.getContentResolver().update(
                TalkContract.AdminBroadcastMessages.buildAdminBroadcastUri(BROADCAST_DRAFT_MESSAGE_ID),
                values, null, null) <= 0) {
            // The id column is added only for the insert, because the update already targets the
            // row through its URI.
            values.put("broadcast_message_id", BROADCAST_DRAFT_MESSAGE_ID);
            store.app.getContentResolver().insert(TalkContract.AdminBroadcastMessages.ADMIN_BROADCAST_URI, values);
        }
        return true;
    }

    // ===== SEND BROADCAST =====

    /**
     * upload media -> send message -> clear media.
     *
     * NOT for UI thread. do this in background thread
     *
     * @param message broadcast message
     * @return result with success flag or error
     */
    final Pair3 sendBroadcast(String message) {
        // Any exception not handled by an inner catch, for example from the draft query or from
        // opening the stored file, ends at the final UNEXPECTED_STATUS return.
        try {
            // check server capability
            if (serverConfig.versionInfo == null) {
                serverConfig.versionInfo = ServerFeatures.parse(serverConfig.config.server.version);
            }
            boolean supported = serverConfig.versionInfo.isAtLeast(ServerFeatures.V6_10)
                    && serverConfig.config.broadcast.enabled;

            if (supported && serverConfig.cacheEnabled) {
                // retrieve message data from database
                String mediaKey = null;
                String mediaType = null;
                long payloadSize = 0L;

                Cursor cursor = contentStore.app.getContentResolver().query(
                        TalkContract.AdminBroadcastMessages.buildAdminBroadcastUri(BROADCAST_DRAFT_MESSAGE_ID),
                        new String[] {
                                "broadcast_media_key",
                                "broadcast_media_type",
                                "broadcast_media_size"
                        },
                        null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex returns -1 for an absent column, leaving the default null
                        // or 0 rather than throwing as retrieveDraft does.
                        int colIndex = cursor.getColumnIndex("broadcast_media_key");
                        if (colIndex != -1) {
                            mediaKey = cursor.getString(colIndex);
                        }

                        colIndex = cursor.getColumnIndex("broadcast_media_type");
                        if (colIndex != -1) {
                            mediaType = cursor.getString(colIndex);
                        }

                        colIndex = cursor.getColumnIndex("broadcast_media_size");
                        if (colIndex != -1) {
                            payloadSize = cursor.getLong(colIndex);
                        }
                    }
                    cursor.close();
                }

                // Empty text is allowed when a media key is stored, and the other way round; only
                // both empty is refused. A null message with media passes this check and the
                // length check.
                if (TextUtils.isEmpty(message) && TextUtils.isEmpty(mediaKey)) {
                    return new Pair3(false, null,
                            new ErrorInfo(ErrorInfo.Mode2.EMPTY_MESSAGE));
                }

                // The limit counts UTF-16 chars: 5,000 is accepted, 5,001 returns TEXT_TOO_LONG.
                if (message != null && message.length() > 5000) {
                    return new Pair3(false, null,
                            new ErrorInfo(ErrorInfo.Mode2.TEXT_TOO_LONG));
                }

                BroadcastApi apiClient;
                try {
                    // If client creation fails with IllegalArgumentException, NETWORK_ERROR is
                    // returned before any request is made.
                    apiClient = apiFactory.createSsoApi(BroadcastApi.class);
                } catch (IllegalArgumentException exception) {
                    return new Pair3(false, null, new ErrorInfo(ErrorInfo.Mode2.NETWORK_ERROR));
                }

                // send broadcast
                String username = apiFactory.jid;
                String encodedUsername = KeyCodec.reencode(username);
                String keyIdentifier = KeyCodec.decode(username);
                File mediaDir = new File(mediaStorage.getStorageDir(), "Media");
                if (!mediaDir.exists()) {
                    mediaDir.mkdirs();
                }
                File encryptedMediaFile = new File(mediaDir, BROADCAST_DRAFT_MESSAGE_ID + "_" + BROADCAST_DRAFT_MEDIA_KEY);

                // Media is uploaded only when the row has a key and a type and the draft file is a
                // regular file. Otherwise the text goes alone, even if the row still names media.
                boolean multiPart = !TextUtils.isEmpty(mediaKey)
                        && !TextUtils.isEmpty(mediaType)
                        && encryptedMediaFile.exists() && encryptedMediaFile.isFile();

                Response response;

                if (multiPart) {
                    // open the stored draft media
                    InputStream threadSafeCache = mediaStorage.openEncryptedStream(encryptedMediaFile);

                    BlobEncryptInputStream fileStream = null;

                    try {
                        // fetch encryption key
                        Response keyResponse;
                        try {
                            // A server key is fetched for each media upload; an IOException here
                            // returns NETWORK_ERROR.
                            keyResponse = apiClient.fetchEncryptionKey(username, encodedUsername).execute();
                        } catch (IOException e) {
                            return new Pair3(false, null,
                                    new ErrorInfo(ErrorInfo.Mode2.NETWORK_ERROR));
                        }

                        // Status 200 to 299 passes. A 204, for example, passes here, but its null
                        // body then gives SERVER_ERROR.
                        if (!(keyResponse.code() >= 200 && keyResponse.code() < 300)) {
                            return new Pair3(false, null,
                                    new ErrorInfo(ErrorInfo.Mode2.SERVER_ERROR));
                        }

                        PemKey responseModel = (PemKey) keyResponse.body();
                        if (responseModel == null) {
                            return new Pair3(false, null,
                                    new ErrorInfo(ErrorInfo.Mode2.SERVER_ERROR));
                        }

                        // second dot-separated part of the key identifier holds "<credential>-<revision>"
                        String[] partials = responseModel.keyIdentifier.split("\\.")[1].split("-");
                        // For a key identifier "k.abc-7.x", splitting on dots gives "abc-7", and
                        // the hyphen then yields credential "abc" and revision 7. Too few parts or
                        // a non-numeric revision throws, which the catch below turns into
                        // SERVER_ERROR.
                        String resolvedCredential = partials[0];
                        int keyRevision = Integer.parseInt(partials[1]);
                        // The PEM text is loaded as UTF-8 into a key store under the alias
                        // server_encrypt_key, the same alias handed to the encryptor.
                        KeyStore serverKeyStore = KeyStoreFactory.fromPem("server_encrypt_key",
                                responseModel.pem.getBytes("UTF-8"));

                        // setupSecurity with the account password runs before the encryptor is
                        // built, on every upload.
                        encryptor.setupSecurity(apiFactory.password);
                        // openDecrypted takes the stored stream and the size recorded in the draft
                        // row. It returns the upload stream and a request id, and the id is sent
                        // in the message metadata.
                        Pair secureContent = encryptor.createEncryptorForMode(AppContextHolder.Mode.KEYSTORE,
                                serverKeyStore, "server_encrypt_key", keyIdentifier, resolvedCredential,
                                keyRevision)
                                .openDecrypted(threadSafeCache, payloadSize);

                        fileStream = (BlobEncryptInputStream) secureContent.first;
                        String requestId = (String) secureContent.second;

                        // upload media
                        MediaType mediaContentType = MediaType.parse("application/octet-stream");
                        // The declared body length comes from the upload stream itself, not from
                        // the stored payloadSize.
                        long contentLength = fileStream.getTotalOutputSize();

                        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                                "media_file", "binary",
                                new StreamRequestBody(mediaContentType, fileStream, contentLength,
                                        UploadProgressListener.INSTANCE));

                        // The stored thumbnail is sent as Base64 in the message, or null when none
                        // was saved.
                        byte[] thumbBlob = contentStore.loadThumbnail(BROADCAST_DRAFT_MESSAGE_ID);

                        try {
                            response = apiClient.uploadEncryptedMedia(username, encodedUsername,
                                        new BroadcastMessage(message, BroadcastMessage.Recipient.ALL, requestId,
                                                mediaType, (!(thumbBlob != null) ? null : Base64Util.encode(thumbBlob))),
                                        filePart).execute();

                        } catch (IOException e) {
                            return new Pair3(false, null,
                                    new ErrorInfo(ErrorInfo.Mode2.NETWORK_ERROR));
                        }
                    } catch (Exception e) {
                        // Any other failure in key parsing, encryptor setup or body building maps
                        // to SERVER_ERROR. IOExceptions from the two execute calls were already
                        // mapped to NETWORK_ERROR.
                        return new Pair3(false, null,
                                new ErrorInfo(ErrorInfo.Mode2.SERVER_ERROR));
                    } finally {
                        // Runs on every exit from the try, including the early returns, and closes
                        // the upload stream and the stored file stream; close errors are ignored.
                        if (fileStream != null) {
                            try {
                                fileStream.close();
                            } catch (IOException ex) {
                            }
                        }

                        try {
                            threadSafeCache.close();
                        } catch (IOException ex) {
                        }
                    }
                } else {
                    try {
                        // The text-only send uses its own endpoint and carries no request id,
                        // media type or thumbnail.
                        response = apiClient.sendTextMessage(username, encodedUsername,
                                new BroadcastMessage(message, BroadcastMessage.Recipient.ALL)).execute();
                    } catch (IOException e) {
                        return new Pair3(false, null, new ErrorInfo(ErrorInfo.Mode2.NETWORK_ERROR));
                    }
                }

                // Only 200 counts as success; other 2xx codes such as 201 fall to default and
                // return UNEXPECTED_STATUS.
                switch (response.code()) {
                    case 200 -> {
                        // delete physical file
                        if (encryptedMediaFile.exists() && encryptedMediaFile.isFile()) {
                            // The media file is deleted first and the row fields are then emptied,
                            // so a repeated send finds no attachment.
                            encryptedMediaFile.delete();
                        }

                        // clear draft data
                        BroadcastMediaStore store = contentStore;
                        ContentValues values1 = new ContentValues();
                        values1.put("broadcast_text", "");
                        values1.put("broadcast_media_key", "");
                        values1.put("broadcast_media_type", "");
                        values1.put("broadcast_media_thumbnail", "");
                        values1.put("broadcast_media_size", 0);

                        // This update uses the table URI with no selection, not the draft-row URI,
                        // and empties text, key, type and thumbnail and sets size to 0.
                        store.app.getContentResolver().update(TalkContract.AdminBroadcastMessages.ADMIN_BROADCAST_URI,
                                values1, null, null);
                        return new Pair3(true, new Pair3.Placeholder(), null);
                    }
                    case 400 -> {
                        // Server error codes 3 and 4 become ATTACHMENT_INVALID and
                        // ATTACHMENT_EXPIRED only for media uploads; any other 400 is BAD_REQUEST.
                        if (multiPart) {
                            // detect invalid or expired attachment from server response
                            BaseModel errorBasic = ApiErrors.Parser.parse(response.errorBody(), BaseModel.class);
                            if (errorBasic != null && errorBasic.error != null) {
                                if (errorBasic.error.code == 3) {
                                    return new Pair3(false, null,
                                            new ErrorInfo(ErrorInfo.Mode2.ATTACHMENT_INVALID));
                                }
                                if (errorBasic.error.code == 4) {
                                    return new Pair3(false, null,
                                            new ErrorInfo(ErrorInfo.Mode2.ATTACHMENT_EXPIRED));
                                }
                            }
                        }
                        return new Pair3(false, null,
                                new ErrorInfo(ErrorInfo.Mode2.BAD_REQUEST));
                    }
                    case 403 -> {
                        return new Pair3(false, null,
                                new ErrorInfo(ErrorInfo.Mode2.FORBIDDEN));
                    }
                    case 413 -> {
                        // 413 becomes PAYLOAD_TOO_LARGE only when media was sent; a text-only 413
                        // is UNEXPECTED_STATUS.
                        if (multiPart) {
                            return new Pair3(false, null,
                                    new ErrorInfo(ErrorInfo.Mode2.PAYLOAD_TOO_LARGE));
                        }

                        return new Pair3(false, null,
                                new ErrorInfo(ErrorInfo.Mode2.UNEXPECTED_STATUS));
                    }
                    case 429 -> {
                        // Error code 1 returns REQUEST_TOO_FAST with tooFastUntil, and code 2
                        // returns SERVER_BUSY with busyUntil. An unparsable body or any other code
                        // gives RATE_LIMITED.
                        RateLimitInfo waitResponse = ApiErrors.Parser.parse(response.errorBody(), RateLimitInfo.class);
                        if (waitResponse != null && waitResponse.error != null) {
                            if (waitResponse.error.code == 1) {
                                return new Pair3(false, null,
                                        new ErrorInfo(ErrorInfo.Mode2.REQUEST_TOO_FAST,
                                                "request too fast", waitResponse.tooFastUntil));
                            }
                            else if (waitResponse.error.code == 2) {
                                return new Pair3(false, null,
                                        new ErrorInfo(ErrorInfo.Mode2.SERVER_BUSY,
                                                "server is busy", waitResponse.busyUntil));
                            }
                        }
                        return new Pair3(false, null,
                                new ErrorInfo(ErrorInfo.Mode2.RATE_LIMITED));
                    }
                    default -> {
                        return new Pair3(false, null,
                                new ErrorInfo(ErrorInfo.Mode2.UNEXPECTED_STATUS));
                    }
                }
            } else {
                return new Pair3(false, null, new ErrorInfo(ErrorInfo.Mode2.FEATURE_DISABLED));
            }
        } catch (Exception ex) {
        }

        // Reached only after an exception got past the inner handlers.
        return new Pair3(false, null, new ErrorInfo(ErrorInfo.Mode2.UNEXPECTED_STATUS));
    }
}
