/*
 * Gson model of the jid and delivery fields returned by the re-enrollment calls, plus a status
 * code.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


@SuppressWarnings({"CanBeFinal", "unused"})
public class PushMessage {
	@SerializedName("jid") public String jid;
	@SerializedName("delivery") public String delivery;

	public static class PushStatus {
		@SerializedName("code") private int code;
	}
}
