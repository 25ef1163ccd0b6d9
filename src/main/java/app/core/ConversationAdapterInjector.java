/*
 * Fills the seven @aoV fields of a ConversationAdapter from seven stored kv objects, one per field
 * type. create builds the injector, and ˋ then assigns each adapter field the result of calling
 * ॱ() on the matching stored object.
 */
package app.core;

public final class ConversationAdapterInjector implements anf {
  /**
   * True when assertions are off for this class, so the null checks below run only with assertions
   * enabled; with them off a null argument is stored without complaint.
   */
  private static boolean assertionsDisabled = !ConversationAdapterInjector.class.desiredAssertionStatus();
  private final kv<AccountManager> accountManagerProvider;
  private final kv<TalkConfig> coreServicesProvider;
  private final kv<CallStore> callStoreProvider;
  private final kv<ConversationRepository> conversationRepositoryProvider;
  private final kv<ConversationSyncManager> conversationSyncManagerProvider;
  private final kv<Booking> groupManagerProvider;
  private final kv<VCardRepository> vCardRepositoryProvider;

  /**
   * Private, so create is the only way to build an instance.
   */
  private ConversationAdapterInjector(kv<TalkConfig> coreServicesProvider, kv<AccountManager> accountManagerProvider, kv<VCardRepository> vCardRepositoryProvider, kv<CallStore> callStoreProvider, kv<Booking> groupManagerProvider, kv<ConversationRepository> conversationRepositoryProvider, kv<ConversationSyncManager> conversationSyncManagerProvider) {
    if (!assertionsDisabled && coreServicesProvider == null) {
      throw new AssertionError();
    }
    this.coreServicesProvider = coreServicesProvider;
    if (!assertionsDisabled && accountManagerProvider == null) {
      throw new AssertionError();
    }
    this.accountManagerProvider = accountManagerProvider;
    if (!assertionsDisabled && vCardRepositoryProvider == null) {
      throw new AssertionError();
    }
    this.vCardRepositoryProvider = vCardRepositoryProvider;
    if (!assertionsDisabled && callStoreProvider == null) {
      throw new AssertionError();
    }
    this.callStoreProvider = callStoreProvider;
    if (!assertionsDisabled && groupManagerProvider == null) {
      throw new AssertionError();
    }
    this.groupManagerProvider = groupManagerProvider;
    if (!assertionsDisabled && conversationRepositoryProvider == null) {
      throw new AssertionError();
    }
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    if (!assertionsDisabled && conversationSyncManagerProvider == null) {
      throw new AssertionError();
    }
    this.conversationSyncManagerProvider = conversationSyncManagerProvider;
  }

  @Override
  public final void ˋ(Object instance) {
    // The cast runs first and lets null through, so the explicit check below is what reports a
    // null instance; an object that is not a ConversationAdapter fails the cast with
    // ClassCastException.
    ConversationAdapter adapter = (ConversationAdapter) instance;
    if (adapter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to ˋ calls ॱ() again on every stored object, so injecting the same adapter twice
    // reassigns all seven fields.
    adapter.coreServices = this.coreServicesProvider.ॱ();
    adapter.accountManager = this.accountManagerProvider.ॱ();
    adapter.vCardRepository = this.vCardRepositoryProvider.ॱ();
    adapter.callStore = this.callStoreProvider.ॱ();
    adapter.groupManager = this.groupManagerProvider.ॱ();
    adapter.conversationRepository = this.conversationRepositoryProvider.ॱ();
    adapter.conversationSyncManager = this.conversationSyncManagerProvider.ॱ();
  }

  /**
   * Static factory taking the same seven objects in the constructor's order; it adds no checks of
   * its own.
   */
  public static ConversationAdapterInjector create(kv<TalkConfig> coreServicesProvider, kv<AccountManager> accountManagerProvider, kv<VCardRepository> vCardRepositoryProvider, kv<CallStore> callStoreProvider, kv<Booking> groupManagerProvider, kv<ConversationRepository> conversationRepositoryProvider, kv<ConversationSyncManager> conversationSyncManagerProvider) {
    return new ConversationAdapterInjector(coreServicesProvider, accountManagerProvider, vCardRepositoryProvider, callStoreProvider, groupManagerProvider, conversationRepositoryProvider, conversationSyncManagerProvider);
  }
}
