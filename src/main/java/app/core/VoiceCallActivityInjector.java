/*
 * Fills the dependency fields of a VoiceCallActivity from a fixed set of providers. create passes
 * its thirty arguments to the private constructor, which asserts each is non-null and stores it.
 * injectMembers then casts the target, rejects null, and calls get() on every provider once,
 * assigning each result to the matching activity field. Three sources (the dialog-builder factory,
 * the input-method factory and the power-manager provider) are not Provider2, and their results
 * are cast to the field type. A field's Provider2 type argument, not its name, tells what it
 * supplies.
 */
package app.core;

import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.call.VoiceCallActivity;

/**
 * This implements MembersInjector, so callers invoke it through injectMembers(Object) with an
 * untyped target.
 */
public final class VoiceCallActivityInjector implements MembersInjector {
  /**
   * Supplies instance.accountService; read the type argument to pair each provider with the field
   * it fills.
   */
  private final Provider2<AccountService> audioProvider;

  private final Provider2<ServiceFactory> vibratorProvider;

  private final Provider2<ConnectionManager> phoneProvider;

  private final Provider2<ContactManager> proximityProvider;

  private final Provider2<ConversationManager> telephonyProvider;

  private final Provider2<MessageManager> imageProvider;

  private final Provider2<SyncOperations> eventBusProvider;

  private final Provider2<ChatClient> notificationProvider;

  private final Provider2<NotificationHelper> ringtoneProvider;

  private final Provider2<SmartCardManager> cameraProvider;

  private final Provider2<ConversationRepository> settingsProvider;

  private final Provider2<CallStore> userProvider;

  private final Provider2<MessageStore> storageProvider;

  private final Provider2<AttachmentStore> uiProvider;

  private final Provider2<AccountManager> contactProvider;

  private final Provider2<AppContextHolder> sensorProvider;

  private final Provider2<PasswordValidator> networkProvider;

  private final Provider2<VCardRepository> messageProvider;

  private final Provider2<MediaManager> conversationProvider;

  /**
   * This is not a Provider2; its get() result is cast to InputMethodManager in injectMembers.
   */
  private final ProvideInputMethodManagerFactory inputMethodProvider;

  private final Provider2<TalkConfig> callManagerProvider;

  private final Provider2<VoiceServiceClient> chatRepoProvider;

  private final Provider2<AppStateManager> callStateProvider;

  private final Provider2<CallManager> bluetoothProvider;

  /**
   * Supplies the Booking value stored in instance.groupManager.
   */
  private final Provider2<Booking> audioRouteProvider;

  private final Provider2<ConversationSyncManager> clockProvider;

  private final Provider2<MediaDownloadManager> analyticsProvider;

  /**
   * Its get() result is cast to PowerManager, as the last assignment in injectMembers.
   */
  private final PowerManagerProvider powerManagerProvider;

  /**
   * Its get() result is cast to AlertDialogBuilder.
   */
  private final AlertDialogBuilderFactory dialogBuilderProvider;

  private final Provider2<AdminPolicy> contextProvider;

