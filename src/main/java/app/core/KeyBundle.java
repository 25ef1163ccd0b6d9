package app.core;

/**
 * JSON keys come from the annotation names; for example, iterationCount travels as
 * "iteration_count".
 */
public class KeyBundle {
    @JsonField(name = "salt")
    private String salt;

    @JsonField(name = "iteration_count")
    private int iterationCount;

    @JsonField(name = "jid")
    public String jid;

    @JsonField(name = "key_bundle")
    public String keyBundle;
}
