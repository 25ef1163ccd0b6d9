/*
 * Maps each ReaderViewPagerTransformer.TransformType ordinal to a case number: FLOW 1, SLIDE_OVER
 * 2, DEPTH 3 and ZOOM 4. The table is filled once when the class loads.
 */
package app.core;

import com.renviro.common.widget.ReaderViewPagerTransformer;

// Ordinal lookup table used by switch statements over the transform type
public final class TransformTypeSwitchMap
{
    /**
     * Its length comes from values(), so any constant not listed below keeps 0 and matches none of
     * the four cases.
     */
    public static final int[] $SwitchMap$com$renviro$common$widget$ReaderViewPagerTransformer$TransformType = new int[ReaderViewPagerTransformer.TransformType.values().length];

    static {
        // Each try covers one entry: if that constant is absent at run time, the NoSuchFieldError
        // is dropped and the other entries are still set.
        try {
            $SwitchMap$com$renviro$common$widget$ReaderViewPagerTransformer$TransformType[ReaderViewPagerTransformer.TransformType.FLOW.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}

        try {
            $SwitchMap$com$renviro$common$widget$ReaderViewPagerTransformer$TransformType[ReaderViewPagerTransformer.TransformType.SLIDE_OVER.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}

        try {
            $SwitchMap$com$renviro$common$widget$ReaderViewPagerTransformer$TransformType[ReaderViewPagerTransformer.TransformType.DEPTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}

        try {
            $SwitchMap$com$renviro$common$widget$ReaderViewPagerTransformer$TransformType[ReaderViewPagerTransformer.TransformType.ZOOM.ordinal()] = 4;
        } catch (NoSuchFieldError ignore){}

    }
}
