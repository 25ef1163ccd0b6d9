package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Ordering uses only utc, so two requests with equal utc compare as 0 even when every other field
 * differs.
 */
public final class LocationRequest
    implements Comparable, Parcelable
{

    public static final Parcelable.Creator<LocationRequest> CREATOR = new LocationRequestCreator();
    private final String userJid;
    final String responseKey;
    private final long expiryTs;
    final double zoneRadius;
    final double zoneLatitude;
    final double zoneLongitude;
    private final long utc;

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    public LocationRequest(Parcel parcel)
    {
        userJid = parcel.readString();
        responseKey = parcel.readString();
        expiryTs = parcel.readLong();
        zoneRadius = parcel.readDouble();
        zoneLatitude = parcel.readDouble();
        zoneLongitude = parcel.readDouble();
        utc = parcel.readLong();
    }

    public LocationRequest(String userJid, String responseKey, long expiryTs, double zoneRadius, double zoneLatitude, double zoneLongitude, 
            long utc)
    {
        this.userJid = userJid;
        this.responseKey = responseKey;
        this.expiryTs = expiryTs;
        this.zoneRadius = zoneRadius;
        this.zoneLatitude = zoneLatitude;
        this.zoneLongitude = zoneLongitude;
        this.utc = utc;
    }

    @Override
    public final String toString()
    {
        // String.valueOf prints a null jid or key as "null" instead of failing.
        String jid = String.valueOf(userJid);
        String key = String.valueOf(responseKey);
        // The initial capacity is the two string lengths plus 128 for labels and numbers; the
        // builder grows if that is too short.
        return (new StringBuilder(jid.length() + 128 + key.length())).append("LocationRequest[userJID=").append(jid).append(", responseKey=").append(key).append(", expiryTs=").append(expiryTs).append(", zoneRadius=").append(zoneRadius).append(", zoneLatitude=").append(zoneLatitude).append(", zoneLongitude=").append(zoneLongitude).append(", utc=").append(utc).append("]").toString();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == null)
        {
            throw new NullPointerException();
        }
        if (!(obj instanceof LocationRequest))
        {
            return false;
        }
        // TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(userJid, ((LocationRequest)obj).userJid))
        {
            return false;
        }
        if (!TextUtils.equals(responseKey, ((LocationRequest)obj).responseKey))
        {
            return false;
        }
        if (expiryTs != ((LocationRequest)obj).expiryTs)
        {
            return false;
        }
        // Doubles are compared with !=, so NaN never matches itself and 0.0 matches -0.0.
        if (zoneRadius != ((LocationRequest)obj).zoneRadius)
        {
            return false;
        }
        if (zoneLatitude != ((LocationRequest)obj).zoneLatitude)
        {
            return false;
        }
        if (zoneLongitude != ((LocationRequest)obj).zoneLongitude)
        {
            return false;
        } else
        {
            return super.equals(obj);
        }
    }

    // Orders requests by their utc timestamp.
    @Override
    public final int compareTo(Object obj)
    {
        if (!(obj instanceof LocationRequest))
        {
            throw new IllegalArgumentException("invalid object type");
        }
        if (utc > ((LocationRequest)obj).utc)
        {
            return 1;
        }
        return utc >= ((LocationRequest)obj).utc ? 0 : -1;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(userJid);
        parcel.writeString(responseKey);
        parcel.writeLong(expiryTs);
        parcel.writeDouble(zoneRadius);
        parcel.writeDouble(zoneLatitude);
        parcel.writeDouble(zoneLongitude);
        parcel.writeLong(utc);
    }
}
