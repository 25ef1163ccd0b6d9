/*
 * Shows a bottom sheet with three photo actions (remove, pick from gallery, take with camera) and
 * passes the chosen one to the hosting context. onAttach keeps the host as the listener when it
 * implements PhotoSelectListener. onCreateView inflates the layout, binds the three rows, reads
 * the show-remove flag from the arguments and puts a tinted icon above each row's text. Each click
 * handler calls the matching listener method when a listener exists and then dismisses the sheet,
 * so a host that does not implement the interface gets a sheet that just closes.
 */
package com.renviro.ontalk.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.talk.R;

import app.core.ColorResolver;
import app.core.DrawableTint;

/**
 * Bottom dialog sheet for profile photo selection.
 */
public class ProfilePhotoSelectDialogFragment extends BottomSheetDialogFragment {
    /**
     * Whether the remove row is shown; it stays false unless the arguments carry the flag set to
     * true.
     */
    private boolean showRemove;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.compose_attach_image_dialog, container, false);

        // Binding must run before the icon steps below, because they write to mDeleteTv,
        // mGalleryTv and mCameraTv, which are null until bound.
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            showRemove = args.getBoolean("com.renviro.talk.extras.EXTRA_SHOW_REMOVE", false);
        }

        // mutate() gives this icon its own drawable state, so tinting it does not recolor other
        // users of the same resource.
        deleteIcon = DrawableTint.wrap(ColorResolver.getDrawable(getContext(), R.drawable.ic_delete_24dp).mutate());
        DrawableTint.setTint(deleteIcon, ColorResolver.getColor(getContext(), R.color.icon_color_soft));
        mDeleteTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, deleteIcon, null, null);

        // GONE rather than INVISIBLE, so a hidden remove row takes no space in the sheet.
        if (showRemove) {
            mDeleteTv.setVisibility(View.VISIBLE);
        } else {
            mDeleteTv.setVisibility(View.GONE);
        }

        galleryIcon = DrawableTint.wrap(ColorResolver.getDrawable(getContext(), R.drawable.ic_image_24dp).mutate());
        DrawableTint.setTint(galleryIcon, ColorResolver.getColor(getContext(), R.color.icon_color_soft));
        mGalleryTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, galleryIcon, null, null);

        cameraIcon = DrawableTint.wrap(ColorResolver.getDrawable(getContext(), R.drawable.ic_camera_24dp).mutate());
        DrawableTint.setTint(cameraIcon, ColorResolver.getColor(getContext(), R.color.icon_color_soft));
        mCameraTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, cameraIcon, null, null);
        return view;
    }

    private Drawable galleryIcon;
    private Drawable deleteIcon;
    private Drawable cameraIcon;
    private PhotoSelectListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a PhotoSelectListener leaves listener null, and the click handlers
        // then only dismiss.
        if (context instanceof PhotoSelectListener) {
            listener = (PhotoSelectListener) context;
        }
    }

    @BindView(R.id.button_bottom_sheet_remove_photo)
    TextView mDeleteTv;
    @BindView(R.id.button_bottom_sheet_select_from_gallery)
    TextView mGalleryTv;
    @BindView(R.id.button_bottom_sheet_take_photo)
    TextView mCameraTv;

    @OnClick
    public void onRemovePhoto() {
        if (listener != null) {
            listener.onRemovePhoto2();
        }
        // The sheet dismisses whether or not a listener was told.
        dismiss();
    }

    @OnClick
    public void onSelectFromGallery() {
        if (listener != null) {
            listener.onSelectFromGallery2();
        }
        dismiss();
    }

    @OnClick
    public void onCaptureUsingCamera() {
        if (listener != null) {
            listener.onCaptureUsingCamera2();
        }
        dismiss();
    }

    /**
     * Implemented by the hosting context to receive the action chosen in the sheet.
     */
    public interface PhotoSelectListener {

        void onRemovePhoto2();

        void onSelectFromGallery2();

        void onCaptureUsingCamera2();
    }
}
