/*
 * Outcome of checking a file, including the reason it was rejected.
 */
package app.core;

public enum FileValidationResult {
    DISABLED,
    OK,
    FILE_MISSING,
    UNSUPPORTED_MEDIA_TYPE,
    FILE_SIZE_TOO_LARGE,
    UNKNOWN
}
