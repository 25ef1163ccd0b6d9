/*
 * Adapter from the GroupInfoEventListener callbacks to GroupInfoActivity: each of the seven events
 * calls the matching static show...Toast method with the held activity, so every error kind gets
 * its own toast.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

public final class GroupInfoEventCallbacks implements GroupRoleConstants.GroupInfoEventListener {

  /**
   * Not final, but assigned only in the constructor; all seven callbacks pass this same activity
   * to the static helpers.
   */
  private GroupInfoActivity activity;

  public GroupInfoEventCallbacks(GroupInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onUploadDisabled() {
    GroupInfoActivity.showUploadDisabledToast(activity);
  }

  @Override
  public final void onInvalidConversation() {
    GroupInfoActivity.showInvalidConversationToast(activity);
  }

  @Override
  public final void onPhotoFileError() {
    GroupInfoActivity.showPhotoFileErrorToast(activity);
  }

  @Override
  public final void onUnsupportedMedia() {
    GroupInfoActivity.showUnsupportedMediaToast(activity);
  }

  @Override
  public final void onPhotoTooLarge() {
    GroupInfoActivity.showPhotoTooLargeToast(activity);
  }

  @Override
  public final void onPermissionDenied() {
    GroupInfoActivity.showPermissionDeniedToast(activity);
  }

  @Override
  public final void onPhotoUpdateFailed() {
    GroupInfoActivity.showPhotoUpdateFailedToast(activity);
  }
}
