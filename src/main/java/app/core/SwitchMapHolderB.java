/*
 * Ordinal-to-case-number tables for Audience and MessageType, built the same way as
 * SwitchMapHolderA. Unset constants stay 0, and a missing constant is skipped through
 * NoSuchFieldError instead of failing initialization.
 */
package app.core;


/**
 * Switch maps for enum switches.
 */
public final class SwitchMapHolderB {

    /**
     * Public, unlike the MessageType table, so code outside the package can switch on Audience
     * through it; PRIVATE, GROUP and BROADCAST map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$o$Audience = new int[Audience.values().length];
    static final int[] $SwitchMap$o$MessageType;

    static {
        try {
            $SwitchMap$o$Audience[Audience.PRIVATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$Audience[Audience.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$Audience[Audience.BROADCAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$MessageType = new int[MessageType.values().length];
        try {
            $SwitchMap$o$MessageType[MessageType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$MessageType[MessageType.SMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$MessageType[MessageType.MEDIA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$MessageType[MessageType.EVENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }

}
