/*
 * Injects three dependencies into the starred list adapter, one value per stored provider, through
 * the same create-then-ˋ steps as the activity injector. The provider null checks run only when
 * assertions are enabled for this class.
 */
package app.core;

import com.renviro.ontalk.ui.star.StarListAdapter;

public final class StarListAdapterMembersInjector implements anf {
  /**
   * Set when the class is initialized; true makes the constructor skip its null checks.
   */
  private static boolean assertionsDisabled = !StarListAdapterMembersInjector.class.desiredAssertionStatus();
  private final kv<MediaManager> messageProvider;
  private final kv<MessageStore> contentProvider;
  private final kv<AppComponent> accountProvider;

  @Override public final void ˋ(Object instance) {
    StarListAdapter adapter = (StarListAdapter) instance;
    // Null is rejected before any provider is read; an object of another class fails earlier, at
    // the cast.
    if (adapter == null) throw new NullPointerException("Cannot inject members into a null reference");
    adapter.mediaManager = messageProvider.ॱ();
    // The MessageStore from contentProvider goes to the adapter's messageManager field; the
    // MediaManager comes from messageProvider.
    adapter.messageManager = contentProvider.ॱ();
    adapter.appSettings = accountProvider.ॱ();
  }

  private StarListAdapterMembersInjector(kv<MediaManager> messageProvider,
      kv<MessageStore> contentProvider,
      kv<AppComponent> accountProvider) {
    if (!assertionsDisabled && messageProvider == null) throw new AssertionError();
    this.messageProvider = messageProvider;
    if (!assertionsDisabled && contentProvider == null) throw new AssertionError();
    this.contentProvider = contentProvider;
    if (!assertionsDisabled && accountProvider == null) throw new AssertionError();
    this.accountProvider = accountProvider;
  }

  /**
   * create takes raw kv parameters, so the argument types are not checked against the
   * constructor's typed ones at compile time.
   */
  public static StarListAdapterMembersInjector create(kv messageProvider,
      kv contentProvider,
      kv accountProvider) {
    return new StarListAdapterMembersInjector(messageProvider, contentProvider, accountProvider);
  }
}
