/*
 * Fills the dependency fields of a SharePreviewActivity from thirty-one stored sources. An
 * instance is built once through create and then applied to an activity by ˋ. The constructor
 * stores each source in its field, with a null check that runs only when assertions are enabled
 * for this class. ˋ casts its argument and rejects null. It then assigns each activity field from
 * one ॱ() call on the matching stored source. Three sources are typed factories whose results are
 * cast to AlertDialogBuilder, InputMethodManager and TelephonyManager; the other twenty-eight are
 * kv fields.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.share.SharePreviewActivity;

public final class SharePreviewActivityInjector implements anf {
  /**
   * True when assertions are off for this class, so each `!assertionsDisabled && x == null` test
   * below is false and null arguments are stored without complaint. With assertions on, a null
   * argument raises AssertionError during construction.
   */
  private static boolean assertionsDisabled = !SharePreviewActivityInjector.class.desiredAssertionStatus();
  /**
   * A typed factory rather than a kv; its ॱ() result is cast to AlertDialogBuilder in ˋ, so any
   * other non-null type fails there with ClassCastException.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderProvider;
  /**
   * The numbers in these field names do not give the injection order or the constructor order. For
   * example, provider11 is the first constructor argument and the first value injected, and
   * provider01 comes twenty-second in both.
   */
  private final kv<CallManager> provider01;
  private final kv<CallStore> provider02;
  private final kv<ChatClient> provider03;
  private final kv<ConversationManager> provider04;
  private final kv<ConversationSyncManager> provider05;
  private final kv<ConversationRepository> provider06;
  private final kv<VCardRepository> provider07;
  private final kv<AccountManager> provider08;
  private final kv<AdminPolicy> provider09;
  private final kv<AccountService> provider10;
  private final kv<AppComponent> provider11;
  private final kv<AppStateManager> provider12;
  private final kv<AttachmentStore> provider13;
  private final kv<ContactManager> provider14;
  private final kv<ConnectionManager> provider15;
  private final kv<Booking> provider16;
  private final kv<MessageManager> provider17;
  private final kv<NotificationHelper> provider18;
  private final kv<PasswordValidator> provider19;
  private final kv<MediaManager> provider20;
  private final kv<MediaDownloadManager> provider21;
  private final kv<MessageStore> provider22;
  /**
   * Like the dialog factory, its ॱ() result is cast in ˋ, here to InputMethodManager.
   */
  private final InputMethodManagerFactory inputMethodManagerProvider;
  private final kv<AppContextHolder> provider23;
  private final kv<ServiceFactory> provider24;
  private final kv<SmartCardManager> provider25;
  private final kv<SyncOperations> provider26;
  /**
   * Its ॱ() result is cast to TelephonyManager; ShareValidationActivityInjector has no such
   * source.
   */
  private final TelephonyManagerFactory telephonyManagerProvider;
  private final kv<SharedFileProcessor> provider27;
  private final kv<VoiceServiceClient> provider28;

  /**
   * Target must be a SharePreviewActivity; any other type fails at the cast with
   * ClassCastException before the null check. Fields are set in the listed order, so if a ॱ() call
   * throws, the earlier fields are already assigned and the later ones are left as they were.
   */
  @Override
  public void ˋ(Object target) {
    SharePreviewActivity instance = (SharePreviewActivity) target;
    // A null target passes the cast, so this check is what reports it, with a readable message,
    // before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each value comes from a new ॱ() call at injection time; nothing is cached here. Injecting
    // two activities therefore makes two calls per source.
    instance.talkConfig = provider11.ॱ();
    instance.accountManager = provider08.ॱ();
    instance.accountService = provider10.ॱ();
    instance.chatClient = provider03.ॱ();
    instance.voiceServiceClient = provider28.ॱ();
    instance.notificationHelper = provider18.ॱ();
    instance.appContextHolder = provider23.ॱ();
    instance.smartCardManager = provider25.ॱ();
    instance.passwordValidator = provider19.ॱ();
    instance.conversationRepository = provider06.ॱ();
    instance.vCardRepository = provider07.ॱ();
    instance.callStore = provider02.ॱ();
    instance.messageStore = provider22.ॱ();
    instance.mediaManager = provider20.ॱ();
    instance.attachmentStore = provider13.ॱ();
    // Only the three factory-backed values carry an explicit cast; the kv sources are assigned
    // without one.
    instance.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderProvider.ॱ();
    instance.inputMethodManager = (InputMethodManager) inputMethodManagerProvider.ॱ();
    instance.serviceFactory = provider24.ॱ();
    instance.adminPolicy = provider09.ॱ();
    instance.appStateManager = provider12.ॱ();
    instance.connectionManager = provider15.ॱ();
    instance.callManager = provider01.ॱ();
    instance.contactManager = provider14.ॱ();
    instance.groupManager = provider16.ॱ();
    instance.conversationManager = provider04.ॱ();
    instance.conversationSyncManager = provider05.ॱ();
    instance.messageManager = provider17.ॱ();
    instance.mediaDownloadManager = provider21.ॱ();
    instance.syncOperations = provider26.ॱ();
    instance.telephonyManager = (TelephonyManager) telephonyManagerProvider.ॱ();
    instance.draftManager = provider27.ॱ();
  }

  /**
   * Private, so instances come only from create. Callers must follow this parameter order, which
   * differs from the field declaration order. The raw kv parameters go into generically typed
   * fields without the compiler checking their element types.
   */
  private SharePreviewActivityInjector(kv provider11, kv provider08, kv provider10, kv provider03, kv provider28, kv provider18, kv provider23, kv provider25, kv provider19, kv provider06, kv provider07, kv provider02, kv provider22, kv provider20, kv provider13, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, kv provider24, kv provider09, kv provider12, kv provider15, kv provider01, kv provider14, kv provider16, kv provider04, kv provider05, kv provider17, kv provider21, kv provider26, TelephonyManagerFactory telephonyManagerProvider, kv provider27) {
    // A null check and then a store, repeated for all thirty-one arguments. Two kv arguments
    // passed in swapped places still compile, so the compiler cannot catch a mix-up.
    if (!assertionsDisabled && provider11 == null) {
      throw new AssertionError();
    }
    this.provider11 = provider11;
    if (!assertionsDisabled && provider08 == null) {
      throw new AssertionError();
    }
    this.provider08 = provider08;
    if (!assertionsDisabled && provider10 == null) {
      throw new AssertionError();
    }
    this.provider10 = provider10;
    if (!assertionsDisabled && provider03 == null) {
      throw new AssertionError();
    }
    this.provider03 = provider03;
    if (!assertionsDisabled && provider28 == null) {
      throw new AssertionError();
    }
    this.provider28 = provider28;
    if (!assertionsDisabled && provider18 == null) {
      throw new AssertionError();
    }
    this.provider18 = provider18;
    if (!assertionsDisabled && provider23 == null) {
      throw new AssertionError();
    }
    this.provider23 = provider23;
    if (!assertionsDisabled && provider25 == null) {
      throw new AssertionError();
    }
    this.provider25 = provider25;
    if (!assertionsDisabled && provider19 == null) {
      throw new AssertionError();
    }
    this.provider19 = provider19;
    if (!assertionsDisabled && provider06 == null) {
      throw new AssertionError();
    }
    this.provider06 = provider06;
    if (!assertionsDisabled && provider07 == null) {
      throw new AssertionError();
    }
    this.provider07 = provider07;
    if (!assertionsDisabled && provider02 == null) {
      throw new AssertionError();
    }
    this.provider02 = provider02;
    if (!assertionsDisabled && provider22 == null) {
      throw new AssertionError();
    }
    this.provider22 = provider22;
    if (!assertionsDisabled && provider20 == null) {
      throw new AssertionError();
    }
    this.provider20 = provider20;
    if (!assertionsDisabled && provider13 == null) {
      throw new AssertionError();
    }
    this.provider13 = provider13;
    // The factory-typed arguments get the same assertion-only null check as the kv ones.
    if (!assertionsDisabled && alertDialogBuilderProvider == null) {
      throw new AssertionError();
    }
    this.alertDialogBuilderProvider = alertDialogBuilderProvider;
    if (!assertionsDisabled && inputMethodManagerProvider == null) {
      throw new AssertionError();
    }
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    if (!assertionsDisabled && provider24 == null) {
      throw new AssertionError();
    }
    this.provider24 = provider24;
    if (!assertionsDisabled && provider09 == null) {
      throw new AssertionError();
    }
    this.provider09 = provider09;
    if (!assertionsDisabled && provider12 == null) {
      throw new AssertionError();
    }
    this.provider12 = provider12;
    if (!assertionsDisabled && provider15 == null) {
      throw new AssertionError();
    }
    this.provider15 = provider15;
    if (!assertionsDisabled && provider01 == null) {
      throw new AssertionError();
    }
    this.provider01 = provider01;
    if (!assertionsDisabled && provider14 == null) {
      throw new AssertionError();
    }
    this.provider14 = provider14;
    if (!assertionsDisabled && provider16 == null) {
      throw new AssertionError();
    }
    this.provider16 = provider16;
    if (!assertionsDisabled && provider04 == null) {
      throw new AssertionError();
    }
    this.provider04 = provider04;
    if (!assertionsDisabled && provider05 == null) {
      throw new AssertionError();
    }
    this.provider05 = provider05;
    if (!assertionsDisabled && provider17 == null) {
      throw new AssertionError();
    }
    this.provider17 = provider17;
    if (!assertionsDisabled && provider21 == null) {
      throw new AssertionError();
    }
    this.provider21 = provider21;
    if (!assertionsDisabled && provider26 == null) {
      throw new AssertionError();
    }
    this.provider26 = provider26;
    if (!assertionsDisabled && telephonyManagerProvider == null) {
      throw new AssertionError();
    }
    this.telephonyManagerProvider = telephonyManagerProvider;
    if (!assertionsDisabled && provider27 == null) {
      throw new AssertionError();
    }
    this.provider27 = provider27;
  }

  /**
   * Passes its thirty-one arguments to the private constructor in the same order and adds no
   * checks of its own; each call builds a new injector.
   */
  public static SharePreviewActivityInjector create(kv provider11, kv provider08, kv provider10, kv provider03, kv provider28, kv provider18, kv provider23, kv provider25, kv provider19, kv provider06, kv provider07, kv provider02, kv provider22, kv provider20, kv provider13, AlertDialogBuilderFactory alertDialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, kv provider24, kv provider09, kv provider12, kv provider15, kv provider01, kv provider14, kv provider16, kv provider04, kv provider05, kv provider17, kv provider21, kv provider26, TelephonyManagerFactory telephonyManagerProvider, kv provider27) {
    return new SharePreviewActivityInjector(provider11, provider08, provider10, provider03, provider28, provider18, provider23, provider25, provider19, provider06, provider07, provider02, provider22, provider20, provider13, alertDialogBuilderProvider, inputMethodManagerProvider, provider24, provider09, provider12, provider15, provider01, provider14, provider16, provider04, provider05, provider17, provider21, provider26, telephonyManagerProvider, provider27);
  }
}
