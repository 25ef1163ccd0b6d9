/*
 * Watches one contact's vCard URI on behalf of a photo activity. Each change reloads the contact
 * and checks again whether the remove-photo option should be offered.
 */
package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class ContactChangeObserver extends ContentObserver {

  private ProfilePhotoBaseActivity owner;

  ContactChangeObserver(ProfilePhotoBaseActivity owner, Handler handler) {
    super(handler);
    this.owner = owner;
  }

  @Override
  public void onChange(boolean selfChange, Uri uri) {
    // Both callbacks hold the owner weakly and ignore results once it is gone or destroyed.
    owner.vCardRepository.loadContactAsync(owner.contact.getUuid(), new ProfilePhotoBaseActivity.ContactCallback(owner));
    owner.vCardRepository.fetchContact(owner.contact.getUuid(), new ProfilePhotoBaseActivity.ShowRemoveCallback(owner));
  }
}
