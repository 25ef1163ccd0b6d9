package app.core;

import app.core.ln;

/**
 * Response body of both re-enrollment calls in EnrollmentApi.
 */
@SuppressWarnings({"CanBeFinal", "unused"})
public class PushMessage {
	@ln(ॱ = "jid") public String jid;
	@ln(ॱ = "delivery") public String delivery;

	public static class PushStatus {
		@ln(ॱ = "code") private int code;
	}
}
