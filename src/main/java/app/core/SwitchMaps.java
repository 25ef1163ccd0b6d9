/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number, for switch
 * statements over ForwardMode, SignalType and TriState, plus two fixed int tables. Each lookup
 * table is sized to its enum's value count and starts at zero. A zero entry means the constant has
 * no case. All tables are filled once, when the class is first initialized.
 */
package app.core;

// Ordinal lookup tables for switch statements over ForwardMode, SignalType and TriState.
final class SwitchMaps {
    /**
     * Field initializers and the static block run in textual order, so this array exists before
     * the first writes below.
     */
    static final int[] $SwitchMap$app$core$ForwardMode = new int[ForwardMode.values().length];
    /**
     * This stays null until the static block assigns it, just before its own writes.
     */
    static final int[] $SwitchMap$app$core$SignalType;
    static final int[] $SwitchMap$app$core$TriState;
    /** GroupEventIq.GroupEventType by ordinal: GROUP_CREATED as 1 to GROUP_PHOTO_REMOVED as 9. */
    static final int[] groupEventTypes = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    /** BaseService's network events from NETWORK_LOST (1) to NETWORK_CHANGED (3), less one. */
    static final int[] networkStates = {1, 2, 3};

    static {
        // Each write sits in its own try. A NoSuchFieldError for one absent constant leaves only
        // that entry at zero, and the other entries still load.
        try {
            $SwitchMap$app$core$ForwardMode[ForwardMode.FORWARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$ForwardMode[ForwardMode.FORWARD_WITH_EDIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Case numbers follow the listing order: CONNECT_ERROR is 1, PONG is 2, and the call
        // signals run from 3 to 11.
        $SwitchMap$app$core$SignalType = new int[SignalType.values().length];
        try {
            $SwitchMap$app$core$SignalType[SignalType.CONNECT_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.PONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_REGISTER_RESULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_INVITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_ACCEPTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_DECLINED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_CANCEL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_RINGING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_END.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_END_RESULT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.CALL_SETTINGS_UPDATE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Instant-messaging signals take 12 to 21: first the message kinds, then the receipts,
            // then the recall and delete notices.
            $SwitchMap$app$core$SignalType[SignalType.IM_MESSAGE_PEER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_MESSAGE_GROUP.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_MESSAGE_BROADCAST.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_DELIVERY_RECEIPT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_READ_RECEIPT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_RECALL_NOTICE_PEER.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_RECALL_NOTICE_GROUP.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_DELETE_NOTICE_PEER.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_DELETE_NOTICE_GROUP.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.IM_DELETE_NOTICE_BROADCAST.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        // Group events take 22 to 29, call start and end events take 30 to 33, and roster and user
        // events take 34 to 38.
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_CREATED.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_TITLE_CHANGED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_SETTING_CHANGED.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_PARTICIPANTS_JOINED.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_PARTICIPANTS_LEFT.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_ADMIN_CHANGED.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_PHOTO_CHANGED.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_PHOTO_REMOVED.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_PEER_CALL_START.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_PEER_CALL_END.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_CALL_START.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_GROUP_CALL_END.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_ROSTER_CHANGED.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_USER_INFO_CHANGED.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_USER_AVATAR_CHANGED.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_USER_CONFIGURATION_CHANGED.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$SignalType[SignalType.EVENT_WEB_OTP_REQUEST.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        // Unlike the tables above, these writes use fixed slots 0 to 2 instead of ordinals and map
        // them to 1 to 3. TriState.values() must therefore have at least three entries, because an
        // ArrayIndexOutOfBoundsException is not caught here.
        $SwitchMap$app$core$TriState = new int[TriState.values().length];
        try {
            int state = TriState.FIRST;
            $SwitchMap$app$core$TriState[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            int state = TriState.SECOND;
            $SwitchMap$app$core$TriState[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            int state = TriState.THIRD;
            $SwitchMap$app$core$TriState[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
