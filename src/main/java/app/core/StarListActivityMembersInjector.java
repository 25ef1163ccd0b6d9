/*
 * Injects the starred list activity's dependencies: each stored provider is read once through ॱ(),
 * and the value is written to one field of the activity. create builds the injector from
 * thirty-two providers given in a fixed order; ˋ then fills a given instance. The injector holds
 * only its final provider fields and no per-activity state, so one injector can fill any number of
 * activities. The null checks on the providers run only when assertions are enabled for this
 * class.
 */
package app.core;

import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.star.StarListActivity;

import android.content.ClipboardManager;

/**
 * Fills the activity's injected fields from one provider each. Provider field names do not follow
 * the types they supply, so go by the generic type. For example, sessionProvider supplies the
 * AccountManager and contactsProvider supplies AccountService.
 */
public final class StarListActivityMembersInjector implements anf {
  /**
   * Supplies the AppComponent that ˋ writes to the activity's talkConfig field.
   */
  private final kv<AppComponent> accountProvider;
  private final kv<AccountManager> sessionProvider;
  private final kv<AccountService> contactsProvider;
  private final kv<ChatClient> settingsProvider;
  private final kv<VoiceServiceClient> starredProvider;
  /**
   * Supplies the NotificationHelper, whatever its name suggests.
   */
  private final kv<NotificationHelper> chatProvider;
  private final kv<AppContextHolder> mediaProvider;
  /**
   * Supplies the SmartCardManager. The CallManager comes from viewModelProvider instead.
   */
  private final kv<SmartCardManager> callProvider;
  private final kv<PasswordValidator> clockProvider;
  private final kv<ConversationRepository> resourcesProvider;
  private final kv<VCardRepository> databaseProvider;
  /**
   * Supplies the CallStore. The system clipboard comes from clipboardManagerProvider.
   */
  private final kv<CallStore> clipboardProvider;
  private final kv<MessageStore> contentProvider;
  /**
   * Supplies the MediaManager. The activity's messageManager field is filled from imageProvider,
   * not from this one.
   */
  private final kv<MediaManager> adapterProvider;
  private final kv<AttachmentStore> dialogProvider;
  /**
   * This provider and the other two factory-typed ones are not kv, and their values are cast where
   * ˋ assigns them.
   */
  private final AlertDialogBuilderFactory alertDialogBuilderProvider;
  private final InputMethodManagerFactory inputMethodManagerProvider;
  private final kv<ServiceFactory> tasksProvider;
  private final kv<AdminPolicy> handlerProvider;
  private final kv<AppStateManager> bundleProvider;
  private final kv<ConnectionManager> timerProvider;
  private final kv<CallManager> viewModelProvider;
  private final kv<ContactManager> audioProvider;
  /**
   * Supplies a Booking, which ˋ writes to the activity's groupManager field.
   */
  private final kv<Booking> cameraProvider;
  private final kv<ConversationManager> encryptionProvider;
  private final kv<ConversationSyncManager> fileProvider;
  /**
   * Supplies the MessageManager. Don't confuse it with the MessageStore from contentProvider.
   */
  private final kv<MessageManager> imageProvider;
  private final kv<MediaDownloadManager> intentProvider;
  private final kv<SyncOperations> keyProvider;
  private final TelephonyManagerFactory telephonyManagerProvider;
  /**
   * Supplies the StarSyncManager, which ˋ writes to the activity's presenter field.
   */
  private final kv<StarSyncManager> userProvider;
  /**
   * Supplies the value that ˋ casts to android.content.ClipboardManager.
   */
  private final ClipboardManagerProvider clipboardManagerProvider;

