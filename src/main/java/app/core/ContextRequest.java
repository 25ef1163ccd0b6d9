package app.core;

/**
 * Serializes as {"context": {"id": n}}, with the id nested one level down.
 */
public class ContextRequest extends BaseModel2 {

    @JsonField(value = "context")
    public ContextId context;

    public ContextRequest(ContextId context) {
        this.context = context;
    }

    public static class ContextId {

        @JsonField(value = "id")
        public int id;

        public ContextId(int id) {
            this.id = id;
        }
    }
}