  @Override
  public final void injectMembers(Object object) {
    // The cast comes before the null check. A null target passes the cast and is caught below,
    // while an object that is not a VoiceCallActivity throws ClassCastException.
    VoiceCallActivity instance = (VoiceCallActivity) object;
    if (instance == null) {
      // A null target is rejected before any provider is called, so no get() runs for it.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the constructor's parameter order, and each get() runs exactly once per
    // call. A provider that creates a new object on each get() therefore gives this activity its
    // own instance.
    instance.talkConfig = this.callManagerProvider.get();
    instance.accountManager = this.contactProvider.get();
    instance.accountService = this.audioProvider.get();
    instance.chatClient = this.notificationProvider.get();
    instance.voiceServiceClient = this.chatRepoProvider.get();
    instance.notificationHelper = this.ringtoneProvider.get();
    instance.appContextHolder = this.sensorProvider.get();
    instance.smartCardManager = this.cameraProvider.get();
    instance.passwordValidator = this.networkProvider.get();
    instance.conversationRepository = this.settingsProvider.get();
    instance.vCardRepository = this.messageProvider.get();
    instance.callStore = this.userProvider.get();
    instance.messageStore = this.storageProvider.get();
    instance.mediaManager = this.conversationProvider.get();
    instance.attachmentStore = this.uiProvider.get();
    // If the factory returns another type, ClassCastException is thrown here, leaving the fields
    // from inputMethodManager onward unassigned while those above stay set.
    instance.alertDialogBuilder = (AlertDialogBuilder) this.dialogBuilderProvider.get();
    instance.inputMethodManager = (InputMethodManager) this.inputMethodProvider.get();
    instance.serviceFactory = this.vibratorProvider.get();
    instance.adminPolicy = this.contextProvider.get();
    instance.appStateManager = this.callStateProvider.get();
    instance.connectionManager = this.phoneProvider.get();
    instance.callManager = this.bluetoothProvider.get();
    instance.contactManager = this.proximityProvider.get();
    instance.groupManager = this.audioRouteProvider.get();
    instance.conversationManager = this.telephonyProvider.get();
    instance.conversationSyncManager = this.clockProvider.get();
    instance.messageManager = this.imageProvider.get();
    instance.mediaDownloadManager = this.analyticsProvider.get();
    instance.syncOperations = this.eventBusProvider.get();
    instance.powerManager = (PowerManager) this.powerManagerProvider.get();
  }

  /**
   * The constructor is private, so instances come only from create; the long parameter list fixes
   * which provider goes to which field.
   */
  private VoiceCallActivityInjector(Provider2<TalkConfig> paramProvider1, Provider2<AccountManager> paramProvider2, Provider2<AccountService> paramProvider3, Provider2<ChatClient> paramProvider4, Provider2<VoiceServiceClient> paramProvider5, Provider2<NotificationHelper> paramProvider6, Provider2<AppContextHolder> paramProvider7, Provider2<SmartCardManager> paramProvider8, Provider2<PasswordValidator> paramProvider9, Provider2<ConversationRepository> paramProvider10, Provider2<VCardRepository> paramProvider11, Provider2<CallStore> paramProvider12, Provider2<MessageStore> paramProvider13, Provider2<MediaManager> paramProvider14, Provider2<AttachmentStore> paramProvider15, AlertDialogBuilderFactory paramAlertDialogBuilderFactory, ProvideInputMethodManagerFactory paramProvideInputMethodManagerFactory, Provider2<ServiceFactory> paramProvider16, Provider2<AdminPolicy> paramProvider17, Provider2<AppStateManager> paramProvider18, Provider2<ConnectionManager> paramProvider19, Provider2<CallManager> paramProvider20, Provider2<ContactManager> paramProvider21, Provider2<Booking> paramProvider22, Provider2<ConversationManager> paramProvider23, Provider2<ConversationSyncManager> paramProvider24, Provider2<MessageManager> paramProvider25, Provider2<MediaDownloadManager> paramProvider26, Provider2<SyncOperations> paramProvider27, PowerManagerProvider paramPowerManagerProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails with a NullPointerException at its get() in injectMembers.
    assert paramProvider1 != null;
    this.callManagerProvider = paramProvider1;
    assert paramProvider2 != null;
    this.contactProvider = paramProvider2;
    assert paramProvider3 != null;
    this.audioProvider = paramProvider3;
    assert paramProvider4 != null;
    this.notificationProvider = paramProvider4;
    assert paramProvider5 != null;
    this.chatRepoProvider = paramProvider5;
    assert paramProvider6 != null;
    this.ringtoneProvider = paramProvider6;
    assert paramProvider7 != null;
    this.sensorProvider = paramProvider7;
    assert paramProvider8 != null;
    this.cameraProvider = paramProvider8;
    assert paramProvider9 != null;
    this.networkProvider = paramProvider9;
    assert paramProvider10 != null;
    this.settingsProvider = paramProvider10;
    assert paramProvider11 != null;
    this.messageProvider = paramProvider11;
    assert paramProvider12 != null;
    this.userProvider = paramProvider12;
    assert paramProvider13 != null;
    this.storageProvider = paramProvider13;
    assert paramProvider14 != null;
    this.conversationProvider = paramProvider14;
    assert paramProvider15 != null;
    this.uiProvider = paramProvider15;
    // The two factories sit between the fifteenth and sixteenth Provider2 parameters, in both this
    // constructor and create.
    assert paramAlertDialogBuilderFactory != null;
    this.dialogBuilderProvider = paramAlertDialogBuilderFactory;
    assert paramProvideInputMethodManagerFactory != null;
    this.inputMethodProvider = paramProvideInputMethodManagerFactory;
    assert paramProvider16 != null;
    this.vibratorProvider = paramProvider16;
    assert paramProvider17 != null;
    this.contextProvider = paramProvider17;
    assert paramProvider18 != null;
    this.callStateProvider = paramProvider18;
    assert paramProvider19 != null;
    this.phoneProvider = paramProvider19;
    assert paramProvider20 != null;
    this.bluetoothProvider = paramProvider20;
    assert paramProvider21 != null;
    this.proximityProvider = paramProvider21;
    assert paramProvider22 != null;
    this.audioRouteProvider = paramProvider22;
    assert paramProvider23 != null;
    this.telephonyProvider = paramProvider23;
    assert paramProvider24 != null;
    this.clockProvider = paramProvider24;
    assert paramProvider25 != null;
    this.imageProvider = paramProvider25;
    assert paramProvider26 != null;
    this.analyticsProvider = paramProvider26;
    assert paramProvider27 != null;
    this.eventBusProvider = paramProvider27;
    assert paramPowerManagerProvider != null;
    this.powerManagerProvider = paramPowerManagerProvider;
  }

  /**
   * Static entry point that mirrors the constructor argument for argument. Swapping two Provider2
   * arguments with different type arguments fails to compile, but callers must still follow the
   * declared order.
   */
  public static VoiceCallActivityInjector create(Provider2<TalkConfig> paramProvider1, Provider2<AccountManager> paramProvider2, Provider2<AccountService> paramProvider3, Provider2<ChatClient> paramProvider4, Provider2<VoiceServiceClient> paramProvider5, Provider2<NotificationHelper> paramProvider6, Provider2<AppContextHolder> paramProvider7, Provider2<SmartCardManager> paramProvider8, Provider2<PasswordValidator> paramProvider9, Provider2<ConversationRepository> paramProvider10, Provider2<VCardRepository> paramProvider11, Provider2<CallStore> paramProvider12, Provider2<MessageStore> paramProvider13, Provider2<MediaManager> paramProvider14, Provider2<AttachmentStore> paramProvider15, AlertDialogBuilderFactory paramAlertDialogBuilderFactory, ProvideInputMethodManagerFactory paramProvideInputMethodManagerFactory, Provider2<ServiceFactory> paramProvider16, Provider2<AdminPolicy> paramProvider17, Provider2<AppStateManager> paramProvider18, Provider2<ConnectionManager> paramProvider19, Provider2<CallManager> paramProvider20, Provider2<ContactManager> paramProvider21, Provider2<Booking> paramProvider22, Provider2<ConversationManager> paramProvider23, Provider2<ConversationSyncManager> paramProvider24, Provider2<MessageManager> paramProvider25, Provider2<MediaDownloadManager> paramProvider26, Provider2<SyncOperations> paramProvider27, PowerManagerProvider paramPowerManagerProvider) {
    return new VoiceCallActivityInjector(paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5, paramProvider6, paramProvider7, paramProvider8, paramProvider9, paramProvider10, paramProvider11, paramProvider12, paramProvider13, paramProvider14, paramProvider15, paramAlertDialogBuilderFactory, paramProvideInputMethodManagerFactory, paramProvider16, paramProvider17, paramProvider18, paramProvider19, paramProvider20, paramProvider21, paramProvider22, paramProvider23, paramProvider24, paramProvider25, paramProvider26, paramProvider27, paramPowerManagerProvider);
  }
}
