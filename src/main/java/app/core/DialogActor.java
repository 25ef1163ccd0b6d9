package app.core;

/**
 * A dialog id and an actor, both fixed at construction.
 */
public class DialogActor extends BaseModel2 {

    @JsonField(value = "dialog_id")
    private String dialogId;

    @JsonField(value = "actor")
    private String actor;

    public DialogActor(String dialogId, String actor) {
        this.dialogId = dialogId;
        this.actor = actor;
    }
}
