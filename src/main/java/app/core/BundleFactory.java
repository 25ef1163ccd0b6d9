/*
 * Provider that builds a fresh BroadcastDraftManager on each get() call. It passes the module's
 * app and the current value of seven other providers, asking each provider at that moment. The
 * order of arguments in get() must match BroadcastDraftManager's constructor. The constructor
 * takes raw Provider types, so the type arguments on the fields go unchecked until get() casts
 * each value.
 */
package app.core;

import javax.inject.Provider;

import rx.Scheduler;

public final class BundleFactory implements Provider<BroadcastDraftManager> {
  private final AppModule module;

  private final Provider<BroadcastMediaStore> broadcastMediaStoreProvider;

  private final Provider<AccountManager> signInManagerProvider;

  private final Provider<TalkConfig> talkConfigProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  private final Provider<SharedFileProcessor> sharedFileProcessorProvider;

  private final Provider<AppContextHolder> securityManagerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private BundleFactory(
      AppModule module,
      Provider broadcastMediaStoreProvider,
      Provider signInManagerProvider,
      Provider talkConfigProvider,
      Provider mediaManagerProvider,
      Provider sharedFileProcessorProvider,
      Provider securityManagerProvider,
      Provider schedulerProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null argument is stored and
    // surfaces as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert broadcastMediaStoreProvider != null;
    this.broadcastMediaStoreProvider = broadcastMediaStoreProvider;
    assert signInManagerProvider != null;
    this.signInManagerProvider = signInManagerProvider;
    assert talkConfigProvider != null;
    this.talkConfigProvider = talkConfigProvider;
    assert mediaManagerProvider != null;
    this.mediaManagerProvider = mediaManagerProvider;
    assert sharedFileProcessorProvider != null;
    this.sharedFileProcessorProvider = sharedFileProcessorProvider;
    assert securityManagerProvider != null;
    this.securityManagerProvider = securityManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public BroadcastDraftManager get() {
    // Each call builds a new manager and asks every provider again, so whether the dependencies
    // are shared depends on those providers' own scoping.
    return new BroadcastDraftManager(
        module.app,
        broadcastMediaStoreProvider.get(),
        signInManagerProvider.get(),
        talkConfigProvider.get(),
        mediaManagerProvider.get(),
        sharedFileProcessorProvider.get(),
        securityManagerProvider.get(),
        schedulerProvider.get());
  }

  /**
   * The static entry point, which passes its arguments unchanged and in the same order to the
   * private constructor.
   */
  public static BundleFactory create(
      AppModule module,
      Provider broadcastMediaStoreProvider,
      Provider signInManagerProvider,
      Provider talkConfigProvider,
      Provider mediaManagerProvider,
      Provider sharedFileProcessorProvider,
      Provider securityManagerProvider,
      Provider schedulerProvider) {
    return new BundleFactory(
        module,
        broadcastMediaStoreProvider,
        signInManagerProvider,
        talkConfigProvider,
        mediaManagerProvider,
        sharedFileProcessorProvider,
        securityManagerProvider,
        schedulerProvider);
  }
}
