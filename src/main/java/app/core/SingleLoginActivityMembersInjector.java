/*
 * Fills the injectable fields of a SingleLoginActivity from twenty-nine providers: twenty-seven kv
 * fields and two factories. create builds the injector, and the constructor checks each provider
 * for null when assertions are enabled. ˋ copies one value from each provider into the activity,
 * asking again on every call. Constructor order, not field order, ties each argument to its
 * target, and ˋ writes the targets in that same order.
 */
package app.core;

import android.view.inputmethod.InputMethodManager;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.ui.login.SingleLoginActivity;

import app.core.anf;
import app.core.kv;

public final class SingleLoginActivityMembersInjector implements anf {
   /**
    * True when assertions are off for this class. Then none of the constructor checks throws and
    * null providers are stored as is.
    */
   private static boolean assertionsDisabled = !SingleLoginActivityMembersInjector.class.desiredAssertionStatus();
   /**
    * Constructor argument 1; its ॱ() value becomes activity.talkConfig, not an account manager.
    */
   private final kv<AppComponent> accountManagerProvider;
   /**
    * Argument 2; fills activity.accountManager.
    */
   private final kv<AccountManager> preferencesProvider;
   /**
    * Argument 17; a factory rather than a kv, whose ॱ() value is cast to InputMethodManager.
    */
   private final ProvideInputMethodManagerFactory inputMethodService;
   /**
    * Argument 6; fills activity.notificationHelper.
    */
   private final kv<NotificationHelper> analyticsProvider;
   /**
    * Argument 15; fills activity.attachmentStore.
    */
   private final kv<AttachmentStore> contactsProvider;
   /**
    * Argument 12; fills activity.callStore.
    */
   private final kv<CallStore> keyStoreProvider;
   /**
    * Argument 13; fills activity.messageStore.
    */
   private final kv<MessageStore> mediaProvider;
   /**
    * Argument 26; fills activity.conversationSyncManager.
    */
   private final kv<ConversationSyncManager> downloadProvider;
   /**
    * Argument 16; a factory rather than a kv, whose ॱ() value is cast to AlertDialogBuilder.
    */
   private final AlertDialogBuilderFactory alertDialogFactory;
   /**
    * Argument 3; fills activity.accountService.
    */
   private final kv<AccountService> loginServiceProvider;
   /**
    * Argument 24; typed kv<Booking> yet it fills activity.groupManager.
    */
   private final kv<Booking> syncProvider;
   /**
    * Argument 8; fills activity.smartCardManager.
    */
   private final kv<SmartCardManager> credentialsProvider;
   /**
    * Argument 4; fills activity.chatClient.
    */
   private final kv<ChatClient> networkProvider;
   /**
    * Argument 21; fills activity.connectionManager.
    */
   private final kv<ConnectionManager> storageProvider;
   /**
    * Argument 19; fills activity.adminPolicy.
    */
   private final kv<AdminPolicy> workerProvider;
   /**
    * Argument 11; fills activity.vCardRepository.
    */
   private final kv<VCardRepository> resourcesProvider;
   /**
    * Argument 28; fills activity.mediaDownloadManager.
    */
   private final kv<MediaDownloadManager> logProvider;
   /**
    * Argument 27; fills activity.messageManager.
    */
   private final kv<MessageManager> eventProvider;
   /**
    * Argument 7; fills activity.appContextHolder.
    */
   private final kv<AppContextHolder> dialogProvider;
   /**
    * Argument 14; fills activity.mediaManager.
    */
   private final kv<MediaManager> connectivityProvider;
   /**
    * Argument 10; fills activity.conversationRepository.
    */
   private final kv<ConversationRepository> clockProvider;
   /**
    * Argument 25; fills activity.conversationManager.
    */
   private final kv<ConversationManager> uploadProvider;
   /**
    * Argument 18; fills activity.serviceFactory.
    */
   private final kv<ServiceFactory> tokenProvider;
   /**
    * Argument 20; fills activity.appStateManager.
    */
   private final kv<AppStateManager> cryptoProvider;
   /**
    * Argument 22; fills activity.callManager.
    */
   private final kv<CallManager> scheduleProvider;
   /**
    * Argument 23; fills activity.contactManager.
    */
   private final kv<ContactManager> notifierProvider;
   /**
    * Argument 9; fills activity.passwordValidator.
    */
   private final kv<PasswordValidator> sessionProvider;
   /**
    * Argument 29, the last; fills activity.syncOperations.
    */
   private final kv<SyncOperations> reporterProvider;
   /**
    * Argument 5; fills activity.voiceServiceClient.
    */
   private final kv<VoiceServiceClient> fingerprintProvider;

