/*
 * A KeyIdentity whose constructor rejects a parameter map unless its size equals the number of
 * parts of its KeyType and every part is present and accepted by its validator. forServer builds a
 * SERVER_KEY reference from a checked usage and version.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;

public final class ServerKeyReference extends KeyIdentity {
	public static ServerKeyReference forServer(String keyUsage, int keyVersion) {
		if (!KeyUsagePart.isValidKeyUsage(keyUsage)) {
			throw new IllegalArgumentException("Invalid Usage");
		} else {
			// The version is checked and stored as text; for example, 3 becomes "3".
			String keyVersionText = String.valueOf(keyVersion);
			if (!KeyVersionPart.isValidKeyVersion(keyVersionText)) {
				throw new IllegalArgumentException("Invalid Key Version");
			} else {
				return new ServerKeyReference(KeyType.SERVER_KEY, KeyType.SERVER_KEY.fillDefaults(new KeyParams(keyUsage, keyVersionText)));
			}
		}
	}

	public ServerKeyReference(KeyType keyType, HashMap parameters) {
		super(keyType, parameters);
		PartSequence sequence = keyType.parser;
		boolean valid;
		// every part of the key type must be present and accepted by its part validator
		if (parameters.size() == sequence.partNames.size()) {
			valid = true;
			Iterator iterator = sequence.partNames.iterator();
			while (iterator.hasNext()) {
				String partName = (String) iterator.next();
				String partValue = (String) parameters.get(partName);
				// A part fails if its name is missing from the map, or if its validator rejects
				// the value. The value may be null when the key maps to null.
				if (partValue == null && !parameters.containsKey(partName)
						|| !((Validator) sequence.validators.get(partName)).isValid(partValue)) {
					valid = false;
					break;
				}
			}
		} else {
			valid = false;
		}

		if (!valid) {
			// The message includes the key type and the full parameter map.
			throw new IllegalArgumentException("invalid/insufficient parameters to identify a key - " + keyType + " -> " + parameters);
		}
	}
}
