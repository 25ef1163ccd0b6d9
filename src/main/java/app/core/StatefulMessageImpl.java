package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatefulMessageImpl extends MessageBase implements StatefulMessage {

    public static final Parcelable.Creator<StatefulMessageImpl> CREATOR = new StatefulMessageCreator();

    private DeliveryState state;

    public StatefulMessageImpl(String body) {
        super(0, body);
    }

    /**
     * Base fields are read first and the state code last, mirroring writeToParcel.
     */
    public StatefulMessageImpl(Parcel in) {
        super(in);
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



    /**
     * State must be set before writing, since its code is appended after the base fields.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.state.getCode());
    }
}
