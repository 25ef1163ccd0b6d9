package app.core;

import java.util.List;

/**
 * Body of GroupApi.updateAdmins, sent as the "promote" and "demote" lists.
 */
public class AdminChangeRequest {

    @JsonKey(name = "promote")
    private List<String> promote;

    @JsonKey(name = "demote")
    private List<String> demote;

    public AdminChangeRequest(List<String> promote, List<String> demote) {
        this.promote = promote;
        this.demote = demote;
    }
}
