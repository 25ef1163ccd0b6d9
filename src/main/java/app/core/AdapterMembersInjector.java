/*
 * Fills the three dependency fields of a ChatMessageAdapter from providers held since
 * construction. create builds the injector once, and each injectMembers call then asks every
 * provider for a value, so whether adapters share instances depends on what each provider returns.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;

public final class AdapterMembersInjector implements MembersInjector {
  private final Provider2<MessageStore> adapterProvider;

  private final Provider2<MediaManager> viewProvider;

  private final Provider2<AppComponent> dataProvider;

  @Override
  public final void injectMembers(Object instance) {
    // The cast runs before the null check, so an argument of the wrong type fails with
    // ClassCastException, while null passes the cast and reaches the explicit throw.
    ChatMessageAdapter adapter = (ChatMessageAdapter) instance;
    if (adapter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      adapter.messageManager = adapterProvider.get();
      adapter.mediaManager = viewProvider.get();
      adapter.appSettings = dataProvider.get();
    }
  }

  private AdapterMembersInjector(Provider2<MessageStore> adapterProvider,
      Provider2<MediaManager> viewProvider, Provider2<AppComponent> dataProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null is
    // stored and the failure shows up at get() during injection.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static AdapterMembersInjector create(Provider2<MessageStore> adapterProvider,
      Provider2<MediaManager> viewProvider, Provider2<AppComponent> dataProvider) {
    return new AdapterMembersInjector(adapterProvider, viewProvider, dataProvider);
  }
}
