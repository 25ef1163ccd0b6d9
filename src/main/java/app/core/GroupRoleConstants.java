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
