/*
 * Populates a ProfilePhotoActivity's dependency fields from providers and factories held in final
 * fields. Construction goes through the static create method, which hands its 30 arguments in
 * order to a private constructor that null-asserts and stores each one. injectMembers later casts
 * the target, refuses null, and pulls a value from each source with get, assigning it to the
 * corresponding field. No state changes after construction, so the same injector can be reused for
 * any number of activities.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.settings.ProfilePhotoActivity;
import javax.inject.Provider;

public final class ProfilePhotoActivityInjector implements MembersInjector {

  /**
   * Holds the inverse of desiredAssertionStatus. The constructor's null assertions execute only
   * when this is false, meaning assertions are switched on for the class.
   */
  private static boolean assertionsDisabled;
  /**
   * Providers arrive as raw types, so nothing verifies their element type when they are stored. A
   * provider of the wrong type is caught only by the implicit cast when injectMembers assigns its
   * result.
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
   * The dialog, input-method and telephony sources keep their own factory types, and injectMembers
   * casts whatever their get returns.
   */
  private final AlertDialogBuilder_Factory alertDialogBuilderProvider;
  private final InputMethodManager_Factory inputMethodManagerProvider;
  private final Provider<ServiceFactory> apiFactoryProvider;
  private final Provider<AdminPolicy> adminPolicyProvider;
  private final Provider<AppStateManager> badgeProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;
  private final Provider<CallManager> callManagerProvider;
  /**
   * The one provider read twice by injectMembers: first for contactManager and last for a
   * connectionManager field. Each call is independent, so identical results depend on how this
   * provider behaves.
   */
  private final Provider<ContactManager> contactNamesProvider;
  private final Provider<Booking> bookingProvider;
  private final Provider<ConversationManager> contactManagerProvider;
  private final Provider<ConversationSyncManager> conversationSyncManagerProvider;
  private final Provider<MessageManager> chatManagerProvider;
  private final Provider<MediaDownloadManager> contactDirectoryProvider;
  private final Provider<SyncOperations> connectionStateProvider;
  private final TelephonyManager_Factory telephonyManagerProvider;

  static {
    // Computed once at class initialization, so later changes to assertion flags don't change
    // which checks run.
    assertionsDisabled = !ProfilePhotoActivityInjector.class.desiredAssertionStatus();
  }

  /**
   * Casts first, then checks for null. A null passes the cast unchanged and hits the explicit
   * NullPointerException, while an object of another class fails on the cast with
   * ClassCastException. Every source is queried with get during this call, not when the injector
   * is built.
   */
  @Override
  public final void injectMembers(Object target) {
    ProfilePhotoActivity instance = (ProfilePhotoActivity) target;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom. An exception from any get leaves earlier fields filled and
    // later ones untouched.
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
    // A factory returning an unexpected type throws ClassCastException at this cast, after earlier
    // fields are written.
    instance.alertDialogBuilder = ((AlertDialogBuilder) alertDialogBuilderProvider.get());
    instance.inputMethodManager = ((InputMethodManager) inputMethodManagerProvider.get());
    instance.serviceFactory = apiFactoryProvider.get();
    instance.adminPolicy = adminPolicyProvider.get();
    // The BaseActivity cast on the next assignment makes Java pick the connectionManager field
    // seen from BaseActivity, since field access is bound to the static type. The final
    // assignment, through ProfilePhotoBaseActivity, targets the field that class sees; if both are
    // the same field, its value ends up from contactNamesProvider.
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
    // Telephony is the last factory read. The assignment after it, through a
    // ProfilePhotoBaseActivity cast, is the final write and reads contactNamesProvider a second
    // time.
    instance.telephonyManager = ((TelephonyManager) telephonyManagerProvider.get());
    ((ProfilePhotoBaseActivity) instance).connectionManager = contactNamesProvider.get();
  }

  /**
   * Reachable only through create. Parameters map to fields strictly by position: fifteen
   * providers, two factories, twelve providers, then the telephony factory. Reordering raw
   * Provider arguments compiles, and the error appears only when injectMembers assigns a
   * mismatched value.
   */
  private ProfilePhotoActivityInjector(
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
      TelephonyManager_Factory telephonyManager_Factory) {
    // These checks are skipped entirely when assertions are off. A null then gets stored and
    // causes a NullPointerException at the get call in injectMembers.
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
    // Last assignment; all fields are final, so the injector is fixed from here on.
    telephonyManagerProvider = telephonyManager_Factory;
  }

  /**
   * Forwards all 30 arguments to the private constructor without validating anything itself, so
   * callers must pass them in the listed order.
   */
  public static ProfilePhotoActivityInjector create(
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
      TelephonyManager_Factory telephonyManager_Factory) {
    // The argument order must line up exactly with the constructor's parameters, since the raw
    // Provider arguments share one type.
    return new ProfilePhotoActivityInjector(provider, provider1, provider2, provider3, provider4,
        provider5, provider6, provider7, provider8, provider9, provider10, provider11,
        provider12, provider13, provider14, alertDialogBuilder_Factory,
        inputMethodManager_Factory, provider15, provider16, provider17, provider18,
        provider19, provider20, provider21, provider22, provider23,
        provider24, provider25, provider26, telephonyManager_Factory);
  }
}
