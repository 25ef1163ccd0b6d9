/*
 * Identifies a key by its KeyType and a map of named parameters. Equality and hashing use both.
 * The tenant id comes from different sources depending on whether the type is one of the three V5
 * types.
 */
package app.core;

import java.util.HashMap;

public abstract class KeyIdentity {
	public final HashMap<String, String> parameters;
	public final KeyType keyType;

	KeyIdentity(KeyType keyType, HashMap parameters) {
		this.keyType = keyType;
		this.parameters = parameters;
	}

	public final boolean isV5Key() {
		return (this.keyType == KeyType.V5_DOMAIN_KEY || this.keyType == KeyType.V5_SERVER_KEY || this.keyType == KeyType.V5_KEYID_KEY);
	}

	public final String getTenantId() {
		if (this.isV5Key()) {
			// A V5_SERVER_KEY gives "0", and a V5_DOMAIN_KEY gives its V5_DOMAIN_SN parameter. A
			// SERVER_KEY, which is not V5, gives TENANT_ID, or null if that entry is absent.
			return (String) (this.keyType == KeyType.V5_SERVER_KEY ? "0" : this.parameters.get("V5_DOMAIN_SN"));
		} else {
			return (String) this.parameters.get("TENANT_ID");
		}
	}

	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.keyType + ", " + this.parameters + ")";
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other != null && this.getClass() == other.getClass()) {
			KeyIdentity that = (KeyIdentity) other;
			if (this.keyType != null) {
				if (!this.keyType.equals(that.keyType)) {
					return false;
				}
			} else if (that.keyType == null) {
				return false;
			}

			if (this.parameters != null) {
				if (!this.parameters.equals(that.parameters)) {
					return false;
				}
			} else if (that.parameters == null) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		int result = this.keyType.hashCode();
		result = result * 31 + this.parameters.hashCode();
		return result;
	}
}