  /**
   * Fills every injected field of the given instance in declaration order. The argument is cast
   * before the null check, so a non-null object of another class fails with ClassCastException,
   * while null passes the cast and reaches the explicit check.
   */
  @Override public final void ˋ(Object instance) {
    StarListActivity activity = (StarListActivity) instance;
    // Null is rejected before any provider is read, so a null target leaves every provider
    // untouched.
    if (activity == null) throw new NullPointerException("Cannot inject members into a null reference");
    // Each provider is read once per call and in field order. If one throws part way through, the
    // fields above it are already set and the ones below stay as they were.
    activity.talkConfig = accountProvider.ॱ();
    activity.accountManager = sessionProvider.ॱ();
    activity.accountService = contactsProvider.ॱ();
    activity.chatClient = settingsProvider.ॱ();
    activity.voiceServiceClient = starredProvider.ॱ();
    activity.notificationHelper = chatProvider.ॱ();
    activity.appContextHolder = mediaProvider.ॱ();
    activity.smartCardManager = callProvider.ॱ();
    activity.passwordValidator = clockProvider.ॱ();
    activity.conversationRepository = resourcesProvider.ॱ();
    activity.vCardRepository = databaseProvider.ॱ();
    activity.callStore = clipboardProvider.ॱ();
    activity.messageStore = contentProvider.ॱ();
    activity.mediaManager = adapterProvider.ॱ();
    activity.attachmentStore = dialogProvider.ॱ();
    // Checked casts: a value of another type throws ClassCastException at this assignment, after
    // every earlier field has been written.
    activity.alertDialogBuilder = (AlertDialogBuilder) alertDialogBuilderProvider.ॱ();
    activity.inputMethodManager = (InputMethodManager) inputMethodManagerProvider.ॱ();
    activity.serviceFactory = tasksProvider.ॱ();
    activity.adminPolicy = handlerProvider.ॱ();
    activity.appStateManager = bundleProvider.ॱ();
    activity.connectionManager = timerProvider.ॱ();
    activity.callManager = viewModelProvider.ॱ();
    activity.contactManager = audioProvider.ॱ();
    activity.groupManager = cameraProvider.ॱ();
    activity.conversationManager = encryptionProvider.ॱ();
    activity.conversationSyncManager = fileProvider.ॱ();
    activity.messageManager = imageProvider.ॱ();
    activity.mediaDownloadManager = intentProvider.ॱ();
    activity.syncOperations = keyProvider.ॱ();
    // Same cast rule as the other factory-typed values above.
    activity.telephonyManager = (TelephonyManager) telephonyManagerProvider.ॱ();
    activity.presenter = userProvider.ॱ();
    // Last write; once ˋ returns normally, every field listed above has been assigned.
    activity.clipboardManager = (ClipboardManager) clipboardManagerProvider.ॱ();
  }

  /**
   * Private, so instances come only from create. Most parameters are raw kv, so the compiler does
   * not check their type arguments against the typed fields they are stored in.
   */
  private StarListActivityMembersInjector(kv accountProvider,
      kv sessionProvider,
      kv contactsProvider,
      kv settingsProvider,
      kv starredProvider,
      kv chatProvider,
      kv mediaProvider,
      kv callProvider,
      kv clockProvider,
      kv resourcesProvider,
      kv databaseProvider,
      kv clipboardProvider,
      kv contentProvider,
      kv adapterProvider,
      kv dialogProvider,
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      InputMethodManagerFactory inputMethodManagerProvider,
      kv tasksProvider,
      kv handlerProvider,
      kv bundleProvider,
      kv timerProvider,
      kv viewModelProvider,
      kv audioProvider,
      kv cameraProvider,
      kv encryptionProvider,
      kv fileProvider,
      kv imageProvider,
      kv intentProvider,
      kv keyProvider,
      TelephonyManagerFactory telephonyManagerProvider,
      kv userProvider,
      ClipboardManagerProvider clipboardManagerProvider) {
    // With assertions disabled this check is skipped entirely. A null provider is then stored, and
    // it only shows up as a NullPointerException when ˋ calls ॱ() on it.
    if (!assertionsDisabled && accountProvider == null) throw new AssertionError();
    this.accountProvider = accountProvider;
    if (!assertionsDisabled && sessionProvider == null) throw new AssertionError();
    this.sessionProvider = sessionProvider;
    if (!assertionsDisabled && contactsProvider == null) throw new AssertionError();
    this.contactsProvider = contactsProvider;
    if (!assertionsDisabled && settingsProvider == null) throw new AssertionError();
    this.settingsProvider = settingsProvider;
    if (!assertionsDisabled && starredProvider == null) throw new AssertionError();
    this.starredProvider = starredProvider;
    if (!assertionsDisabled && chatProvider == null) throw new AssertionError();
    this.chatProvider = chatProvider;
    if (!assertionsDisabled && mediaProvider == null) throw new AssertionError();
    this.mediaProvider = mediaProvider;
    if (!assertionsDisabled && callProvider == null) throw new AssertionError();
    this.callProvider = callProvider;
    if (!assertionsDisabled && clockProvider == null) throw new AssertionError();
    this.clockProvider = clockProvider;
    if (!assertionsDisabled && resourcesProvider == null) throw new AssertionError();
    this.resourcesProvider = resourcesProvider;
    if (!assertionsDisabled && databaseProvider == null) throw new AssertionError();
    this.databaseProvider = databaseProvider;
    if (!assertionsDisabled && clipboardProvider == null) throw new AssertionError();
    this.clipboardProvider = clipboardProvider;
    if (!assertionsDisabled && contentProvider == null) throw new AssertionError();
    this.contentProvider = contentProvider;
    if (!assertionsDisabled && adapterProvider == null) throw new AssertionError();
    this.adapterProvider = adapterProvider;
    if (!assertionsDisabled && dialogProvider == null) throw new AssertionError();
    this.dialogProvider = dialogProvider;
    // The factory-typed providers get the same assertion-only check as the kv ones.
    if (!assertionsDisabled && alertDialogBuilderProvider == null) throw new AssertionError();
    this.alertDialogBuilderProvider = alertDialogBuilderProvider;
    if (!assertionsDisabled && inputMethodManagerProvider == null) throw new AssertionError();
    this.inputMethodManagerProvider = inputMethodManagerProvider;
    if (!assertionsDisabled && tasksProvider == null) throw new AssertionError();
    this.tasksProvider = tasksProvider;
    if (!assertionsDisabled && handlerProvider == null) throw new AssertionError();
    this.handlerProvider = handlerProvider;
    if (!assertionsDisabled && bundleProvider == null) throw new AssertionError();
    this.bundleProvider = bundleProvider;
    if (!assertionsDisabled && timerProvider == null) throw new AssertionError();
    this.timerProvider = timerProvider;
    if (!assertionsDisabled && viewModelProvider == null) throw new AssertionError();
    this.viewModelProvider = viewModelProvider;
    if (!assertionsDisabled && audioProvider == null) throw new AssertionError();
    this.audioProvider = audioProvider;
    if (!assertionsDisabled && cameraProvider == null) throw new AssertionError();
    this.cameraProvider = cameraProvider;
    if (!assertionsDisabled && encryptionProvider == null) throw new AssertionError();
    this.encryptionProvider = encryptionProvider;
    if (!assertionsDisabled && fileProvider == null) throw new AssertionError();
    this.fileProvider = fileProvider;
    if (!assertionsDisabled && imageProvider == null) throw new AssertionError();
    this.imageProvider = imageProvider;
    if (!assertionsDisabled && intentProvider == null) throw new AssertionError();
    this.intentProvider = intentProvider;
    if (!assertionsDisabled && keyProvider == null) throw new AssertionError();
    this.keyProvider = keyProvider;
    if (!assertionsDisabled && telephonyManagerProvider == null) throw new AssertionError();
    this.telephonyManagerProvider = telephonyManagerProvider;
    if (!assertionsDisabled && userProvider == null) throw new AssertionError();
    this.userProvider = userProvider;
    // After the last check every field is assigned. Each field is final, so the providers can't
    // change later.
    if (!assertionsDisabled && clipboardManagerProvider == null) throw new AssertionError();
    this.clipboardManagerProvider = clipboardManagerProvider;
  }

