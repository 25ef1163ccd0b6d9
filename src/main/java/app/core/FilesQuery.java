package app.core;

/**
 * Starts a file-box listing with one placeholder value.
 */
enum FilesQuery implements aDj {
    INSTANCE;

    @Override
    public Object call() {
        return aCM.ˊ(Boolean.TRUE);
    }
}
