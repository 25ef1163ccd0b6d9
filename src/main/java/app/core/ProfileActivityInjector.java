/*
 * Fills the dependency fields of a ProfileActivity from a fixed set of providers and factories.
 * The constructor is private, so create builds every injector; it passes its arguments straight
 * through in the same positional order. The constructor stores each argument in a final field
 * after an optional null assertion. injectMembers then casts its target, rejects null, and calls
 * get on each stored source in turn, writing each result into the matching activity field. The
 * injector keeps no per-target state, so one instance can inject many activities.
 */
package app.core;

import android.content.ClipboardManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.ProfileActivity;
import javax.inject.Provider;

public final class ProfileActivityInjector
        implements MembersInjector {

  /**
   * Set once when the class loads, to the negation of desiredAssertionStatus. The constructor's
   * null checks run only while it is false, which is when assertions are enabled for this class.
   */
  private static boolean assertionsDisabled;
  /**
   * Each provider field is assigned from a raw Provider argument, so its type argument isn't
   * checked at construction. A provider that yields the wrong type fails with ClassCastException
   * only when injectMembers reads it.
   */
  private final Provider<AppComponent> appComponentProvider;
  private final Provider<AccountManager> signInManagerProvider;
  private final Provider<AccountService> analyticsProvider;
  private final Provider<ChatClient> chatClientProvider;
  private final Provider<VoiceServiceClient> accountProvider;
  private final Provider<NotificationHelper> notificationHelperProvider;
  private final Provider<AppContextHolder> appContextHolderProvider;
  private final Provider<SmartCardManager> smartCardManagerProvider;
  private final Provider<PasswordValidator> connectivityMonitorProvider;
  private final Provider<ConversationRepository> conversationRepositoryProvider;
  private final Provider<VCardRepository> vCardRepositoryProvider;
  private final Provider<CallStore> callStoreProvider;
  private final Provider<MessageStore> messageStoreProvider;
  private final Provider<MediaManager> appSettingsProvider;
  private final Provider<AttachmentStore> attachmentStoreProvider;
  /**
   * The four factory-typed fields keep their concrete factory classes instead of Provider, and
   * injectMembers casts their get results to the platform or widget type.
   */
  private final AlertDialogBuilder_Factory alertDialogBuilderProvider;
  private final InputMethodManager_Factory inputMethodManagerProvider;
  private final Provider<ServiceFactory> apiFactoryProvider;
  private final Provider<AdminPolicy> adminPolicyProvider;
  private final Provider<AppStateManager> badgeProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<CallManager> callManagerProvider;
  /**
   * Read twice during injection: once for contactManager and once for a connectionManager field.
   * Each read is a separate get call, so whether the two fields share one object depends on this
   * provider's own behaviour.
   */
  private final Provider<ContactManager> contactNamesProvider;
  private final Provider<Booking> bookingProvider;
  private final Provider<ConversationManager> contactManagerProvider;
  private final Provider<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider<MessageManager> chatManagerProvider;
  private final Provider<MediaDownloadManager> contactDirectoryProvider;
  private final Provider<SyncOperations> connectionStateProvider;
  private final TelephonyManager_Factory telephonyManagerProvider;
  private final ClipboardManager_Factory clipboardManagerProvider;

  static {
    // Evaluated once in the static initializer, so the checks follow the assertion setting in
    // effect when the class is initialized.
    assertionsDisabled = !ProfileActivityInjector.class.desiredAssertionStatus();
  }

  /**
   * Writes every dependency into the target in one pass. The cast comes before the null check
   * because casting null succeeds in Java. A null target therefore reaches the explicit
   * NullPointerException, while a target of another class fails earlier with ClassCastException.
   * Each field gets a fresh get call at this moment, so the providers are consulted on each
   * injection, not at construction.
   */
  @Override
  public final void injectMembers(Object target) {
    ProfileActivity instance = (ProfileActivity) target;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in a fixed order. If any get throws, the fields already written keep
    // their values and the rest stay unset.
    instance.talkConfig = appComponentProvider.get();
    instance.accountManager = signInManagerProvider.get();
    instance.accountService = analyticsProvider.get();
    instance.chatClient = chatClientProvider.get();
    instance.voiceServiceClient = accountProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.appContextHolder = appContextHolderProvider.get();
    instance.smartCardManager = smartCardManagerProvider.get();
    instance.passwordValidator = connectivityMonitorProvider.get();
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.vCardRepository = vCardRepositoryProvider.get();
    instance.callStore = callStoreProvider.get();
    instance.messageStore = messageStoreProvider.get();
    instance.mediaManager = appSettingsProvider.get();
    instance.attachmentStore = attachmentStoreProvider.get();
    // Factory results are cast, so a factory that returns something other than AlertDialogBuilder
    // raises ClassCastException here, after the earlier fields are already set.
    instance.alertDialogBuilder = ((AlertDialogBuilder) alertDialogBuilderProvider.get());
    instance.inputMethodManager = ((InputMethodManager) inputMethodManagerProvider.get());
    instance.serviceFactory = apiFactoryProvider.get();
    instance.adminPolicy = adminPolicyProvider.get();
    // Java resolves a field access by its static type, so the BaseActivity cast that follows
    // selects the connectionManager visible from BaseActivity. The later ProfilePhotoBaseActivity
    // cast reaches whichever connectionManager that class sees; if both name the same field, the
    // later write wins.
    instance.appStateManager = badgeProvider.get();
    ((BaseActivity) instance).connectionManager = connectionManagerProvider.get();
    instance.callManager = callManagerProvider.get();
    instance.contactManager = contactNamesProvider.get();
    instance.groupManager = bookingProvider.get();
    instance.conversationManager = contactManagerProvider.get();
    instance.conversationSyncManager = conversationSyncManagerProvider.get();
    instance.messageManager = chatManagerProvider.get();
    instance.mediaDownloadManager = contactDirectoryProvider.get();
    instance.syncOperations = connectionStateProvider.get();
    instance.telephonyManager = ((TelephonyManager) telephonyManagerProvider.get());
    ((ProfilePhotoBaseActivity) instance).connectionManager = contactNamesProvider.get();
    // This is the last write. The clipboard factory result is cast to the platform
    // ClipboardManager, so this is the final point where injection can fail.
    instance.clipboardManager = ((ClipboardManager) clipboardManagerProvider.get());
  }

  /**
   * Private, so only create builds an injector. Parameters are positional: the raw Provider slots
   * are matched to fields purely by order, and the factory pairs split them into a run of fifteen,
   * a run of twelve and two trailing factories. Swapping two Provider arguments still compiles;
   * the mismatch shows up only in injectMembers.
   */
  private ProfileActivityInjector(
      Provider provider,
      Provider provider1,
      Provider provider2,
      Provider provider3,
      Provider provider4,
      Provider provider5,
      Provider provider6,
      Provider provider7,
      Provider provider8,
      Provider provider9,
      Provider provider10,
      Provider provider11,
      Provider provider12,
      Provider provider13,
      Provider provider14,
      AlertDialogBuilder_Factory alertDialogBuilder_Factory,
      InputMethodManager_Factory inputMethodManager_Factory,
      Provider provider15,
      Provider provider16,
      Provider provider17,
      Provider provider18,
      Provider provider19,
      Provider provider20,
      Provider provider21,
      Provider provider22,
      Provider provider23,
      Provider provider24,
      Provider provider25,
      Provider provider26,
      TelephonyManager_Factory telephonyManager_Factory,
      ClipboardManager_Factory clipboardManager_Factory) {
    // Each argument is null-checked only when assertions are enabled. With assertions off, a null
    // is stored as is and surfaces later as a NullPointerException when injectMembers calls get on
    // it.
    if (!assertionsDisabled) {
      if (provider == null) {
        throw new AssertionError();
      }
    }
    appComponentProvider = provider;
    if (!assertionsDisabled) {
      if (provider1 == null) {
        throw new AssertionError();
      }
    }
    signInManagerProvider = provider1;
    if (!assertionsDisabled) {
      if (provider2 == null) {
        throw new AssertionError();
      }
    }
    analyticsProvider = provider2;
    if (!assertionsDisabled) {
      if (provider3 == null) {
        throw new AssertionError();
      }
    }
    chatClientProvider = provider3;
    if (!assertionsDisabled) {
      if (provider4 == null) {
        throw new AssertionError();
      }
    }
    accountProvider = provider4;
    if (!assertionsDisabled) {
      if (provider5 == null) {
        throw new AssertionError();
      }
    }
    notificationHelperProvider = provider5;
    if (!assertionsDisabled) {
      if (provider6 == null) {
        throw new AssertionError();
      }
    }
    appContextHolderProvider = provider6;
    if (!assertionsDisabled) {
      if (provider7 == null) {
        throw new AssertionError();
      }
    }
    smartCardManagerProvider = provider7;
    if (!assertionsDisabled) {
      if (provider8 == null) {
        throw new AssertionError();
      }
    }
    connectivityMonitorProvider = provider8;
    if (!assertionsDisabled) {
      if (provider9 == null) {
        throw new AssertionError();
      }
    }
    conversationRepositoryProvider = provider9;
    if (!assertionsDisabled) {
      if (provider10 == null) {
        throw new AssertionError();
      }
    }
    vCardRepositoryProvider = provider10;
    if (!assertionsDisabled) {
      if (provider11 == null) {
        throw new AssertionError();
      }
    }
    callStoreProvider = provider11;
    if (!assertionsDisabled) {
      if (provider12 == null) {
        throw new AssertionError();
      }
    }
    messageStoreProvider = provider12;
    if (!assertionsDisabled) {
      if (provider13 == null) {
        throw new AssertionError();
      }
    }
    appSettingsProvider = provider13;
    if (!assertionsDisabled) {
      if (provider14 == null) {
        throw new AssertionError();
      }
    }
    attachmentStoreProvider = provider14;
    if (!assertionsDisabled) {
      if (alertDialogBuilder_Factory == null) {
        throw new AssertionError();
      }
    }
    alertDialogBuilderProvider = alertDialogBuilder_Factory;
    if (!assertionsDisabled) {
      if (inputMethodManager_Factory == null) {
        throw new AssertionError();
      }
    }
    inputMethodManagerProvider = inputMethodManager_Factory;
    if (!assertionsDisabled) {
      if (provider15 == null) {
        throw new AssertionError();
      }
    }
    apiFactoryProvider = provider15;
    if (!assertionsDisabled) {
      if (provider16 == null) {
        throw new AssertionError();
      }
    }
    adminPolicyProvider = provider16;
    if (!assertionsDisabled) {
      if (provider17 == null) {
        throw new AssertionError();
      }
    }
    badgeProvider = provider17;
    if (!assertionsDisabled) {
      if (provider18 == null) {
        throw new AssertionError();
      }
    }
    connectionManagerProvider = provider18;
    if (!assertionsDisabled) {
      if (provider19 == null) {
        throw new AssertionError();
      }
    }
    callManagerProvider = provider19;
    if (!assertionsDisabled) {
      if (provider20 == null) {
        throw new AssertionError();
      }
    }
    // The only ContactManager provider. Both contactNames and contactNames2 are filled from it.
    contactNamesProvider = provider20;
    if (!assertionsDisabled) {
      if (provider21 == null) {
        throw new AssertionError();
      }
    }
    bookingProvider = provider21;
    if (!assertionsDisabled) {
      if (provider22 == null) {
        throw new AssertionError();
      }
    }
    contactManagerProvider = provider22;
    if (!assertionsDisabled) {
      if (provider23 == null) {
        throw new AssertionError();
      }
    }
    conversationSyncManagerProvider = provider23;
    if (!assertionsDisabled) {
      if (provider24 == null) {
        throw new AssertionError();
      }
    }
    chatManagerProvider = provider24;
    if (!assertionsDisabled) {
      if (provider25 == null) {
        throw new AssertionError();
      }
    }
    contactDirectoryProvider = provider25;
    if (!assertionsDisabled) {
      if (provider26 == null) {
        throw new AssertionError();
      }
    }
    connectionStateProvider = provider26;
    if (!assertionsDisabled) {
      if (telephonyManager_Factory == null) {
        throw new AssertionError();
      }
    }
    telephonyManagerProvider = telephonyManager_Factory;
    if (!assertionsDisabled) {
      if (clipboardManager_Factory == null) {
        throw new AssertionError();
      }
    }
    // After this assignment every field is set, and since all fields are final the injector no
    // longer changes.
    clipboardManagerProvider = clipboardManager_Factory;
  }

  /**
   * Static entry point that forwards its arguments unchanged to the private constructor. It adds
   * no checks of its own, so a caller must supply all 31 sources in the exact order listed.
   */
  public static ProfileActivityInjector create(
          Provider provider,
          Provider provider1,
          Provider provider2,
          Provider provider3,
          Provider provider4,
          Provider provider5,
          Provider provider6,
          Provider provider7,
          Provider provider8,
          Provider provider9,
          Provider provider10,
          Provider provider11,
          Provider provider12,
          Provider provider13,
          Provider provider14,
          AlertDialogBuilder_Factory alertDialogBuilder_Factory,
          InputMethodManager_Factory inputMethodManager_Factory,
          Provider provider15,
          Provider provider16,
          Provider provider17,
          Provider provider18,
          Provider provider19,
          Provider provider20,
          Provider provider21,
          Provider provider22,
          Provider provider23,
          Provider provider24,
          Provider provider25,
          Provider provider26,
          TelephonyManager_Factory telephonyManager_Factory,
          ClipboardManager_Factory clipboardManager_Factory) {
    // Argument order here must mirror the constructor's parameter order one for one, because the
    // raw Provider parameters can't be told apart by type.
    return new ProfileActivityInjector(provider, provider1, provider2, provider3, provider4,
            provider5, provider6, provider7, provider8, provider9, provider10, provider11,
            provider12, provider13, provider14, alertDialogBuilder_Factory,
            inputMethodManager_Factory, provider15, provider16, provider17, provider18,
            provider19, provider20, provider21, provider22, provider23,
            provider24, provider25, provider26, telephonyManager_Factory, clipboardManager_Factory);
  }
}
