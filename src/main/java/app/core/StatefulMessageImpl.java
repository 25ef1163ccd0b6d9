/*
 * Concrete message that adds a delivery state, a read time, a sender id and a conversation id to
 * MessageBase. Only the delivery state is parcelled, appended after MessageBase's fields.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatefulMessageImpl extends MessageBase implements StatefulMessage {

    public static final Parcelable.Creator<StatefulMessageImpl> CREATOR = new StatefulMessageCreator();

    private DeliveryState state;
    private long readAt;
    private String senderId;
    private String conversationId;

    public StatefulMessageImpl(String body) {
        // Hands MessageBase 0 as the conversation id and the given string as the jid; state stays
        // null until setState is called.
        super(0, body);
    }

    public StatefulMessageImpl(Parcel in) {
        super(in);
        // Read after MessageBase has consumed its fields. readAt, senderId and conversationId are
        // not in the Parcel and come back as defaults.
        this.state = DeliveryState.fromCode(in.readInt());
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final DeliveryState getState() {
        return state;
    }

    @Override
    public final void setState(DeliveryState state) {
        this.state = state;
    }



    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // state.getCode() has no null guard, so setState must run before the message is written.
        dest.writeInt(this.state.getCode());
    }

    /** When the receipt's message was read, for a READ receipt. */
    public final long getReadAt() {
        return readAt;
    }

    public final void setReadAt(long readAt) {
        this.readAt = readAt;
    }

    /** Who sent the message the receipt is for. */
    public final String getSenderId() {
        return senderId;
    }

    public final void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * A separate string field, not the numeric conversation id passed up through the MessageBase
     * constructor.
     */
    public final String getConversationId() {
        return conversationId;
    }

    public final void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
