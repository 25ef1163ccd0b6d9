/*
 * Adapts saveContact to an Rx map step. The emitted item is cast to String and passed on with the
 * id and contact flag stored here, and the step emits saveContact's Boolean.
 */
package app.core;

import rx.functions.Func1;

final class ContactSaveFunction implements Func1 {
  private final ConversationSyncManager syncManager;
  private final String id;
  private final boolean isContact;

  public ContactSaveFunction(ConversationSyncManager syncManager, String id, boolean isContact) {
    this.syncManager = syncManager;
    this.id = id;
    this.isContact = isContact;
  }

  @Override
  public final Object call(Object o) {
    return syncManager.saveContact(id, isContact, (String) o);
  }
}
