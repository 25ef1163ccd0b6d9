package app.core;

import app.core.ln;

@SuppressWarnings({"CanBeFinal", "SpellCheckingInspection"})
public class ClientInfo2 {
	@ln(ॱ = "jid") String jid;
	@ln(ॱ = "locale") String locale;
	@ln(ॱ = "instance_id") String instanceId;

	// Request body for completeReEnroll in EnrollmentApi.
	public ClientInfo2(final String jid, final String locale, final String instanceId) {
		this.jid = jid;
		this.locale = locale;
		this.instanceId = instanceId;
	}
}
