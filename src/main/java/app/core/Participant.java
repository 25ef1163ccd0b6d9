package app.core;

public class Participant {

    @JsonKey(name = "jid")
    public String jid;

    @JsonKey(name = "admin")
    public boolean admin;

    /**
     * The bundleId argument becomes the value sent under "jid".
     */
    public Participant(String bundleId, boolean admin) {
        this.jid = bundleId;
        this.admin = admin;
    }

}
