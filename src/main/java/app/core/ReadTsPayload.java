/*
 * Gson-mapped BaseModel2 subtype that holds a JID and an updated_ts timestamp.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ReadTsPayload extends BaseModel2 {
    @SerializedName("jid")
    public String jid;

    @SerializedName("updated_ts")
    public long updatedTs;
}
