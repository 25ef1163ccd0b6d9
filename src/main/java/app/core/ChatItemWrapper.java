/*
 * Wraps a MessageItem and adds a label, a key and an Audience, forwarding id, uuid, timestamp and
 * title calls to the wrapped item. Only the three added fields go into a Parcel, in the order
 * label, key, audience code. The Parcel constructor reads them back in that order and leaves the
 * wrapped item null. Equality and hash code depend only on the wrapped item.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChatItemWrapper implements MessageHolder {

    public static final Parcelable.Creator<ChatItemWrapper> CREATOR = new ItemCreator();

    private MessageItem entry;

    private String label;

    private String subtitle;

    private Audience audience;

    /**
     * Reading must mirror writeToParcel exactly; an audience code outside 0 to 2 makes
     * Audience.fromCode throw.
     */
    public ChatItemWrapper(Parcel in) {
        label = in.readString();
        subtitle = in.readString();
        audience = Audience.fromCode(in.readInt());
    }

    @Override
    public final int describeContents() {
        return entry.describeContents();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(subtitle);
        // audience has no null guard here, so it must be set before the wrapper is written.
        dest.writeInt(audience.getCode());
    }

    public ChatItemWrapper(MessageItem entry) {
        this.entry = entry;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
    }


    @Override
    public final String getKey() {
        // The key is kept in the subtitle field, which setKey writes too.
        return subtitle;
    }

    @Override
    public final void setKey(String key) {
        this.subtitle = key;
    }


    @Override
    public final Audience getThread() {
        return audience;
    }

    @Override
    public final void setThread(Audience audience) {
        this.audience = audience;
    }

    @Override
    public final MessageItem getMessage() {
        return entry;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChatItemWrapper chatItem = (ChatItemWrapper) o;

        // Two wrappers with different labels or audiences still compare equal when their items are
        // equal, and two wrappers with null items are equal.
        if (entry != null) {
            return entry.equals(chatItem.entry);
        }
        return chatItem.entry == null;
    }

    @Override
    public final int hashCode() {
        return entry != null ? entry.hashCode() : 0;
    }

    @Override
    public final long getId() {
        return entry.getId();
    }

    @Override
    public final String getUuid() {
        return entry.getUuid();
    }

    @Override
    public final long getTimestamp() {
        return entry.getTimestamp();
    }

    @Override
    public final String getTitle() {
        return entry.getTitle();
    }

    @Override
    public final void setTitle(String title) {
        entry.setTitle(title);
    }

}
