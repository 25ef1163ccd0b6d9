/*
 * Classifies MIME type strings against fixed lists of image, video, audio and PDF types that the
 * static block fills once. The is* checks and isSupported match exact, case-sensitive strings, so
 * "IMAGE/PNG" matches nothing. getMediaType combines the checks in a set order to pick a
 * MediaType, whose integer code converts back through fromCode.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class MediaTypes
{
    /**
     * The lists are mutable, and getImageTypes and getVideoTypes return the lists themselves
     * rather than copies. A caller that changes them changes every later check.
     */
    private static final ArrayList imageTypes;
    private static final ArrayList videoTypes;
    private static final ArrayList audioTypes;
    private static final ArrayList documentTypes;
    
    /**
     * This returns false for null and for unlisted types. "text/plain" is not in any list, so it
     * counts as unsupported even though getMediaType maps it to TEXT.
     */
    public static boolean isSupported(final String s) {
        return MediaTypes.imageTypes.contains(s) || MediaTypes.videoTypes.contains(s) || MediaTypes.audioTypes.contains(s) || MediaTypes.documentTypes.contains(s);
    }
    
    public static boolean isGif(final String s) {
        return TextUtils.equals((CharSequence)s, (CharSequence)"image/gif");
    }
    
    /**
     * TextUtils.equals is null-safe, and no list holds a null, so a null type returns false rather
     * than throwing.
     */
    public static boolean isImage(final String s) {
        final Iterator<String> iterator = MediaTypes.imageTypes.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals((CharSequence)s, (CharSequence)iterator.next())) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isVideo(final String s) {
        final Iterator<String> iterator = MediaTypes.videoTypes.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals((CharSequence)s, (CharSequence)iterator.next())) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isAudio(final String s) {
        final Iterator<String> iterator = MediaTypes.audioTypes.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals((CharSequence)s, (CharSequence)iterator.next())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only "application/pdf" is in the document list, so this is true for that one string.
     */
    public static boolean isPdf(final String s) {
        final Iterator<String> iterator = MediaTypes.documentTypes.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals((CharSequence)s, (CharSequence)iterator.next())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The empty check runs first, so null never reaches s.equals below. "image/gif" is tested
     * before isImage because it also appears in the image list and would otherwise map to IMAGE.
     * For example, "audio/mp4" maps to AUDIO and "video/mp4" to VIDEO.
     */
    public static MediaType getMediaType(final String s) {
        MediaType mediaType;
        if (TextUtils.isEmpty((CharSequence)s)) {
            mediaType = MediaType.UNKNOWN;
        }
        else if (TextUtils.equals((CharSequence)s, (CharSequence)"image/gif")) {
            mediaType = MediaType.IMAGE_GIF;
        }
        else if (isImage(s)) {
            mediaType = MediaType.IMAGE;
        }
        else if (isAudio(s)) {
            mediaType = MediaType.AUDIO;
        }
        else if (isVideo(s)) {
            mediaType = MediaType.VIDEO;
        }
        else if (isPdf(s)) {
            mediaType = MediaType.PDF;
        }
        else if (s.equals("text/plain")) {
            mediaType = MediaType.TEXT;
        }
        else {
            mediaType = MediaType.UNKNOWN;
        }
        return mediaType;
    }
    
    public static ArrayList getImageTypes() {
        return MediaTypes.imageTypes;
    }
    
    public static ArrayList getVideoTypes() {
        return MediaTypes.videoTypes;
    }
    
    static {
        imageTypes = new ArrayList();
        videoTypes = new ArrayList();
        audioTypes = new ArrayList();
        documentTypes = new ArrayList();
        MediaTypes.imageTypes.add("image/png");
        MediaTypes.imageTypes.add("image/jpeg");
        MediaTypes.imageTypes.add("image/jpg");
        MediaTypes.imageTypes.add("image/gif");
        MediaTypes.imageTypes.add("image/bmp");
        MediaTypes.imageTypes.add("image/webp");
        MediaTypes.imageTypes.add("image/x-ms-bmp");
        MediaTypes.videoTypes.add("video/mp4");
        MediaTypes.videoTypes.add("video/mpeg");
        MediaTypes.audioTypes.add("audio/mp4");
        MediaTypes.audioTypes.add("audio/wav");
        MediaTypes.audioTypes.add("audio/mpeg");
        MediaTypes.audioTypes.add("audio/mp3");
        MediaTypes.documentTypes.add("application/pdf");
    }
    
    public enum MediaType
    {
        UNKNOWN(0), 
        IMAGE(1), 
        IMAGE_GIF(2), 
        VIDEO(3), 
        AUDIO(4), 
        PDF(5), 
        TEXT(6);
        
        /**
         * fromCode matches literal numbers rather than this field. Changing a code here without
         * changing the switch breaks the round trip.
         */
        public int code;
        
        private MediaType(final int code) {
            this.code = code;
        }
        
        /**
         * Codes 0 to 6 map back to their constants; for example, 3 gives VIDEO. Any other value
         * throws IllegalArgumentException, so the method never returns null.
         */
        public static MediaType fromCode(final int n) {
            MediaType mediaType = null;
            switch (n) {
                default: {
                    throw new IllegalArgumentException("invalid code");
                }
                case 0: {
                    mediaType = MediaType.UNKNOWN;
                    break;
                }
                case 1: {
                    mediaType = MediaType.IMAGE;
                    break;
                }
                case 2: {
                    mediaType = MediaType.IMAGE_GIF;
                    break;
                }
                case 3: {
                    mediaType = MediaType.VIDEO;
                    break;
                }
                case 4: {
                    mediaType = MediaType.AUDIO;
                    break;
                }
                case 5: {
                    mediaType = MediaType.PDF;
                    break;
                }
                case 6: {
                    mediaType = MediaType.TEXT;
                    break;
                }
            }
            return mediaType;
        }
    }
}
