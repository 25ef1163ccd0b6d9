/*
 * Holds boolean flags, each fixed once when the class is initialized, that say whether the
 * device's Build.VERSION.SDK_INT reaches a given Android API level, so callers read a field
 * instead of comparing versions themselves.
 */
package app.core;

import android.os.Build;

public final class ApiLevel
{
    /**
     * True from API 16 (JELLY_BEAN) upward; hasJellyBeanSupport and hasJellyBeanFlag use the
     * identical comparison, so all three always agree.
     */
    public static final boolean hasJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    public static final boolean hasJellyBeanSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    public static final boolean hasJellyBeanFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    static
    {
        // Pre-KitKat codename check; the result is not used
        if (Build.VERSION.SDK_INT < 19)
        {
            "KeyLimePie".equals(Build.VERSION.CODENAME);
        }
    }

    /**
     * JELLY_BEAN_MR1 is 17, so this flag and hasJellyBeanMr1Alt always hold the same value.
     */
    public static final boolean hasJellyBeanMr1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean hasJellyBeanMr1Alt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    /**
     * JELLY_BEAN_MR2 is 18, so this flag and hasJellyBeanMr2Alt always agree.
     */
    public static final boolean hasJellyBeanMr2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean hasJellyBeanMr2Alt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    static
    {
        // Pre-KitKat codename check; the result is not used
        if (Build.VERSION.SDK_INT < 19)
        {
            "KeyLimePie".equals(Build.VERSION.CODENAME);
        }
    }
}
