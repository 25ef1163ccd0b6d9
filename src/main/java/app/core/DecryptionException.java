package app.core;

/**
 * Checked failure of opening an encrypted media stream.
 */
public final class DecryptionException extends Exception {
}
