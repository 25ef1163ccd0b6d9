/*
 * Lookup tables that map enum ordinals to the case numbers 1..n, which switches elsewhere use for
 * ChatType, CallEvent.Type and Audience. Constants not set, such as ChatType.UNKNOWN, keep 0 and
 * so reach the switch's default. Each assignment catches NoSuchFieldError, so a constant missing
 * at runtime leaves its slot at 0 instead of failing class initialization.
 */
package app.core;


/**
 * Switch maps for enum switches.
 */
final class SwitchMapHolderA {

    /**
     * The table is sized to the number of ChatType constants, so every ordinal is a valid index.
     */
    static final int[] $SwitchMap$o$MessagesResponse$MessageKind = new int[SyncResponse.ChatType.values().length];
    static final int[] $SwitchMap$o$CallEvent$Type;
    static final int[] $SwitchMap$o$Audience;

    static {
        try {
            $SwitchMap$o$MessagesResponse$MessageKind[SyncResponse.ChatType.IM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$MessagesResponse$MessageKind[SyncResponse.ChatType.CALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$MessagesResponse$MessageKind[SyncResponse.ChatType.EVENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The CallEvent.Type table maps peer call start and end to 1 and 2, and group call start
        // and end to 3 and 4.
        $SwitchMap$o$CallEvent$Type = new int[CallEvent.Type.values().length];
        try {
            $SwitchMap$o$CallEvent$Type[CallEvent.Type.PEER_CALL_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$CallEvent$Type[CallEvent.Type.PEER_CALL_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$CallEvent$Type[CallEvent.Type.GROUP_CALL_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$CallEvent$Type[CallEvent.Type.GROUP_CALL_END.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$o$Audience = new int[Audience.values().length];
        try {
            $SwitchMap$o$Audience[Audience.PRIVATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$Audience[Audience.GROUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$o$Audience[Audience.BROADCAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
