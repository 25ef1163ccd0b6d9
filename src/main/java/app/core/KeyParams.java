/*
 * A parameter map that starts with KEY_USAGE and KEY_VERSION entries, as
 * ServerKeyReference.forServer builds before defaults are filled in.
 */
package app.core;

import java.util.HashMap;

public final class KeyParams extends HashMap<String, String> {
	private String keyUsage;
	private String keyVersion;

	KeyParams(String keyUsage, String keyVersion) {
		super();
		this.keyUsage = keyUsage;
		this.keyVersion = keyVersion;
		this.put("KEY_USAGE", this.keyUsage);
		this.put("KEY_VERSION", this.keyVersion);
	}
}
