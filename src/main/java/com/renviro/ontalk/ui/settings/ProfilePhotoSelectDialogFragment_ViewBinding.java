/*
 * Connects the photo sheet's three action rows to its fields and click behaviour, and undoes that
 * on unbind. The constructor finds each row by id, casts it to TextView into the fragment's field,
 * keeps the view for cleanup and installs a click listener object built from this binding and the
 * fragment. unbind may run only once; it clears the fragment fields and removes the listeners from
 * the kept views.
 */
package com.renviro.ontalk.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.talk.R;

import app.core.ProfilePhotoCaptureAction;
import app.core.ProfilePhotoGalleryAction;
import app.core.ProfilePhotoRemoveAction;

public class ProfilePhotoSelectDialogFragment_ViewBinding implements Unbinder {
    private ProfilePhotoSelectDialogFragment target;

    /**
     * Kept so unbind can remove the click listeners from the same views.
     */
    private View deleteView;
    private View galleryView;
    private View cameraView;

    public ProfilePhotoSelectDialogFragment_ViewBinding(final ProfilePhotoSelectDialogFragment target,
                                                        View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing, so all three ids
        // must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.button_bottom_sheet_remove_photo, "field 'mDeleteTv' and method 'onRemovePhoto'");
        target.mDeleteTv = Utils.castView(view, R.id.button_bottom_sheet_remove_photo, "field 'mDeleteTv'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new ProfilePhotoRemoveAction(this, target));
        view = Utils.findRequiredView(source, R.id.button_bottom_sheet_select_from_gallery, "field 'mGalleryTv' and method 'onSelectFromGallery'");
        target.mGalleryTv = Utils.castView(view, R.id.button_bottom_sheet_select_from_gallery, "field 'mGalleryTv'", TextView.class);
        galleryView = view;
        view.setOnClickListener(new ProfilePhotoGalleryAction(this, target));
        view = Utils.findRequiredView(source, R.id.button_bottom_sheet_take_photo, "field 'mCameraTv' and method 'onCaptureUsingCamera'");
        target.mCameraTv = Utils.castView(view, R.id.button_bottom_sheet_take_photo, "field 'mCameraTv'", TextView.class);
        cameraView = view;
        view.setOnClickListener(new ProfilePhotoCaptureAction(this, target));
    }

    @Override
    public void unbind() {
        final ProfilePhotoSelectDialogFragment target = this.target;
        // A second unbind throws instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeleteTv = null;
        target.mGalleryTv = null;
        target.mCameraTv = null;

        // Removing the listeners drops the action objects that were built with the fragment.
        deleteView.setOnClickListener(null);
        deleteView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
    }
}
