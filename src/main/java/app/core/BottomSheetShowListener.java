/*
 * Makes the attach-media bottom sheet open fully as soon as its dialog is shown. When shown, it
 * finds the sheet's container view, switches the container's behavior to the expanded state and
 * sets the peek height to the container's current height.
 */
package app.core;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.widget.FrameLayout;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.admin.AttachMediaBottomSheetFragment;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    private AttachMediaBottomSheetFragment fragment;

    public BottomSheetShowListener(AttachMediaBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout frameLayout;
        // Any dialog that is not a BottomSheetDialog, or that has no design_bottom_sheet
        // container, is left as it is.
        if ((dialogInterface instanceof BottomSheetDialog) && (frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet)) != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            // 3 is BottomSheetBehavior's expanded state.
            behavior.setState(3);
            // The peek height equals the full height, so a collapse keeps the sheet at its full
            // size.
            behavior.setPeekHeight(frameLayout.getHeight());
        }
    }
}
