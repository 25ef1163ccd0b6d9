/*
 * Request body that nests an integer context id one level down. For example, new
 * ContextRequest(new ContextId(3)) produces a "context" key holding {"id":3}.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ContextRequest extends BaseModel2 {

    @SerializedName("context")
    public ContextId context;

    public ContextRequest(ContextId context) {
        this.context = context;
    }

    public static class ContextId {

        @SerializedName("id")
        public int id;

        public ContextId(int id) {
            this.id = id;
        }
    }
}
