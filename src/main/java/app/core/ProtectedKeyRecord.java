/*
 * Gson model of a protected key string paired with a list of recipients. Each Recipient holds a
 * tenant id and a user id, serialized under tenant_id and user_id.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class ProtectedKeyRecord {
    @SerializedName("recipient")
    private final List<Recipient> recipients;
    @SerializedName("protected_key")
    private final String protectedKey;

    public static final class Recipient {
        @SerializedName("tenant_id")
        private final String tenantId;
        @SerializedName("user_id")
        private final String userId;

        public Recipient(String tenantId, String userId) {
            // Nulls are rejected before any field is assigned. tenantId is checked first, so when
            // both values are null the message names tenantId.
            if (tenantId == null) {
                throw new IllegalArgumentException("tenantId is null");
            } else if (userId == null) {
                throw new IllegalArgumentException("userId is null");
            } else {
                this.tenantId = tenantId;
                this.userId = userId;
            }
        }
    }

    public ProtectedKeyRecord(String protectedKey, ArrayList recipients) {
        this.protectedKey = protectedKey;
        // The raw ArrayList is stored by reference, with no null or element checks, unlike
        // Recipient.
        this.recipients = recipients;
    }
}
