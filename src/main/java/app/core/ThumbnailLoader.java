/*
 * Makes preview bitmaps no larger than SIZE on the longest side from a content Uri: images through
 * BitmapUtils' scaled decode, videos by taking a frame with MediaMetadataRetriever and shrinking
 * it in scale, and PDFs by rendering page 0 onto a white bitmap. Each path catches its failures
 * and gives null. The forImage, forVideo and forPdf methods only forward to the matching method.
 */
package app.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * The preview bitmaps stored with an outgoing or draft attachment: a scaled image, a video's
 * first frame or a PDF's first page. Each gives null where no preview can be made.
 */
public final class ThumbnailLoader {

    /** The longest side of a preview, in pixels. */
    private static final int SIZE = 256;

    private ThumbnailLoader() {
    }

    public static Bitmap imageThumbnail(Application app, Uri uri) {
        try {
            // Catching Throwable also turns errors such as OutOfMemoryError into a null preview.
            return BitmapUtils.decodeScaledBitmap(app, uri, SIZE, SIZE);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Bitmap videoThumbnail(Application app, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(app, uri);
            // scale keeps a null frame or a small frame as it is and only shrinks frames larger
            // than SIZE.
            return scale(retriever.getFrameAtTime());
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Release runs on success and on failure, and an exception from it is swallowed so the
            // frame already picked is still returned.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    public static Bitmap pdfThumbnail(Application app, Uri uri) {
        // A missing file, an unreadable PDF or a document with no pages throws here or in
        // openPage, which gives null. The page, renderer and descriptor close in that order.
        try (ParcelFileDescriptor descriptor = app.getContentResolver().openFileDescriptor(uri, "r");
             PdfRenderer renderer = new PdfRenderer(descriptor);
             PdfRenderer.Page page = renderer.openPage(0)) {
            // The ratio can be above 1. A 1024x512 page gives min(0.25, 0.5) = 0.25, so 256x128,
            // while a 100x50 page gives 2.56, also 256x128.
            float ratio = Math.min((float) SIZE / page.getWidth(), (float) SIZE / page.getHeight());
            // Each side is at least 1, because createBitmap rejects a zero size, which a very thin
            // page would otherwise round down to.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * ratio)),
                    Math.max(1, (int) (page.getHeight() * ratio)), Bitmap.Config.ARGB_8888);
            // The page is drawn over opaque white, so areas the page leaves blank don't stay
            // transparent.
            bitmap.eraseColor(0xffffffff);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Exception | LinkageError e) {
            // no thumbnail where the platform's PDF renderer is missing (a host without it)
            return null;
        }
    }

    public static Bitmap forImage(Application app, Uri uri) {
        return imageThumbnail(app, uri);
    }

    public static Bitmap forVideo(Application app, Uri uri) {
        return videoThumbnail(app, uri);
    }

    public static Bitmap forPdf(Application app, Uri uri) {
        return pdfThumbnail(app, uri);
    }

    private static Bitmap scale(Bitmap frame) {
        if (frame == null || Math.max(frame.getWidth(), frame.getHeight()) <= SIZE) {
            return frame;
        }
        // A 1920x1080 frame gives ratio 256/1920, so extractThumbnail makes 256x144.
        float ratio = (float) SIZE / Math.max(frame.getWidth(), frame.getHeight());
        return ThumbnailUtils.extractThumbnail(frame, (int) (frame.getWidth() * ratio), (int) (frame.getHeight() * ratio));
    }
}
