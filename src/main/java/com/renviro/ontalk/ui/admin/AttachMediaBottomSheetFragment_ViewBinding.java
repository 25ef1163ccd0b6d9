/*
 * Connects AttachMediaBottomSheetFragment to its inflated view: three TextView fields are looked
 * up and cast, and seven clickable views each get a listener object built from this binding and
 * the fragment. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind clears the three fragment fields, removes every listener and drops the kept
 * views.
 */
package com.renviro.ontalk.ui.admin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.PhotoFromGalleryAction;
import app.core.VideoFromGalleryAction;
import app.core.SelectDocumentAction;
import app.core.PhotoCameraAction;
import app.core.VideoCameraAction;
import app.core.RecordAudioAction;
import app.core.SelectFromGalleryAction;

public class AttachMediaBottomSheetFragment_ViewBinding implements Unbinder {
  private AttachMediaBottomSheetFragment target;

  private View viewAttachPhotoFromSystemGallery;

  private View viewAttachVideoFromSystemGallery;

  private View viewAttachDocument;

  private View viewCapturePhoto;

  private View viewCaptureVideo;

  private View viewRecordAudio;

  private View viewAttachFromGallery;

  public AttachMediaBottomSheetFragment_ViewBinding(
      final AttachMediaBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method that
    // need it; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.action_attach_photo_from_system_gallery, "field 'mAttachPhotoFromSystemGalleryTextView' and method 'onSelectPhotoFromSystemGallery'");
    target.mAttachPhotoFromSystemGalleryTextView = Utils.castView(view, R.id.action_attach_photo_from_system_gallery, "field 'mAttachPhotoFromSystemGalleryTextView'", TextView.class);
    viewAttachPhotoFromSystemGallery = view;
    view.setOnClickListener(new PhotoFromGalleryAction(this, target));
    view = Utils.findRequiredView(source, R.id.action_attach_video_from_system_gallery, "field 'mAttachVideoFromSystemGalleryTextView' and method 'onSelectVideoFromSystemGallery'");
    target.mAttachVideoFromSystemGalleryTextView = Utils.castView(view, R.id.action_attach_video_from_system_gallery, "field 'mAttachVideoFromSystemGalleryTextView'", TextView.class);
    viewAttachVideoFromSystemGallery = view;
    view.setOnClickListener(new VideoFromGalleryAction(this, target));
    view = Utils.findRequiredView(source, R.id.action_attach_document, "field 'mAttachDocumentTextView' and method 'onSelectDocument'");
    target.mAttachDocumentTextView = Utils.castView(view, R.id.action_attach_document, "field 'mAttachDocumentTextView'", TextView.class);
    viewAttachDocument = view;
    view.setOnClickListener(new SelectDocumentAction(this, target));
    // The four action views from here on have no field in the fragment; they are kept in this
    // binding only so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.action_capture_photo, "method 'onPhotoCameraCapture'");
    viewCapturePhoto = view;
    view.setOnClickListener(new PhotoCameraAction(this, target));
    view = Utils.findRequiredView(source, R.id.action_capture_video, "method 'onVideoCameraCapture'");
    viewCaptureVideo = view;
    view.setOnClickListener(new VideoCameraAction(this, target));
    view = Utils.findRequiredView(source, R.id.action_record_audio, "method 'onRecordAudio'");
    viewRecordAudio = view;
    view.setOnClickListener(new RecordAudioAction(this, target));
    view = Utils.findRequiredView(source, R.id.action_attach_from_gallery, "method 'onSelectFromGallery'");
    viewAttachFromGallery = view;
    view.setOnClickListener(new SelectFromGalleryAction(this, target));
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind throw IllegalStateException instead of calling
    // setOnClickListener on view fields that are already null.
    AttachMediaBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttachPhotoFromSystemGalleryTextView = null;
    target.mAttachVideoFromSystemGalleryTextView = null;
    target.mAttachDocumentTextView = null;

    // Removing each listener means the views no longer hold listener objects built around the
    // fragment and this binding.
    viewAttachPhotoFromSystemGallery.setOnClickListener(null);
    viewAttachPhotoFromSystemGallery = null;
    viewAttachVideoFromSystemGallery.setOnClickListener(null);
    viewAttachVideoFromSystemGallery = null;
    viewAttachDocument.setOnClickListener(null);
    viewAttachDocument = null;
    viewCapturePhoto.setOnClickListener(null);
    viewCapturePhoto = null;
    viewCaptureVideo.setOnClickListener(null);
    viewCaptureVideo = null;
    viewRecordAudio.setOnClickListener(null);
    viewRecordAudio = null;
    viewAttachFromGallery.setOnClickListener(null);
    viewAttachFromGallery = null;
  }
}
