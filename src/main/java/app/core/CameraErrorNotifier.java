/*
 * Runnable that, when run, passes its stored camera id to the callback's onCameraDisabled, so the
 * report can be handed to another thread and delivered later.
 */
package app.core;

import com.renviro.common.camera.CameraManager;

/** Reports a disabled camera to the CameraManager.CameraOpenErrorCallback */
final class CameraErrorNotifier implements Runnable {
	private CameraManager.CameraOpenErrorCallback callback;
	private int cameraId;
	
	CameraErrorNotifier(CameraManager.CameraOpenErrorCallback callback, int cameraId) {
		this.callback = callback;
		this.cameraId = cameraId;
	}

	@Override public final void run() {
		callback.onCameraDisabled(cameraId);
	}
}
