/*
 * Gson reply model extending BaseModel with one string under the JSON key uuid.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class UuidResponse extends BaseModel {
    @SerializedName("uuid")
    public String uuid;
}
