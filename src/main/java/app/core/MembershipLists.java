/*
 * Gson reply model extending BaseModel, with two string lists under the JSON keys members and
 * nonmembers.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class MembershipLists extends BaseModel {
    @SerializedName("nonmembers")
    public List<String> nonmembers;
    @SerializedName("members")
    public List<String> members;
}
