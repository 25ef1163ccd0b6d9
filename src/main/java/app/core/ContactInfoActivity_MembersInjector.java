/*
 * Sets 31 dependency fields on a ContactInfoActivity, one per provider held here. create passes
 * its 31 arguments unchanged to the private constructor, which stores them in order after a null
 * check that runs only when assertions are enabled. injectMembers casts its argument, rejects
 * null, then calls get() on every provider once, in the order the fields are declared, and assigns
 * each result. Four sources are factories whose results are cast to an Android or widget type; the
 * other results go in without a cast.
 */
package app.core;

import android.content.ClipboardManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.contact.ContactInfoActivity;

/**
 * Holds only the final providers and keeps nothing per call, so each injectMembers call asks every
 * provider again.
 */
public final class ContactInfoActivity_MembersInjector implements MembersInjector {
   /**
    * The field names do not follow the activity fields they feed: userProvider fills talkConfig,
    * contactProvider accountManager, preferencesProvider accountService, databaseProvider
    * chatClient, networkProvider voiceServiceClient and storageProvider notificationHelper.
    */
   private final Provider2<TalkConfig> userProvider;
   private final Provider2<AccountManager> contactProvider;
   private final Provider2<AccountService> preferencesProvider;
   private final Provider2<ChatClient> databaseProvider;
   private final Provider2<VoiceServiceClient> networkProvider;
   private final Provider2<NotificationHelper> storageProvider;
   /**
    * notificationProvider fills appContextHolder, mediaProvider smartCardManager, avatarProvider
    * passwordValidator, presenterProvider conversationRepository and sessionProvider
    * vCardRepository.
    */
   private final Provider2<AppContextHolder> notificationProvider;
   private final Provider2<SmartCardManager> mediaProvider;
   private final Provider2<PasswordValidator> avatarProvider;
   private final Provider2<ConversationRepository> presenterProvider;
   private final Provider2<VCardRepository> sessionProvider;
   /**
    * clockProvider fills callStore, logProvider messageStore, eventBusProvider mediaManager and
    * cacheProvider attachmentStore.
    */
   private final Provider2<CallStore> clockProvider;
   private final Provider2<MessageStore> logProvider;
   private final Provider2<MediaManager> eventBusProvider;
   private final Provider2<AttachmentStore> cacheProvider;
   /**
    * These two factories are not Provider2 instances, so injectMembers casts their get() results
    * to AlertDialogBuilder and InputMethodManager.
    */
   private final AlertDialogBuilderFactory dialogBuilderProvider;
   private final InputMethodManagerFactory inputMethodManagerProvider;
   /**
    * contactSyncProvider fills serviceFactory, conversationProvider adminPolicy, messageProvider
    * appStateManager, attachmentProvider connectionManager, permissionProvider callManager and
    * analyticsProvider contactManager.
    */
   private final Provider2<ServiceFactory> contactSyncProvider;
   private final Provider2<AdminPolicy> conversationProvider;
   private final Provider2<AppStateManager> messageProvider;
   private final Provider2<ConnectionManager> attachmentProvider;
   private final Provider2<CallManager> permissionProvider;
   private final Provider2<ContactManager> analyticsProvider;
   /**
    * Supplies a Booking, which injectMembers stores in the activity's groupManager field.
    */
   private final Provider2<Booking> billingProvider;
   /**
    * resourceProvider fills conversationManager, settingsProvider conversationSyncManager,
    * imageLoaderProvider messageManager, remoteConfigProvider mediaDownloadManager and
    * contactInfoProvider syncOperations.
    */
   private final Provider2<ConversationManager> resourceProvider;
   private final Provider2<ConversationSyncManager> settingsProvider;
   private final Provider2<MessageManager> imageLoaderProvider;
   private final Provider2<MediaDownloadManager> remoteConfigProvider;
   private final Provider2<SyncOperations> contactInfoProvider;
   /**
    * Like the two factories above, these results are cast, to TelephonyManager and
    * ClipboardManager, as the last two steps of injectMembers.
    */
   private final TelephonyManagerFactory telephonyManagerProvider;
   private final ClipboardManagerProvider clipboardManagerProvider;
   /**
    * True when assertions are disabled for this class; the constructor then skips its null checks,
    * so a null source is stored and fails only with a NullPointerException when injectMembers
    * calls get() on it.
    */
   private static boolean assertionsDisabled = !ContactInfoActivity_MembersInjector.class.desiredAssertionStatus();

