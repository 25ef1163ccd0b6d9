/*
 * Holds six lookup tables, each mapping one enum's constant ordinals to fixed case numbers
 * starting at 1, so switches can branch on stable ints. The static initializer fills them in field
 * order, and every array except the first is created inside it just before its entries are set.
 * Field names don't all match the enum that sizes them: MessageStatus is indexed by DeliveryState,
 * MessageKind by ShareType, and Attachment$MediaType by MediaTypes.MediaType.
 */
package app.core;


// Ordinal lookup tables used by switch statements over these enums
public final class MessageEnumSwitchMaps
{
    /**
     * Created at declaration, so it exists before the static block runs; its length equals
     * DeliveryState.values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$core$MessageStatus = new int[DeliveryState.values().length];
    public static final int[] $SwitchMap$app$core$MessageKind;
    public static final int[] $SwitchMap$app$core$Attachment$MediaType;
    public static final int[] $SwitchMap$app$core$MessageType;
    public static final int[] $SwitchMap$app$core$ForwardMode;
    public static final int[] $SwitchMap$app$core$ChatEventType;

    static {
        // Each entry has its own try: a constant absent at run time throws NoSuchFieldError, which
        // is ignored so later entries still load, and that slot stays 0, matching no case.
        try {
            // Example: with PENDING at ordinal 0, index 0 holds 1; FAILED maps to 5 at whatever
            // index its ordinal gives.
            $SwitchMap$app$core$MessageStatus[DeliveryState.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageStatus[DeliveryState.SENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageStatus[DeliveryState.RECEIVED.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageStatus[DeliveryState.READ.ordinal()] = 4;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageStatus[DeliveryState.FAILED.ordinal()] = 5;
        } catch (NoSuchFieldError ignore){}
        // Each later table is sized from its own enum right before it is filled, so no assignment
        // reaches an array that is still null.
        $SwitchMap$app$core$MessageKind = new int[ShareType.values().length];
        try {
            $SwitchMap$app$core$MessageKind[ShareType.MEDIA.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageKind[ShareType.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageKind[ShareType.SELF_DESTRUCT.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageKind[ShareType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignore){}
        // The five listed media types map to 1 through 5; any other MediaType ordinal stays 0.
        $SwitchMap$app$core$Attachment$MediaType = new int[MediaTypes.MediaType.values().length];
        try {
            $SwitchMap$app$core$Attachment$MediaType[MediaTypes.MediaType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$Attachment$MediaType[MediaTypes.MediaType.IMAGE_GIF.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$Attachment$MediaType[MediaTypes.MediaType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$Attachment$MediaType[MediaTypes.MediaType.AUDIO.ordinal()] = 4;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$Attachment$MediaType[MediaTypes.MediaType.PDF.ordinal()] = 5;
        } catch (NoSuchFieldError ignore){}
        // Only the four call-related MessageType constants get cases; every other message type
        // stays 0 and falls to a switch's default branch.
        $SwitchMap$app$core$MessageType = new int[MessageType.values().length];
        try {
            $SwitchMap$app$core$MessageType[MessageType.CALL_INCOMING.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageType[MessageType.CALL_OUTGOING.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageType[MessageType.CALL_INCOMING_MISSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$MessageType[MessageType.CALL_OUTGOING_CANCELLED.ordinal()] = 4;
        } catch (NoSuchFieldError ignore){}
        // The three forwarding modes map to 1, 2 and 3 in the order NONE, FORWARD,
        // FORWARD_WITH_EDIT.
        $SwitchMap$app$core$ForwardMode = new int[ForwardMode.values().length];
        try {
            $SwitchMap$app$core$ForwardMode[ForwardMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ForwardMode[ForwardMode.FORWARD.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ForwardMode[ForwardMode.FORWARD_WITH_EDIT.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}
        // ChatEventType gets 16 cases in the order listed here.
        $SwitchMap$app$core$ChatEventType = new int[ChatEventType.values().length];
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_IN_START.ordinal()] = 1;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_IN_END.ordinal()] = 2;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_OUT_START.ordinal()] = 3;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_OUT_END.ordinal()] = 4;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_IN_START.ordinal()] = 5;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_IN_END.ordinal()] = 6;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_OUT_START.ordinal()] = 7;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_OUT_END.ordinal()] = 8;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_IN_VIDEO_START.ordinal()] = 9;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_IN_VIDEO_END.ordinal()] = 10;
        } catch (NoSuchFieldError ignore){}
        try {
            // PEER_CALL_OUT_VIDEO_END is numbered 11 and PEER_CALL_OUT_VIDEO_START 12, so a case
            // number says nothing about the enum's declaration order or about start and end
            // pairing.
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_OUT_VIDEO_END.ordinal()] = 11;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.PEER_CALL_OUT_VIDEO_START.ordinal()] = 12;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_IN_VIDEO_START.ordinal()] = 13;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_OUT_VIDEO_START.ordinal()] = 14;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_IN_VIDEO_END.ordinal()] = 15;
        } catch (NoSuchFieldError ignore){}
        try {
            $SwitchMap$app$core$ChatEventType[ChatEventType.GROUP_CALL_OUT_VIDEO_END.ordinal()] = 16;
        } catch (NoSuchFieldError ignore){}
    }
}
