package com.renviro.common.camera;

/**
 * The camera's owner; its callers use only the callback told when a camera can't be opened.
 */
public final class CameraManager {

    /** Told when a camera can't be opened. */
    public interface CameraOpenErrorCallback {
        /** The camera with this id is disabled by the device policy. */
        void onCameraDisabled(int cameraId);
    }
}
