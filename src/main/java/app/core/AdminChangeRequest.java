/*
 * Gson request body for changing group admins: the jids to promote and to demote go out under the
 * JSON keys promote and demote.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class AdminChangeRequest {

    @SerializedName("promote")
    private List<String> promote;

    @SerializedName("demote")
    private List<String> demote;

    public AdminChangeRequest(List<String> promote, List<String> demote) {
        this.promote = promote;
        this.demote = demote;
    }
}