  /**
   * Public entry point for building the injector. The argument order must match the constructor's:
   * most parameters share the raw kv type, so swapping two of them still compiles, and the mix-up
   * only shows when ˋ runs.
   */
  public static StarListActivityMembersInjector create(kv accountProvider,
      kv sessionProvider,
      kv contactsProvider,
      kv settingsProvider,
      kv starredProvider,
      kv chatProvider,
      kv mediaProvider,
      kv callProvider,
      kv clockProvider,
      kv resourcesProvider,
      kv databaseProvider,
      kv clipboardProvider,
      kv contentProvider,
      kv adapterProvider,
      kv dialogProvider,
      AlertDialogBuilderFactory alertDialogBuilderProvider,
      InputMethodManagerFactory inputMethodManagerProvider,
      kv tasksProvider,
      kv handlerProvider,
      kv bundleProvider,
      kv timerProvider,
      kv viewModelProvider,
      kv audioProvider,
      kv cameraProvider,
      kv encryptionProvider,
      kv fileProvider,
      kv imageProvider,
      kv intentProvider,
      kv keyProvider,
      TelephonyManagerFactory telephonyManagerProvider,
      kv userProvider,
      ClipboardManagerProvider clipboardManagerProvider) {
    // Passes every argument through unchanged and in the same order.
    return new StarListActivityMembersInjector(accountProvider, sessionProvider, contactsProvider, settingsProvider, starredProvider, chatProvider, mediaProvider, callProvider, clockProvider, resourcesProvider, databaseProvider, clipboardProvider, contentProvider, adapterProvider, dialogProvider, alertDialogBuilderProvider, inputMethodManagerProvider, tasksProvider, handlerProvider, bundleProvider, timerProvider, viewModelProvider, audioProvider, cameraProvider, encryptionProvider, fileProvider, imageProvider, intentProvider, keyProvider, telephonyManagerProvider, userProvider, clipboardManagerProvider);
  }

  /**
   * Computed once when the class is initialized, from desiredAssertionStatus. True means
   * assertions are off for this class, and the constructor skips its null checks.
   */
  private static boolean assertionsDisabled = !StarListActivityMembersInjector.class.desiredAssertionStatus();
}
