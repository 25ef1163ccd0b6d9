/*
 * Lets a stream loader get a video picture for a media Uri. readPage finds the media item. When
 * its file is stored locally, it writes a temporary copy, takes a frame and returns it as a JPEG
 * stream. Otherwise, or on any failure, it returns the message's stored thumbnail bytes, or null
 * if there are none.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Loads a video's picture for the media lists, by the media Uri of its message: a frame of the
 * stored video when it is on the device, else the thumbnail that came with the message.
 */
public final class VideoLoader implements StreamLoading.LoaderFactory<Uri> {
    final MediaManager resolver;

    public VideoLoader(MediaManager resolver) {
        this.resolver = resolver;
    }

    @Override
    public ResourceLoader build(Uri uri, int width, int height) {
        // width and height are ignored, and each request gets its own fetcher bound to the Uri.
        return new FrameFetcher(uri);
    }

    final class FrameFetcher implements ResourceLoader {
        private final Uri uri;

        FrameFetcher(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void open() {
        }

        @Override
        public Object readPage(int page) {
            String mediaId = TalkContract.Medias.getMediaId(uri);
            // A Uri without a media id throws instead of falling back to the thumbnail.
            if (TextUtils.isEmpty(mediaId)) {
                throw new IllegalArgumentException("invalid message id");
            }
            TransferItem item = resolver.getMedia(mediaId);
            if (item != null && item.getState() == TransferState.LOCAL) {
                // For description "abc" and remote url "x1", the file read is <storage
                // dir>/Media/abc_x1.
                File media = new File(new File(resolver.getStorageDir(), "Media"), item.getDescription() + "_" + item.getRemoteUrl());
                File temp = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // The retriever reads the temporary copy's path, and that copy is deleted in
                    // finally whether or not a frame was taken.
                    temp = resolver.decryptToTempFile(media);
                    retriever.setDataSource(temp.getAbsolutePath());
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The frame is compressed to JPEG at quality 85 in memory.
                        frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                        return new ByteArrayInputStream(out.toByteArray());
                    }
                } catch (Exception e) {
                    // the stored thumbnail is used below
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        // already released
                    }
                    if (temp != null) {
                        temp.delete();
                    }
                }
            }
            // This is reached when the item is missing or not LOCAL, when extraction threw, or
            // when no frame came back.
            byte[] thumbnail = resolver.getThumbnail(mediaId);
            return thumbnail != null ? new ByteArrayInputStream(thumbnail) : null;
        }

        @Override
        public void close() {
        }

        @Override
        public String getName() {
            // Names the resource by media id, the same value readPage resolves.
            return TalkContract.Medias.getMediaId(uri);
        }
    }
}