   @Override
   public final void injectMembers(Object target) {
      // Casting null succeeds, so a null target reaches the explicit NullPointerException; any
      // non-null object that is not a ContactInfoActivity throws ClassCastException here instead.
      ContactInfoActivity activity = (ContactInfoActivity)target;
      if(activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Assignments run in declaration order with no rollback. Example: if the fifth get()
         // throws, talkConfig, accountManager, accountService and chatClient are already set and
         // the remaining fields keep their previous values.
         activity.talkConfig = this.userProvider.get();
         activity.accountManager = this.contactProvider.get();
         activity.accountService = this.preferencesProvider.get();
         activity.chatClient = this.databaseProvider.get();
         activity.voiceServiceClient = this.networkProvider.get();
         activity.notificationHelper = this.storageProvider.get();
         activity.appContextHolder = this.notificationProvider.get();
         activity.smartCardManager = this.mediaProvider.get();
         activity.passwordValidator = this.avatarProvider.get();
         activity.conversationRepository = this.presenterProvider.get();
         activity.vCardRepository = this.sessionProvider.get();
         activity.callStore = this.clockProvider.get();
         activity.messageStore = this.logProvider.get();
         activity.mediaManager = this.eventBusProvider.get();
         activity.attachmentStore = this.cacheProvider.get();
         // A factory result of any other type throws ClassCastException here, after fifteen fields
         // have been set.
         activity.alertDialogBuilder = (AlertDialogBuilder)this.dialogBuilderProvider.get();
         activity.inputMethodManager = (InputMethodManager)this.inputMethodManagerProvider.get();
         activity.serviceFactory = this.contactSyncProvider.get();
         activity.adminPolicy = this.conversationProvider.get();
         activity.appStateManager = this.messageProvider.get();
         activity.connectionManager = this.attachmentProvider.get();
         activity.callManager = this.permissionProvider.get();
         activity.contactManager = this.analyticsProvider.get();
         activity.groupManager = this.billingProvider.get();
         activity.conversationManager = this.resourceProvider.get();
         activity.conversationSyncManager = this.settingsProvider.get();
         activity.messageManager = this.imageLoaderProvider.get();
         activity.mediaDownloadManager = this.remoteConfigProvider.get();
         activity.syncOperations = this.contactInfoProvider.get();
         // These two casts are the last steps; a wrong result from the telephony factory leaves
         // the 29 earlier fields assigned and clipboardManager unset.
         activity.telephonyManager = (TelephonyManager)this.telephonyManagerProvider.get();
         activity.clipboardManager = (ClipboardManager)this.clipboardManagerProvider.get();
      }
   }

