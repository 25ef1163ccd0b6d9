/*
 * Pairs a dialog id with an actor. Both fields are private, set only in the constructor and have
 * no accessors, so Gson reads them reflectively.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class DialogActor extends BaseModel2 {

    @SerializedName("dialog_id")
    private String dialogId;

    @SerializedName("actor")
    private String actor;

    public DialogActor(String dialogId, String actor) {
        this.dialogId = dialogId;
        this.actor = actor;
    }
}
