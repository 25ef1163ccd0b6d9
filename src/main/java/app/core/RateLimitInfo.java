package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a 429 answer: the error code says why (1 too fast, 2 server busy) and the matching
 * time says until when, in server milliseconds.
 */
public class RateLimitInfo extends BaseModel {
    @SerializedName("too_fast_until")
    public long tooFastUntil;

    @SerializedName("busy_until")
    public long busyUntil;
}
