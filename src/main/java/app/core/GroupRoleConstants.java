package app.core;

public final class GroupRoleConstants {

    /**
     * A participant action.
     */
    public interface GroupActionListener {
        void onShowInfo();
        void onSendMessage();
        void onStartCall();
        void onStartVideoCall();
        void onMakeAdmin();
        void onRevokeAdmin();
        void onRemove();
    }

    /**
     * What a failed group photo update tells the screen, one method per role error code 1 to 6,
     * the last for any other code.
     */
    public interface GroupInfoEventListener {
        void onUploadDisabled();
        void onInvalidConversation();
        void onPhotoFileError();
        void onUnsupportedMedia();
        void onPhotoTooLarge();
        void onPermissionDenied();
        void onPhotoUpdateFailed();
    }

    /**
     * A plain int; nothing here checks its range.
     */
    public int role;

    public GroupRoleConstants(int role) {
        this.role = role;
    }

    public GroupRoleConstants(Reason reason) {
        this(reason.code);
    }

    /**
     * Why a group photo update failed, as its code: 1 to 6 in the order of the
     * GroupInfoEventListener methods, 7 for any other failure.
     */
    public enum Reason {
        DISABLED(1),
        NOT_JOINED(2),
        FILE_ERROR(3),
        QUOTA_EXCEEDED(4),
        TOO_LARGE(5),
        FORBIDDEN(6),
        UNKNOWN(7);

        public final int code;

        Reason(int code) {
            this.code = code;
        }
    }

    /**
     * Codes run from 1 to 7 in the same order as the GroupActionListener methods; 0 is not a valid
     * code.
     */
    public static final class ActionType {

        public static final int INFO = 1;
        public static final int MESSAGE = 2;
        public static final int CALL = 3;
        public static final int VIDEO_CALL = 4;
        public static final int MAKE_ADMIN = 5;
        public static final int REVOKE_ADMIN = 6;
        public static final int REMOVE = 7;

        private static final int[] VALUES = {
                INFO, MESSAGE, CALL, VIDEO_CALL, MAKE_ADMIN, REVOKE_ADMIN, REMOVE
        };

        /**
         * Returns a copy, so callers cannot reorder or overwrite the shared array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected ActionType() {}

    }
}
