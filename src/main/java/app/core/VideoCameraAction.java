/*
 * Wraps the attach sheet's video-camera option as an Action2. Calling perform starts video capture
 * on the fragment given at construction, and the view binding is stored with it.
 */
package app.core;

import com.renviro.ontalk.ui.admin.AttachMediaBottomSheetFragment;
import com.renviro.ontalk.ui.admin.AttachMediaBottomSheetFragment_ViewBinding;

public final class VideoCameraAction extends Action2 {
    private AttachMediaBottomSheetFragment_ViewBinding viewBinding;
    private AttachMediaBottomSheetFragment fragment;

    @Override
    public final void perform() {
        // Calls the fragment directly with no check, so a null fragment throws a
        // NullPointerException here.
        this.fragment.onVideoCameraCapture();
    }

    public VideoCameraAction(AttachMediaBottomSheetFragment_ViewBinding viewBinding, AttachMediaBottomSheetFragment fragment) {
        super();
        this.viewBinding = viewBinding;
        this.fragment = fragment;
    }
}
