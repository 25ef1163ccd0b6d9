/*
 * Holds a table that maps each RoundedTransformation.CornerType constant's ordinal to a fixed case
 * number from 1 to 15, so a switch over a corner type can branch on a stable int instead of on the
 * ordinal. The table is filled once, in the static initializer, when the class loads.
 */
package app.core;

import com.renviro.common.widget.RoundedTransformation;

// Ordinal lookup table used by switch statements over the corner type
public final class CornerTypeSwitchMap
{
    /**
     * Sized from values().length, so every ordinal is a valid index; any constant not assigned
     * below keeps the default 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType = new int[RoundedTransformation.CornerType.values().length];

    static {
        // Each assignment sits in its own try, so if a named constant does not exist at run time
        // the NoSuchFieldError is swallowed and the remaining entries are still filled.
        try {
            // Example: if ALL has ordinal 0, slot 0 gets 1, and a switch reading that slot takes
            // the ALL case.
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.TOP_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.TOP_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.BOTTOM_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.BOTTOM_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.TOP.ordinal()] = 6;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.BOTTOM.ordinal()] = 7;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.LEFT.ordinal()] = 8;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.RIGHT.ordinal()] = 9;
        } catch (NoSuchFieldError ignore){}
        try {
            // Case numbers follow the order listed here, not the enum's declaration order, so
            // reordering the enum constants does not change which case a constant reaches.
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.OTHER_TOP_LEFT.ordinal()] = 10;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.OTHER_TOP_RIGHT.ordinal()] = 11;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.OTHER_BOTTOM_LEFT.ordinal()] = 12;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.OTHER_BOTTOM_RIGHT.ordinal()] = 13;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT.ordinal()] = 14;
        } catch (NoSuchFieldError ignore){}
        try {
            // The last entry gives 15; an ordinal that reads 0 here belongs to a constant this
            // table does not cover.
            $SwitchMap$com$renviro$common$widget$RoundedTransformation$CornerType[RoundedTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT.ordinal()] = 15;
        } catch (NoSuchFieldError ignore){}
    }
}
