/*
 * Static Android helpers for hex encoding, bitmap memory estimates, dimension checks, main-thread
 * checks and small collection conversions. The helpers share no state except the hex buffer, which
 * toHexString guards with a lock on that buffer.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ChatUtils {
    private static final char[] HEX_DIGITS;
    private static final char[] hexBuffer;

    public static String toHexString(byte[] data) {
        char[] digits = hexBuffer;
        // Locks the shared 64-char buffer so concurrent calls cannot interleave their digits. Each
        // byte fills two slots, so the input must be at most 32 bytes.
        synchronized (digits) {
            int i, j = 0;
            for (i = 0; i < data.length; i++) {
                int x = data[i] & 255;
                // The high nibble comes first: byte 0xA5 (-91) masks to 165, giving 'a' and then
                // '5'.
                digits[j++] = HEX_DIGITS[x >>> 4];
                digits[j++] = HEX_DIGITS[x & 15];
            }
            return new String(digits, 0, j);
        }
    }

    @TargetApi(19)
    public static int getBitmapByteCount(Bitmap bitmap) {
        // On API 19 and later this uses the allocation size. Below 19, or if that call throws
        // NullPointerException, it falls back to rows times row bytes: 100 rows of 400 bytes give
        // 40000.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
            }
        }
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static int getBitmapSize(int width, int height, Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // A null config counts as ARGB_8888. A 100x50 RGB_565 bitmap gives 100 * 50 * 2 = 10000
        // bytes, and unlisted configs count 4 bytes per pixel.
        switch (config) {
            case ARGB_8888:
                return (width * height) * 4;
            case RGB_565:
            case ARGB_4444:
                return (width * height) * 2;
            case ALPHA_8:
                return width * height;
            default:
                return (width * height) * 4;
        }
    }

    // Integer.MIN_VALUE is accepted as a special size value
    public static boolean areDimensionsValid(int width, int height) {
        boolean valid = true;
        // Zero and negative sizes are rejected, so width 0 or height -1 gives false.
        boolean widthValid = width > 0 || width == Integer.MIN_VALUE;
        if (!widthValid || !(height > 0 || height == Integer.MIN_VALUE)) {
            valid = false;
        }
        return valid;
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Throws IllegalArgumentException whenever the calling thread's looper is not the main
            // looper, including on threads that have no looper.
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNotOnMainThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    public static ArrayDeque newArrayDeque(int initialCapacity) {
        return new ArrayDeque(initialCapacity);
    }

    public static ArrayList toArrayList(Set elements) {
        // The list is presized to the set's size and takes the set iterator's order.
        ArrayList<Object> list = new ArrayList(elements.size());
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }

    static {
        HEX_DIGITS = "0123456789abcdef".toCharArray();
        hexBuffer = new char[64];
    }
}
