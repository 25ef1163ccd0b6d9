package app.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Helper methods for SHA256 and HMAC_SHA256 functions */
public final class HmacUtils {

	/**
	 * Cached between calls; the key spec is rebuilt only when the key bytes change.
	 */
	private static Mac       hmacInstance = null;
	private static SecretKeySpec hmacKey = null;
	private static byte[] lastKey	     = null;

	public static byte[] sha256(byte[] content) {
		MessageDigest sha256;
		try {
			sha256 = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException ignore) {
			throw new IllegalStateException("No SHA-256 hash function here.");
		}
		sha256.update(content);
		return sha256.digest();
	}

	/** HMAC-SHA256 of data with key; returns an empty array on failure */
	public static byte[] hmacSha256(byte[] key, byte[] data) {
		try {
			if (HmacUtils.hmacInstance == null)
				HmacUtils.hmacInstance = Mac.getInstance("HmacSHA256");

			if (HmacUtils.hmacKey == null || !Arrays.equals(key, HmacUtils.lastKey)) {
				// Keeps a copy, so later changes to the caller's array still show up as a key
				// change in the comparison.
				HmacUtils.lastKey = key.clone();
				HmacUtils.hmacKey = new SecretKeySpec(key, "HmacSHA256");
			}

			// Re-initialized on every call, which resets any earlier Mac state.
			HmacUtils.hmacInstance.init(HmacUtils.hmacKey);
			return HmacUtils.hmacInstance.doFinal(data);
		} catch (Exception ignore) {
			// Any failure, including a null key, gives an empty array, so callers must check the
			// length.
			return new byte[0];
		}
	}

	/** PBKDF2 with HMAC-SHA256, first block only */
	public static byte[] pbkdf2(byte[] P, byte[] S, int c) {
		// INT_32_BE(i) means the i-th block, encoded as a big endian,
		// 32-bit integer, here 0x00000001

		byte[] u_prev	   = new byte[S.length + 4];
		// The salt is followed by block index 1 as four big-endian bytes.
		System.arraycopy(S, 0, u_prev, 0, S.length);
		u_prev[S.length]   = (byte) 0;
		u_prev[S.length+1] = (byte) 0;
		u_prev[S.length+2] = (byte) 0;
		u_prev[S.length+3] = (byte) 1;

		// U_1 = PRF (P, S || INT (i) )
		byte[] u_cur = HmacUtils.hmacSha256(P, u_prev);

		// T_i = F (P, S, c, i)
		byte[] T_i = u_cur.clone();					// Init T_i (total) with U_1

		// F (P, S, c, i) = U_1 \xor U_2 \xor ... \xor U_c
		for (int j = 1; j < c; j++) {
			// U_j = PRF (P, U_j-1)
			u_cur = HmacUtils.hmacSha256(P, u_cur);
			// Example: with c = 3 the result is U_1 ^ U_2 ^ U_3; with c of 1 or less it is U_1
			// alone.
			for (int k = 0; k < u_cur.length; k++) {
				T_i[k] ^= u_cur[k];    // Increment Total
			}
		}

		// Returns one SHA-256 block of 32 bytes, or an empty array if the HMAC failed.
		return T_i;
	}

	/** Generate client nonce for initial authentication request.
	 @return 24 random characters from 0x21 to 0x7f, without ','
	 */
	public static String generateScramNonce() throws ScramException {
		byte[] clientNonce		= new byte[24];
		int nrOfGeneratedOctets	= 0;

		/* generate nonce from Java SecureRandom, keeping only accepted octets */
		try {
			SecureRandom rnd = SecureRandom.getInstance("SHA1PRNG");
			while (nrOfGeneratedOctets < 24) {
				byte[] newAttemptBytes = new byte[1];
				rnd.nextBytes(newAttemptBytes);
				StringBuilder hexBuilder = new StringBuilder();
				for (byte newAttemptByte : newAttemptBytes) {
					// A byte prints as one or two hex digits, so single digits get a leading zero
					// to make two letters.
					if (String.format("%x", newAttemptByte).length() != 2)
						hexBuilder.append(0);

					hexBuilder.append(String.format("%x", newAttemptByte));
				}
				String newAttemptByteHex	= hexBuilder.toString();
				String firstLetter		= newAttemptByteHex.substring(0, 1);
				String secondLetter		= newAttemptByteHex.substring(1);

				// First digit 2 admits 0x21 to 0x2b and 0x2d to 0x2f, skipping the comma 0x2c;
				// digits 3 to 7 admit 0x30 to 0x7f.
				if (firstLetter.matches("[2]") && secondLetter.matches("[1-9]|[ab]|[def]")) {
					clientNonce[nrOfGeneratedOctets] = newAttemptBytes[0];
					nrOfGeneratedOctets = nrOfGeneratedOctets + 1;
				} else if (firstLetter.matches("[3-7]") && secondLetter.matches("[0-9]|[a-f]")) {
					clientNonce[nrOfGeneratedOctets] = newAttemptBytes[0];
					nrOfGeneratedOctets = nrOfGeneratedOctets + 1;
				}
			}

			// Every accepted byte is ASCII, so the string has exactly 24 characters.
			return new String(clientNonce, "UTF-8");

		} catch (NoSuchAlgorithmException e) {
			throw new ScramException("SCRAM: No SHA1PRNG here.", e);
		} catch (UnsupportedEncodingException e) {
			throw new ScramException("SCRAM: Client Nonce Generation Error");
		}
	}
}