   /**
    * Each check sits inside the previous assignment's branch, so fields are written strictly in
    * parameter order, and with assertions enabled the first null argument throws AssertionError
    * before any later field is written.
    */
   private ContactInfoActivity_MembersInjector(Provider2<TalkConfig> userProvider, Provider2<AccountManager> contactProvider, Provider2<AccountService> preferencesProvider, Provider2<ChatClient> databaseProvider, Provider2<VoiceServiceClient> networkProvider, Provider2<NotificationHelper> storageProvider, Provider2<AppContextHolder> notificationProvider, Provider2<SmartCardManager> mediaProvider, Provider2<PasswordValidator> avatarProvider, Provider2<ConversationRepository> presenterProvider, Provider2<VCardRepository> sessionProvider, Provider2<CallStore> clockProvider, Provider2<MessageStore> logProvider, Provider2<MediaManager> eventBusProvider, Provider2<AttachmentStore> cacheProvider, AlertDialogBuilderFactory dialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider2<ServiceFactory> contactSyncProvider, Provider2<AdminPolicy> conversationProvider, Provider2<AppStateManager> messageProvider, Provider2<ConnectionManager> attachmentProvider, Provider2<CallManager> permissionProvider, Provider2<ContactManager> analyticsProvider, Provider2<Booking> billingProvider, Provider2<ConversationManager> resourceProvider, Provider2<ConversationSyncManager> settingsProvider, Provider2<MessageManager> imageLoaderProvider, Provider2<MediaDownloadManager> remoteConfigProvider, Provider2<SyncOperations> contactInfoProvider, TelephonyManagerFactory telephonyManagerProvider, ClipboardManagerProvider clipboardManagerProvider) {
      if(!assertionsDisabled && userProvider == null) {
         throw new AssertionError();
      } else {
         this.userProvider = userProvider;
         if(!assertionsDisabled && contactProvider == null) {
            throw new AssertionError();
         } else {
            this.contactProvider = contactProvider;
            if(!assertionsDisabled && preferencesProvider == null) {
               throw new AssertionError();
            } else {
               this.preferencesProvider = preferencesProvider;
               if(!assertionsDisabled && databaseProvider == null) {
                  throw new AssertionError();
               } else {
                  this.databaseProvider = databaseProvider;
                  if(!assertionsDisabled && networkProvider == null) {
                     throw new AssertionError();
                  } else {
                     this.networkProvider = networkProvider;
                     if(!assertionsDisabled && storageProvider == null) {
                        throw new AssertionError();
                     } else {
                        this.storageProvider = storageProvider;
                        if(!assertionsDisabled && notificationProvider == null) {
                           throw new AssertionError();
                        } else {
                           this.notificationProvider = notificationProvider;
                           if(!assertionsDisabled && mediaProvider == null) {
                              throw new AssertionError();
                           } else {
                              this.mediaProvider = mediaProvider;
                              if(!assertionsDisabled && avatarProvider == null) {
                                 throw new AssertionError();
                              } else {
                                 this.avatarProvider = avatarProvider;
                                 if(!assertionsDisabled && presenterProvider == null) {
                                    throw new AssertionError();
                                 } else {
                                    this.presenterProvider = presenterProvider;
                                    if(!assertionsDisabled && sessionProvider == null) {
                                       throw new AssertionError();
                                    } else {
                                       this.sessionProvider = sessionProvider;
                                       if(!assertionsDisabled && clockProvider == null) {
                                          throw new AssertionError();
                                       } else {
                                          this.clockProvider = clockProvider;
                                          if(!assertionsDisabled && logProvider == null) {
                                             throw new AssertionError();
                                          } else {
                                             this.logProvider = logProvider;
                                             if(!assertionsDisabled && eventBusProvider == null) {
                                                throw new AssertionError();
                                             } else {
                                                this.eventBusProvider = eventBusProvider;
                                                if(!assertionsDisabled && cacheProvider == null) {
                                                   throw new AssertionError();
                                                } else {
                                                   this.cacheProvider = cacheProvider;
                                                   // The factory-typed arguments get the same
                                                   // assertion-only null check as the Provider2 ones.
                                                   if(!assertionsDisabled && dialogBuilderProvider == null) {
                                                      throw new AssertionError();
                                                   } else {
                                                      this.dialogBuilderProvider = dialogBuilderProvider;
                                                      if(!assertionsDisabled && inputMethodManagerProvider == null) {
                                                         throw new AssertionError();
                                                      } else {
                                                         this.inputMethodManagerProvider = inputMethodManagerProvider;
                                                         if(!assertionsDisabled && contactSyncProvider == null) {
                                                            throw new AssertionError();
                                                         } else {
                                                            this.contactSyncProvider = contactSyncProvider;
                                                            if(!assertionsDisabled && conversationProvider == null) {
                                                               throw new AssertionError();
                                                            } else {
                                                               this.conversationProvider = conversationProvider;
                                                               if(!assertionsDisabled && messageProvider == null) {
                                                                  throw new AssertionError();
                                                               } else {
                                                                  this.messageProvider = messageProvider;
                                                                  if(!assertionsDisabled && attachmentProvider == null) {
                                                                     throw new AssertionError();
                                                                  } else {
                                                                     this.attachmentProvider = attachmentProvider;
                                                                     if(!assertionsDisabled && permissionProvider == null) {
                                                                        throw new AssertionError();
                                                                     } else {
                                                                        this.permissionProvider = permissionProvider;
                                                                        if(!assertionsDisabled && analyticsProvider == null) {
                                                                           throw new AssertionError();
                                                                        } else {
                                                                           this.analyticsProvider = analyticsProvider;
                                                                           if(!assertionsDisabled && billingProvider == null) {
                                                                              throw new AssertionError();
                                                                           } else {
                                                                              this.billingProvider = billingProvider;
                                                                              if(!assertionsDisabled && resourceProvider == null) {
                                                                                 throw new AssertionError();
                                                                              } else {
                                                                                 this.resourceProvider = resourceProvider;
                                                                                 if(!assertionsDisabled && settingsProvider == null) {
                                                                                    throw new AssertionError();
                                                                                 } else {
                                                                                    this.settingsProvider = settingsProvider;
                                                                                    if(!assertionsDisabled && imageLoaderProvider == null) {
                                                                                       throw new AssertionError();
                                                                                    } else {
                                                                                       this.imageLoaderProvider = imageLoaderProvider;
                                                                                       if(!assertionsDisabled && remoteConfigProvider == null) {
                                                                                          throw new AssertionError();
                                                                                       } else {
                                                                                          this.remoteConfigProvider = remoteConfigProvider;
                                                                                          if(!assertionsDisabled && contactInfoProvider == null) {
                                                                                             throw new AssertionError();
                                                                                          } else {
                                                                                             this.contactInfoProvider = contactInfoProvider;
                                                                                             if(!assertionsDisabled && telephonyManagerProvider == null) {
                                                                                                throw new AssertionError();
                                                                                             } else {
                                                                                                this.telephonyManagerProvider = telephonyManagerProvider;
                                                                                                if(!assertionsDisabled && clipboardManagerProvider == null) {
                                                                                                   throw new AssertionError();
                                                                                                } else {
                                                                                                   this.clipboardManagerProvider = clipboardManagerProvider;
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Arguments are positional and passed through unchanged; the generic types reject a swap
    * between providers of different element types at compile time, but the parameter names play no
    * part.
    */
   public static ContactInfoActivity_MembersInjector create(Provider2<TalkConfig> userProvider, Provider2<AccountManager> contactProvider, Provider2<AccountService> preferencesProvider, Provider2<ChatClient> databaseProvider, Provider2<VoiceServiceClient> networkProvider, Provider2<NotificationHelper> storageProvider, Provider2<AppContextHolder> notificationProvider, Provider2<SmartCardManager> mediaProvider, Provider2<PasswordValidator> avatarProvider, Provider2<ConversationRepository> presenterProvider, Provider2<VCardRepository> sessionProvider, Provider2<CallStore> clockProvider, Provider2<MessageStore> logProvider, Provider2<MediaManager> eventBusProvider, Provider2<AttachmentStore> cacheProvider, AlertDialogBuilderFactory dialogBuilderProvider, InputMethodManagerFactory inputMethodManagerProvider, Provider2<ServiceFactory> contactSyncProvider, Provider2<AdminPolicy> conversationProvider, Provider2<AppStateManager> messageProvider, Provider2<ConnectionManager> attachmentProvider, Provider2<CallManager> permissionProvider, Provider2<ContactManager> analyticsProvider, Provider2<Booking> billingProvider, Provider2<ConversationManager> resourceProvider, Provider2<ConversationSyncManager> settingsProvider, Provider2<MessageManager> imageLoaderProvider, Provider2<MediaDownloadManager> remoteConfigProvider, Provider2<SyncOperations> contactInfoProvider, TelephonyManagerFactory telephonyManagerProvider, ClipboardManagerProvider clipboardManagerProvider) {
      return new ContactInfoActivity_MembersInjector(userProvider, contactProvider, preferencesProvider, databaseProvider, networkProvider, storageProvider, notificationProvider, mediaProvider, avatarProvider, presenterProvider, sessionProvider, clockProvider, logProvider, eventBusProvider, cacheProvider, dialogBuilderProvider, inputMethodManagerProvider, contactSyncProvider, conversationProvider, messageProvider, attachmentProvider, permissionProvider, analyticsProvider, billingProvider, resourceProvider, settingsProvider, imageLoaderProvider, remoteConfigProvider, contactInfoProvider, telephonyManagerProvider, clipboardManagerProvider);
   }
}
