/*
 * Bottom sheet offering attachment actions to its host. onCreateView shows the two system-gallery
 * entries and the document entry only when the matching boolean arguments are true, while the
 * camera, audio and in-app gallery entries keep their layout visibility. Each click handler
 * forwards to the host's AttachMediaListener, if the host implements it, and then dismisses the
 * sheet, so every click closes it. The listener is captured in onAttach and cleared in onDetach.
 */
package com.renviro.ontalk.ui.admin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.ontalk.R;

import app.core.BottomSheetShowListener;

public class AttachMediaBottomSheetFragment extends BottomSheetDialogFragment {
    @BindView(R.id.action_attach_photo_from_system_gallery) TextView mAttachPhotoFromSystemGalleryTextView;
    @BindView(R.id.action_attach_video_from_system_gallery) TextView mAttachVideoFromSystemGalleryTextView;
    @BindView(R.id.action_attach_document) TextView mAttachDocumentTextView;

    private AttachMediaListener listener;

    @Override public View onCreateView (LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_attach_media, container, false);
        ButterKnife.bind(this, contentView);

        boolean showSystemGalleryPicker = false;
        boolean showDocumentPicker = false;

        Bundle args = getArguments();
        if (args != null) {
            // Callers must use these exact keys; with no arguments bundle, or with a key absent,
            // the flag stays false and its entries are hidden.
            showSystemGalleryPicker = args.getBoolean("com.renviro.talk.extras.EXTRA_SHOW_SYSTEM_GALLERY_PICKER", false);
            showDocumentPicker = args.getBoolean("com.renviro.talk.extras.EXTRA_SHOW_DOCUMENT_PICKER", false);
        }

        // One flag controls both the photo and the video system-gallery entries.
        if (showSystemGalleryPicker) {
            mAttachPhotoFromSystemGalleryTextView.setVisibility(View.VISIBLE);
            mAttachVideoFromSystemGalleryTextView.setVisibility(View.VISIBLE);
        } else {
            mAttachPhotoFromSystemGalleryTextView.setVisibility(View.GONE);
            mAttachVideoFromSystemGalleryTextView.setVisibility(View.GONE);
        }

        if (showDocumentPicker) {
            mAttachDocumentTextView.setVisibility(View.VISIBLE);
        } else {
            mAttachDocumentTextView.setVisibility(View.GONE);
        }

        return contentView;
    }


    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog from the superclass is kept; only its on-show listener is set, built around
        // this fragment.
        dialog.setOnShowListener(new BottomSheetShowListener(AttachMediaBottomSheetFragment.this));
        return dialog;
    }



    @Override public void onAttach (Context context) {
        super.onAttach(context);

        // A host that does not implement AttachMediaListener leaves listener null, and clicks then
        // only dismiss the sheet.
        if (context instanceof AttachMediaListener) {
            listener = (AttachMediaListener) context;
        }
    }

    @Override public void onDetach () {
        super.onDetach();

        listener = null;
    }

    /**
     * false asks for a photo here and true a video in onVideoCameraCapture; the listener runs
     * before dismiss.
     */
    @OnClick(R.id.action_capture_photo) public void onPhotoCameraCapture () {
        if (listener != null) {
            listener.onCameraCapture(false);
        }
        dismiss();
    }

    @OnClick(R.id.action_capture_video) public void onVideoCameraCapture () {
        if (listener != null) {
            listener.onCameraCapture(true);
        }
        dismiss();
    }

    @OnClick(R.id.action_record_audio) public void onRecordAudio () {
        if (listener != null) {
            listener.onAudioRecordRequest();
        }
        dismiss();
    }

    @OnClick(R.id.action_attach_from_gallery) public void onSelectFromGallery () {
        if (listener != null) {
            listener.onGallerySelect();
        }
        dismiss();
    }

    @OnClick(R.id.action_attach_document) public void onSelectDocument () {
        if (listener != null) {
            listener.onDocumentSelect();
        }
        dismiss();
    }

    /**
     * Same boolean convention as the camera handlers: false for photo, true for video.
     */
    @OnClick(R.id.action_attach_photo_from_system_gallery) public void onSelectPhotoFromSystemGallery () {
        if (listener != null) {
            listener.onSystemGalleryPick(false);
        }
        dismiss();
    }

    @OnClick(R.id.action_attach_video_from_system_gallery) public void onSelectVideoFromSystemGallery () {
        if (listener != null) {
            listener.onSystemGalleryPick(true);
        }
        dismiss();
    }


    /**
     * Implemented by the host context to receive the chosen action; each boolean parameter is true
     * for video and false for photo.
     */
    public interface AttachMediaListener {
        void onCameraCapture(boolean isVideo);
        void onAudioRecordRequest();
        void onGallerySelect();
        void onDocumentSelect();
        void onSystemGalleryPick(boolean video);
    }

}
