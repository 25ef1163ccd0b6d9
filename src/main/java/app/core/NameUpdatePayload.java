/*
 * Gson-mapped ContentUpdate that carries the new name from the updated_name JSON key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class NameUpdatePayload extends ContentUpdate {
    @SerializedName("updated_name")
    public String updatedName;
}