   /**
    * The kv parameters are raw, so they go into the typed fields with no check of their element
    * type. Swapping two kv arguments compiles and sends values to the wrong fields; only the two
    * factory parameters, at positions 16 and 17, are checked by type.
    */
   private SingleLoginActivityMembersInjector(
           kv accountManagerProvider,
           kv preferencesProvider,
           kv loginServiceProvider,
           kv networkProvider,
           kv fingerprintProvider,
           kv analyticsProvider,
           kv dialogProvider,
           kv credentialsProvider,
           kv sessionProvider,
           kv clockProvider,
           kv resourcesProvider,
           kv keyStoreProvider,
           kv mediaProvider,
           kv connectivityProvider,
           kv contactsProvider,
           AlertDialogBuilderFactory alertDialogFactory,
           ProvideInputMethodManagerFactory inputMethodService,
           kv tokenProvider,
           kv workerProvider,
           kv cryptoProvider,
           kv storageProvider,
           kv scheduleProvider,
           kv notifierProvider,
           kv syncProvider,
           kv uploadProvider,
           kv downloadProvider,
           kv eventProvider,
           kv logProvider,
           kv reporterProvider
   ) {
      // Each check runs only with assertions enabled and stops construction at the first null
      // provider, in parameter order.
      if (!assertionsDisabled && accountManagerProvider == null) {
         throw new AssertionError();
      } else {
         this.accountManagerProvider = accountManagerProvider;
         if (!assertionsDisabled && preferencesProvider == null) {
            throw new AssertionError();
         } else {
            this.preferencesProvider = preferencesProvider;
            if (!assertionsDisabled && loginServiceProvider == null) {
               throw new AssertionError();
            } else {
               this.loginServiceProvider = loginServiceProvider;
               if (!assertionsDisabled && networkProvider == null) {
                  throw new AssertionError();
               } else {
                  this.networkProvider = networkProvider;
                  if (!assertionsDisabled && fingerprintProvider == null) {
                     throw new AssertionError();
                  } else {
                     this.fingerprintProvider = fingerprintProvider;
                     if (!assertionsDisabled && analyticsProvider == null) {
                        throw new AssertionError();
                     } else {
                        this.analyticsProvider = analyticsProvider;
                        if (!assertionsDisabled && dialogProvider == null) {
                           throw new AssertionError();
                        } else {
                           this.dialogProvider = dialogProvider;
                           if (!assertionsDisabled && credentialsProvider == null) {
                              throw new AssertionError();
                           } else {
                              this.credentialsProvider = credentialsProvider;
                              if (!assertionsDisabled && sessionProvider == null) {
                                 throw new AssertionError();
                              } else {
                                 this.sessionProvider = sessionProvider;
                                 if (!assertionsDisabled && clockProvider == null) {
                                    throw new AssertionError();
                                 } else {
                                    this.clockProvider = clockProvider;
                                    if (!assertionsDisabled && resourcesProvider == null) {
                                       throw new AssertionError();
                                    } else {
                                       this.resourcesProvider = resourcesProvider;
                                       if (!assertionsDisabled && keyStoreProvider == null) {
                                          throw new AssertionError();
                                       } else {
                                          this.keyStoreProvider = keyStoreProvider;
                                          if (!assertionsDisabled && mediaProvider == null) {
                                             throw new AssertionError();
                                          } else {
                                             this.mediaProvider = mediaProvider;
                                             if (!assertionsDisabled && connectivityProvider == null) {
                                                throw new AssertionError();
                                             } else {
                                                this.connectivityProvider = connectivityProvider;
                                                if (!assertionsDisabled && contactsProvider == null) {
                                                   throw new AssertionError();
                                                } else {
                                                   this.contactsProvider = contactsProvider;
                                                   // The factory parameters are checked like the kv
                                                   // ones, so a null factory is rejected only under
                                                   // enabled assertions.
                                                   if (!assertionsDisabled && alertDialogFactory == null) {
                                                      throw new AssertionError();
                                                   } else {
                                                      this.alertDialogFactory = alertDialogFactory;
                                                      if (!assertionsDisabled && inputMethodService == null) {
                                                         throw new AssertionError();
                                                      } else {
                                                         this.inputMethodService = inputMethodService;
                                                         if (!assertionsDisabled && tokenProvider == null) {
                                                            throw new AssertionError();
                                                         } else {
                                                            this.tokenProvider = tokenProvider;
                                                            if (!assertionsDisabled && workerProvider == null) {
                                                               throw new AssertionError();
                                                            } else {
                                                               this.workerProvider = workerProvider;
                                                               if (!assertionsDisabled && cryptoProvider == null) {
                                                                  throw new AssertionError();
                                                               } else {
                                                                  this.cryptoProvider = cryptoProvider;
                                                                  if (!assertionsDisabled && storageProvider == null) {
                                                                     throw new AssertionError();
                                                                  } else {
                                                                     this.storageProvider = storageProvider;
                                                                     if (!assertionsDisabled && scheduleProvider == null) {
                                                                        throw new AssertionError();
                                                                     } else {
                                                                        this.scheduleProvider = scheduleProvider;
                                                                        if (!assertionsDisabled && notifierProvider == null) {
                                                                           throw new AssertionError();
                                                                        } else {
                                                                           this.notifierProvider = notifierProvider;
                                                                           if (!assertionsDisabled && syncProvider == null) {
                                                                              throw new AssertionError();
                                                                           } else {
                                                                              this.syncProvider = syncProvider;
                                                                              if (!assertionsDisabled && uploadProvider == null) {
                                                                                 throw new AssertionError();
                                                                              } else {
                                                                                 this.uploadProvider = uploadProvider;
                                                                                 if (!assertionsDisabled && downloadProvider == null) {
                                                                                    throw new AssertionError();
                                                                                 } else {
                                                                                    this.downloadProvider = downloadProvider;
                                                                                    if (!assertionsDisabled && eventProvider == null) {
                                                                                       throw new AssertionError();
                                                                                    } else {
                                                                                       this.eventProvider = eventProvider;
                                                                                       if (!assertionsDisabled && logProvider == null) {
                                                                                          throw new AssertionError();
                                                                                       } else {
                                                                                          this.logProvider = logProvider;
                                                                                          if (!assertionsDisabled && reporterProvider == null) {
                                                                                             throw new AssertionError();
                                                                                          } else {
                                                                                             this.reporterProvider = reporterProvider;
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
    * Static entry point with the same twenty-nine parameters in the same order; it adds no checks
    * of its own.
    */
   public static SingleLoginActivityMembersInjector create(
           kv accountManagerProvider,
           kv preferencesProvider,
           kv loginServiceProvider,
           kv networkProvider,
           kv fingerprintProvider,
           kv analyticsProvider,
           kv dialogProvider,
           kv credentialsProvider,
           kv sessionProvider,
           kv clockProvider,
           kv resourcesProvider,
           kv keyStoreProvider,
           kv mediaProvider,
           kv connectivityProvider,
           kv contactsProvider,
           AlertDialogBuilderFactory alertDialogFactory,
           ProvideInputMethodManagerFactory inputMethodService,
           kv tokenProvider,
           kv workerProvider,
           kv cryptoProvider,
           kv storageProvider,
           kv scheduleProvider,
           kv notifierProvider,
           kv syncProvider,
           kv uploadProvider,
           kv downloadProvider,
           kv eventProvider,
           kv logProvider,
           kv reporterProvider
   ) {
      // Arguments pass through positionally, so adding a provider means inserting it at one
      // matching position in create, the constructor and ˋ.
      return new SingleLoginActivityMembersInjector(
              accountManagerProvider, preferencesProvider, loginServiceProvider, networkProvider, fingerprintProvider, analyticsProvider, dialogProvider, credentialsProvider, sessionProvider, clockProvider, resourcesProvider, keyStoreProvider, mediaProvider, connectivityProvider, contactsProvider, alertDialogFactory, inputMethodService, tokenProvider, workerProvider, cryptoProvider, storageProvider, scheduleProvider, notifierProvider, syncProvider, uploadProvider, downloadProvider, eventProvider, logProvider, reporterProvider
      );
   }

   @Override
   public final void ˋ(Object instance) {
      // The instance is cast to SingleLoginActivity but held as BaseActivity, so every field
      // written below must be reachable through BaseActivity. A non-SingleLoginActivity throws
      // ClassCastException, while null passes the cast and reaches the explicit
      // NullPointerException.
      BaseActivity activity = (SingleLoginActivity)instance;
      if (activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // The assignments follow constructor parameter order. Each one makes a fresh ॱ() call, so
         // injecting two activities asks every provider twice.
         activity.talkConfig = this.accountManagerProvider.ॱ();
         activity.accountManager = this.preferencesProvider.ॱ();
         activity.accountService = this.loginServiceProvider.ॱ();
         activity.chatClient = this.networkProvider.ॱ();
         activity.voiceServiceClient = this.fingerprintProvider.ॱ();
         activity.notificationHelper = this.analyticsProvider.ॱ();
         activity.appContextHolder = this.dialogProvider.ॱ();
         activity.smartCardManager = this.credentialsProvider.ॱ();
         activity.passwordValidator = this.sessionProvider.ॱ();
         activity.conversationRepository = this.clockProvider.ॱ();
         activity.vCardRepository = this.resourcesProvider.ॱ();
         activity.callStore = this.keyStoreProvider.ॱ();
         activity.messageStore = this.mediaProvider.ॱ();
         activity.mediaManager = this.connectivityProvider.ॱ();
         activity.attachmentStore = this.contactsProvider.ॱ();
         // Only the two factory values need casts: the dialog builder to AlertDialogBuilder here,
         // and the input method manager to InputMethodManager next.
         activity.alertDialogBuilder = (AlertDialogBuilder)this.alertDialogFactory.ॱ();
         activity.inputMethodManager = (InputMethodManager)this.inputMethodService.ॱ();
         activity.serviceFactory = this.tokenProvider.ॱ();
         activity.adminPolicy = this.workerProvider.ॱ();
         activity.appStateManager = this.cryptoProvider.ॱ();
         activity.connectionManager = this.storageProvider.ॱ();
         activity.callManager = this.scheduleProvider.ॱ();
         activity.contactManager = this.notifierProvider.ॱ();
         // syncProvider, typed kv<Booking>, is the source of groupManager.
         activity.groupManager = this.syncProvider.ॱ();
         activity.conversationManager = this.uploadProvider.ॱ();
         activity.conversationSyncManager = this.downloadProvider.ॱ();
         activity.messageManager = this.eventProvider.ॱ();
         activity.mediaDownloadManager = this.logProvider.ॱ();
         // Last assignment; if an earlier provider throws, the fields after it stay unset on the
         // activity.
         activity.syncOperations = this.reporterProvider.ॱ();
      }
   }
}
