/*
 * Request body that Gson serializes for the re-enrollment call, with the JSON keys given in the
 * annotations.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


@SuppressWarnings({"CanBeFinal", "SpellCheckingInspection"})
public class ClientInfo2 {
	@SerializedName("jid") String jid;
	@SerializedName("locale") String locale;
	// Serialized under the key instance_id, not the field name.
	@SerializedName("instance_id") String instanceId;

	public ClientInfo2(final String jid, final String locale, final String instanceId) {
		this.jid = jid;
		this.locale = locale;
		this.instanceId = instanceId;
	}
}
