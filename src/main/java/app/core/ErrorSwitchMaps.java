package app.core;

/**
 * The case numbers MessageManager's switches use: media states that refuse a share, and the
 * 1-based call and group event types.
 */
final class ErrorSwitchMaps {
    static final int[] $SwitchMap$o$RF = new int[MediaStatusCode.values().length];
    static final int[] callEventTypes = {1, 2, 3, 4};
    static final int[] groupEventTypes = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    static {
        $SwitchMap$o$RF[MediaStatusCode.UNSUPPORTED_MEDIA_TYPE.ordinal()] = 1;
        $SwitchMap$o$RF[MediaStatusCode.FILE_NOT_FOUND.ordinal()] = 2;
        $SwitchMap$o$RF[MediaStatusCode.UNSUPPORTED_MEDIA_SIZE.ordinal()] = 3;
        $SwitchMap$o$RF[MediaStatusCode.BROKEN_FILE.ordinal()] = 4;
    }

    private ErrorSwitchMaps() {
    }
}
