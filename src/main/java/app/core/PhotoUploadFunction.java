package app.core;

import android.net.Uri;

import rx.functions.Func1;

/**
 * Uploads a new profile photo, the user's own through ContactManager or a group's through
 * Booking. The cropped image is uploaded; the source image is deleted afterwards only when it came
 * from the camera, the cropped copy always.
 */
public final class PhotoUploadFunction implements Func1<Object, Object> {
    private final ContactManager contactManager;
    private final Booking groupService;
    private final Uri sourceUri;
    private final Uri croppedUri;
    private final String groupId;
    private final boolean fromCamera;

    public PhotoUploadFunction(ContactManager contactManager, Uri sourceUri, Uri croppedUri, boolean fromCamera) {
        this.contactManager = contactManager;
        this.groupService = null;
        this.sourceUri = sourceUri;
        this.croppedUri = croppedUri;
        this.groupId = null;
        this.fromCamera = fromCamera;
    }

    public PhotoUploadFunction(Booking groupService, Uri sourceUri, Uri croppedUri, String groupId, boolean fromCamera) {
        this.contactManager = null;
        this.groupService = groupService;
        this.sourceUri = sourceUri;
        this.croppedUri = croppedUri;
        this.groupId = groupId;
        this.fromCamera = fromCamera;
    }

    /**
     * The input is ignored. Gives the FileValidationResult of the user's upload, or the Pair3 of
     * the group's.
     */
    @Override
    public final Object call(Object ignored) {
        if (groupService != null) {
            return groupService.uploadAvatar(sourceUri, croppedUri, groupId, fromCamera);
        }
        return contactManager.uploadAvatar(sourceUri, croppedUri, fromCamera);
    }
}
