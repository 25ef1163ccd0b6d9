package app.core;

/**
 * The progress listener of uploads whose progress nobody shows.
 */
public enum UploadProgressListener implements StreamRequestBody.ProgressListener {
    INSTANCE
}
