/*
 * Fills four fields of a NotificationSoundFragment (appComponent, smartCardManager,
 * voiceServiceClient and notificationHelper) from one Provider2 each, following the same
 * create-then-inject pattern as the activity injectors. create forwards raw Provider2 arguments to
 * a constructor declared with typed parameters, so the type arguments are not checked at the call
 * site. The constructor null-checks each argument only while assertions are enabled.
 */
package app.core;


public final class SettingsFragmentInjector
  implements Injector
{
  private static boolean assertionsDisabled;
  private final Provider2<AppComponent> appComponentProvider;
  private final Provider2<SmartCardManager> smartCardManagerProvider;
  private final Provider2<VoiceServiceClient> voiceServiceClientProvider;
  private final Provider2<NotificationHelper> notificationHelperProvider;
  
  static
  {
    boolean disabled;
    if (!SettingsFragmentInjector.class.desiredAssertionStatus()) {
      disabled = true;
    } else {
      disabled = false;
    }
    assertionsDisabled = disabled;
  }
  
  @Override
  public final void injectMembers(Object target)
  {
    // A null target passes this cast and is rejected below, while a target of another class throws
    // ClassCastException here.
    NotificationSoundFragment fragment = (NotificationSoundFragment)target;
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Unlike the activity injectors, the AppComponent lands in a field named appComponent rather
    // than talkConfig.
    fragment.appComponent = appComponentProvider.get();
    fragment.smartCardManager = smartCardManagerProvider.get();
    fragment.voiceServiceClient = voiceServiceClientProvider.get();
    fragment.notificationHelper = notificationHelperProvider.get();
  }
  
  private SettingsFragmentInjector(Provider2<AppComponent> appComponentProvider, Provider2<SmartCardManager> smartCardManagerProvider, Provider2<VoiceServiceClient> voiceServiceClientProvider, Provider2<NotificationHelper> notificationHelperProvider)
  {
    if ((!assertionsDisabled) && (appComponentProvider == null)) {
      throw new AssertionError();
    }
    this.appComponentProvider = appComponentProvider;
    if ((!assertionsDisabled) && (smartCardManagerProvider == null)) {
      throw new AssertionError();
    }
    this.smartCardManagerProvider = smartCardManagerProvider;
    if ((!assertionsDisabled) && (voiceServiceClientProvider == null)) {
      throw new AssertionError();
    }
    this.voiceServiceClientProvider = voiceServiceClientProvider;
    if ((!assertionsDisabled) && (notificationHelperProvider == null)) {
      throw new AssertionError();
    }
    this.notificationHelperProvider = notificationHelperProvider;
  }
  
  /**
   * Passing raw Provider2 values into the typed constructor is an unchecked conversion, so getting
   * the argument order right is up to the caller.
   */
  public static SettingsFragmentInjector create(Provider2 appComponentProvider, Provider2 smartCardManagerProvider, Provider2 voiceServiceClientProvider, Provider2 notificationHelperProvider)
  {
    return new SettingsFragmentInjector(appComponentProvider, smartCardManagerProvider, voiceServiceClientProvider, notificationHelperProvider);
  }
}
