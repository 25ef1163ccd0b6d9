/*
 * Base screen for changing a contact's profile photo. The user takes a picture or picks one from
 * the gallery, the image passes through a fixed-ratio crop, and the cropped result is uploaded.
 * Removal is offered after a confirmation dialog. Request codes chain the steps: camera (1) or
 * gallery (9) lead to the crop (11), and the crop's result starts the upload. Upload and removal
 * run on the contact manager's scheduler and report on the main thread through callbacks that hold
 * the activity weakly. A content observer keeps the contact and the remove flag current.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.renviro.common.camera.CameraActivity;
import com.renviro.ontalk.ui.media.ImageCroppingActivity;
import com.renviro.ontalk.ui.settings.ProfilePhotoSelectDialogFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import javax.inject.Inject;
import rx.Scheduler;

public abstract class ProfilePhotoBaseActivity extends ConversationBaseActivity
    implements ProfilePhotoSelectDialogFragment.PhotoSelectListener {

  /**
   * Set when the user picks a source and read once the crop returns. It tells the upload whether
   * the image came from the camera.
   */
  private boolean pickingFromGallery;
  /**
   * The image to crop, which is either the camera's output file or the gallery's returned URI. It
   * is saved in instance state so a recreated activity can still start the crop when the camera
   * result arrives.
   */
  private Uri cameraImageUri;
  private Uri selectedImageUri;

  /**
   * Starts false and is changed only by ShowRemoveCallback. It is read when the photo dialog
   * opens, so later changes affect only dialogs opened afterwards.
   */
  private boolean showRemoveOption = false;
  /**
   * The Handler is built on the thread constructing the activity, so change callbacks are posted
   * to that thread.
   */
  private final ContactChangeObserver contactObserver3 = new ContactChangeObserver(this, new Handler());

  protected ConversationInfoView contact;

  @Inject ContactManager connectionManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      cameraImageUri = savedInstanceState.getParcelable("state:CAMERA_IMAGE_URI");
    }
    // Cleared before the contact check, so it is set even when the screen finishes immediately.
    bannerEnabled = false;
    if (getIntent() != null) {
      contact = getIntent().getParcelableExtra("com.renviro.talk.extras.CONTACT");
    }
    // Without a contact extra there is nothing to edit. The screen closes before registering the
    // observer or starting any fetch.
    if (contact == null) {
      finish();
      return;
    }

    Uri uri = TalkContract.Vcards.buildUpdateVcardUri(contact.getUuid());
    // With notifyForDescendants false, only changes to this exact URI reach the observer.
    getContentResolver().registerContentObserver(uri, false, contactObserver3);

    vCardRepository.fetchContact(contact.getUuid(), new ShowRemoveCallback(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other request code, and any result other than RESULT_OK, is ignored.
    switch (requestCode) {
      // The camera writes to the file chosen in onCaptureUsingCamera2, so its returned intent is
      // not read. cameraImageUri must survive to this point, which is why it is saved in instance
      // state.
      case 1:
        if (resultCode == RESULT_OK) {
          if (cameraImageUri != null) {
            startImageCrop();
          }
        }
        break;
      case 9:
        if (resultCode == RESULT_OK) {
          if (data != null) {
            // A gallery pick overwrites cameraImageUri, so startImageCrop reads a single field for
            // both sources.
            cameraImageUri = data.getData();
            startImageCrop();
          }
        }
        break;
      case 11:
        if (resultCode == RESULT_OK) {
          if (data != null) {
            // The crop's output. The original image is still in cameraImageUri, and both go to the
            // upload.
            selectedImageUri = data.getData();
            onUploadStarted();
            ContactManager manager = connectionManager;
            Uri sourceUri = cameraImageUri;
            Uri croppedUri = selectedImageUri;
            // Example: after a gallery pick pickingFromGallery is true, so fromCamera is false.
            boolean fromCamera = !pickingFromGallery;
            PhotoErrorCallback callback = new PhotoErrorCallback(this);
            // upload on the manager's scheduler, deliver the result on the main thread
            UriLoadCallable producer = new UriLoadCallable(sourceUri);
            Observable source = Observable.create(new CallableSource(producer));
            PhotoUploadFunction uploadFunction = new PhotoUploadFunction(manager, sourceUri, croppedUri, fromCamera);
            Observable mapped = Observable.create(new MapSource(source, uploadFunction));
            Scheduler workScheduler = manager.scheduler;
            Observable subscribed;
            // A scalar observable takes the scheduler directly instead of being wrapped in another
            // source. The same choice is made again below for the main-thread hop.
            if (mapped instanceof ScalarObservable) {
              subscribed = ((ScalarObservable) mapped).scheduleOn(workScheduler);
            } else {
              subscribed = Observable.create(new SubscribeOnSource(mapped, workScheduler));
            }
            Scheduler mainScheduler = MainThreadSchedulers.mainThread();
            int bufferSize = BufferSize.DEFAULT;
            Observable observed;
            if (subscribed instanceof ScalarObservable) {
              observed = ((ScalarObservable) subscribed).scheduleOn(mainScheduler);
            } else {
              ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
              observed = Observable.create(new LiftSource(subscribed.source, operator));
            }
            // Next, error and completion are all routed to PhotoErrorCallback, which turns the
            // validation result into a toast.
            observed.subscribe(new UploadResultAction(callback), new ThrowableConsumerC(callback), new CompletionRunnableC(callback));
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("state:CAMERA_IMAGE_URI", cameraImageUri);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getContentResolver().unregisterContentObserver(contactObserver3);
  }

  /**
   * Opens the photo source dialog, tagged with its class name. The current remove flag is passed
   * as an argument so the dialog can show or hide the remove entry.
   */
  protected final void showBannerIfNeeded() {
    Bundle b = new Bundle();
    b.putBoolean("com.renviro.talk.extras.EXTRA_SHOW_REMOVE", showRemoveOption);
    ProfilePhotoSelectDialogFragment fragment = new ProfilePhotoSelectDialogFragment();
    fragment.setArguments(b);
    fragment.show(getSupportFragmentManager(), ProfilePhotoSelectDialogFragment.class.getName());
  }

  public abstract void hideBanner();

  /**
   * Crops cameraImageUri, always with a fixed aspect ratio. The result comes back as request 11,
   * which starts the upload.
   */
  private void startImageCrop() {
    Intent intent = new Intent(this, ImageCroppingActivity.class);
    intent.putExtra(ImageCroppingActivity.EXTRA_FIXED_ASPECT_RATIO, true);
    intent.putExtra(ImageCroppingActivity.EXTRA_CROP_ALWAYS, true);
    intent.putExtra(ImageCroppingActivity.EXTRA_URI, cameraImageUri);
    startActivityForResult(intent, 11);
  }

  @Override
  public final void onRemovePhoto2() {
    // Confirming runs removePhoto through ProfilePhotoClickListener2. Cancelling, or tapping
    // outside the dialog, only closes it.
    alertDialogBuilder.init(this)
        .setMessage(R.string.profile_photo_remove_message)
        .setPositiveButton(R.string.remove, new ProfilePhotoClickListener2(this))
        .setNegativeButton(android.R.string.cancel, DismissOnClickListener2.INSTANCE)
        .setCancelable(true)
        .create(false)
        .show();
  }

  /**
   * Closes the confirmation dialog first, then runs removal as a chain of the same shape as the
   * upload. PhotoUploadCallback reports the Boolean result: true means deleted, and false, null or
   * an error means failure.
   */
  final void removePhoto(DialogInterface dialog) {
    dialog.dismiss();
    onRemoveStarted();
    ContactManager manager = connectionManager;
    PhotoUploadCallback callback = new PhotoUploadCallback(this);
    // remove on the manager's scheduler, deliver the result on the main thread
    RemovePhotoProducer producer = RemovePhotoProducer.INSTANCE;
    Observable source = Observable.create(new CallableSource(producer));
    RemovePhotoFunction removeFunction = new RemovePhotoFunction(manager);
    Observable mapped = Observable.create(new MapSource(source, removeFunction));
    Scheduler workScheduler = manager.scheduler;
    Observable subscribed;
    if (mapped instanceof ScalarObservable) {
      subscribed = ((ScalarObservable) mapped).scheduleOn(workScheduler);
    } else {
      subscribed = Observable.create(new SubscribeOnSource(mapped, workScheduler));
    }
    Scheduler mainScheduler = MainThreadSchedulers.mainThread();
    int bufferSize = BufferSize.DEFAULT;
    Observable observed;
    if (subscribed instanceof ScalarObservable) {
      observed = ((ScalarObservable) subscribed).scheduleOn(mainScheduler);
    } else {
      ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
      observed = Observable.create(new LiftSource(subscribed.source, operator));
    }
    observed.subscribe(new BooleanConsumer(callback), new ThrowableConsumerC(callback), new CompletionRunnableC(callback));
  }

  @Override
  public final void onSelectFromGallery2() {
    // Recorded before launching, so the later upload knows the image was not taken with the
    // camera.
    pickingFromGallery = true;

    // The gallery shows only the configured image types and returns one URI as request 9.
    StringBundle filterList = new StringBundle();
    List<String> allowed = TalkConfig.getAllowedImageTypes();
    filterList.strings.addAll(allowed);
    filterList.count = 1;

    Intent intent = new Intent(this, MediaGalleryActivity.class);
    intent.putExtra(MediaGalleryActivity.EXTRA_GALLERY_FILTER, filterList);
    intent.putExtra(MediaGalleryActivity.EXTRA_RETURN_SINGLE_URI, true);
    startActivityForResult(intent, 9);
  }

  @Override
  public final void onCaptureUsingCamera2() {
    // A temp file is created and its URI kept before launching, because the camera result is
    // handled without reading its data. The crop then reads the file from cameraImageUri.
    pickingFromGallery = false;
    Intent intent = new Intent(this, CameraActivity.class);
    Bundle b = new Bundle();
    b.putInt("extras:MODULE_INDEX", 0);
    b.putBoolean("extras:ENABLE_FLAG_SECURE", false);
    File f = FileSizeFormatter.createTempFile(this, "capture_image_.jpg");
    cameraImageUri = Uri.fromFile(f);
    b.putString("output", f.getAbsolutePath());
    intent.putExtras(b);
    startActivityForResult(intent, 1);
  }

  /**
   * Maps each validation result to a toast. OK shows the updated message, the listed failures show
   * specific messages, and any other value falls back to the generic upload failure.
   */
  public void showUploadError(FileValidationResult error) {
    switch (error) {
      case DISABLED:
        Toast.makeText(this, R.string.service_error_disabled, Toast.LENGTH_SHORT).show();
        break;
      case OK:
        Toast.makeText(this, R.string.profile_photo_updated, Toast.LENGTH_SHORT).show();
        break;
      case FILE_MISSING:
        Toast.makeText(this, R.string.profile_photo_file_invalid, Toast.LENGTH_SHORT).show();
        break;
      case FILE_SIZE_TOO_LARGE:
        Toast.makeText(this, R.string.profile_photo_size_too_large, Toast.LENGTH_SHORT).show();
        break;
      case UNSUPPORTED_MEDIA_TYPE:
        Toast.makeText(this, R.string.profile_photo_unsupported_type, Toast.LENGTH_SHORT).show();
        break;
      default:
        Toast.makeText(this, R.string.profile_photo_upload_failed, Toast.LENGTH_SHORT).show();
        break;
    }
  }

  /**
   * Empty hook called just before the upload chain starts. onRemoveStarted plays the same role for
   * removal.
   */
  public void onUploadStarted() {
  }

  public void showUploadFailedToast() {
    Toast.makeText(this, R.string.profile_photo_upload_failed, Toast.LENGTH_SHORT).show();
  }

  public void showPhotoRemoved() {
    Toast.makeText(this, R.string.profile_photo_deleted, Toast.LENGTH_SHORT).show();
  }

  public void onRemoveStarted() {
  }

  public void showRemoveFailed() {
    Toast.makeText(this, R.string.profile_photo_delete_failed, Toast.LENGTH_SHORT).show();
  }

  /**
   * Receives the upload's validation result. If the activity has been collected, the result is
   * dropped. A null result or an error shows the generic failure toast.
   */
  public static final class PhotoErrorCallback implements FailureListener<FileValidationResult> {
    private final WeakReference<ProfilePhotoBaseActivity> activityRef;

    PhotoErrorCallback(ProfilePhotoBaseActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onError(Throwable error) {
      ProfilePhotoBaseActivity pba = activityRef.get();
      if (pba != null) {
        pba.showUploadFailedToast();
      }
    }

    @Override
    public void onSuccess(FileValidationResult value) {
      ProfilePhotoBaseActivity pba = activityRef.get();
      if (pba != null) {
        if (value != null) {
          pba.showUploadError(value);
        } else {
          pba.showUploadFailedToast();
        }
      }
    }

    @Override
    public void onComplete() {
    }
  }

  /**
   * Receives the removal result. Only a non-null true shows the deleted message; anything else,
   * including an error, shows the removal failure.
   */
  public static final class PhotoUploadCallback implements FailureListener<Boolean> {
    private final WeakReference<ProfilePhotoBaseActivity> activityRef;

    PhotoUploadCallback(ProfilePhotoBaseActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onError(Throwable error) {
      ProfilePhotoBaseActivity a = activityRef.get();
      if (a != null) {
        a.showRemoveFailed();
      }
    }

    @Override
    public void onSuccess(Boolean value) {
      ProfilePhotoBaseActivity pba = activityRef.get();
      if (pba != null) {
        if (value != null && value) {
          pba.showPhotoRemoved();
        } else {
          pba.showRemoveFailed();
        }
      }
    }

    @Override
    public void onComplete() {
    }
  }

  /**
   * Updates the remove flag while the activity still exists and is not destroyed. A null value or
   * an error leaves removal hidden.
   */
  public static final class ShowRemoveCallback implements FailureListener<Boolean> {
    private final WeakReference<ProfilePhotoBaseActivity> activityRef;

    ShowRemoveCallback(ProfilePhotoBaseActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onError(Throwable error) {
      if (activityRef.get() != null) {
        if (!activityRef.get().destroyed) {
          activityRef.get().showRemoveOption = false;
        }
      }
    }

    @Override
    public void onSuccess(Boolean value) {
      if (activityRef.get() != null) {
        if (!activityRef.get().destroyed) {
          if (value != null) {
            activityRef.get().showRemoveOption = value;
          } else {
            activityRef.get().showRemoveOption = false;
          }
        }
      }
    }

    @Override
    public void onComplete() {
    }
  }

  /**
   * Replaces the current contact with the reloaded one and calls hideBanner. A null value, an
   * error, or a destroyed activity leaves the screen unchanged.
   */
  static final class ContactCallback implements ResultCallback2<ConversationInfoView> {
    private final WeakReference<ProfilePhotoBaseActivity> activityRef;

    ContactCallback(ProfilePhotoBaseActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onSuccess(ConversationInfoView value) {
      ProfilePhotoBaseActivity a = activityRef.get();
      if (a != null && !a.destroyed) {
        if (value != null) {
          a.contact = value;
          a.hideBanner();
        }
      }
    }

    @Override
    public void onComplete() {
    }
  }

}
