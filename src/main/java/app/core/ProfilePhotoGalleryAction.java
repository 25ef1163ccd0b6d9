/*
 * Wraps a profile photo dialog fragment as an Action2 whose perform opens the fragment's gallery
 * selection.
 */
package app.core;

import com.renviro.ontalk.ui.settings.ProfilePhotoSelectDialogFragment;
import com.renviro.ontalk.ui.settings.ProfilePhotoSelectDialogFragment_ViewBinding;

public final class ProfilePhotoGalleryAction extends Action2 {

  private ProfilePhotoSelectDialogFragment_ViewBinding binding;
  private ProfilePhotoSelectDialogFragment fragment;

  public ProfilePhotoGalleryAction(ProfilePhotoSelectDialogFragment_ViewBinding binding,
      ProfilePhotoSelectDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Calls the fragment on every invocation; a null fragment makes perform throw
   * NullPointerException.
   */
  @Override
  public final void perform() {
    fragment.onSelectFromGallery();
  }
}
