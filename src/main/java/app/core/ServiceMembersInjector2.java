/*
 * Fills an XmppService's dependency fields from one provider per field. create builds the
 * injector; the private constructor null-checks each provider in parameter order when assertions
 * are on, and injectMembers calls get() on each provider once per injection, in a fixed order,
 * assigning each result to its field. The field names do not say what they supply: the type
 * parameter and the target field in injectMembers do, so pairing runs by position. Parameters are
 * raw Provider2, so a provider of the wrong type is only caught by a ClassCastException when its
 * value is assigned in injectMembers. The telephony slot uses a factory whose result is cast to
 * TelephonyManager.
 */
package app.core;

import android.telephony.TelephonyManager;

public final class ServiceMembersInjector2 implements MembersInjector {

    /**
     * True when the JVM runs without -ea; the constructor checks then pass any null, and a null
     * provider fails later with a NullPointerException inside injectMembers.
     */
    private static boolean assertionsDisabled = !ServiceMembersInjector2.class.desiredAssertionStatus();
    /**
     * Supplies AppComponent for appConfig, whatever the field name says; the same goes for the
     * other providers, whose type parameter and target field decide their use.
     */
    private final Provider2<AppComponent> accountManagerProvider;
    private final Provider2<AccountManager> connectionManagerProvider;
    private final Provider2<AccountService> messageStoreProvider;
    private final Provider2<SmartCardManager> preferenceStoreProvider;
    private final Provider2<NotificationHelper> databaseProvider;
    private final TelephonyManagerFactory telephonyProvider;
    private final Provider2<VCardRepository> networkMonitorProvider;
    private final Provider2<ConversationRepository> notificationManagerProvider;
    private final Provider2<CallStore> chatStateTrackerProvider;
    private final Provider2<rx.Scheduler> contactRepositoryProvider;
    private final Provider2<rx.Scheduler> blockedContactsProvider;
    private final Provider2<AppContextHolder> rosterManagerProvider;
    private final Provider2<ContactManager> fileTransferManagerProvider;
    private final Provider2<Booking> callManagerProvider;
    private final Provider2<ConversationManager> groupManagerProvider;
    private final Provider2<ConversationSyncManager> receiptTrackerProvider;
    private final Provider2<MessageManager> mediaCacheProvider;
    private final Provider2<MediaDownloadManager> avatarLoaderProvider;

    @Override
    public final void injectMembers(Object obj) {
		// The cast runs before the null check, so a non-XmppService argument throws
		// ClassCastException, while null passes the cast and reaches the explicit
		// NullPointerException.
		XmppService lh = (XmppService) obj;
		if (lh == null)
			throw new NullPointerException("Cannot inject members into a null reference");
		lh.appConfig = accountManagerProvider.get();
		lh.appState = connectionManagerProvider.get();
		lh.ssoSession = messageStoreProvider.get();
		// The smart card manager's slot fills no field: the service keeps none.
		lh.notificationHelper = databaseProvider.get();
		// The factory's result is cast here, so an object that is not a TelephonyManager fails at
		// this line.
		lh.telephonyManager = (TelephonyManager) telephonyProvider.get();
		lh.vCardStore = networkMonitorProvider.get();
		lh.participantStore = notificationManagerProvider.get();
		lh.accountSettings = chatStateTrackerProvider.get();
		lh.mainScheduler = contactRepositoryProvider.get();
		lh.sequentialScheduler = blockedContactsProvider.get();
		lh.networkState = rosterManagerProvider.get();
		lh.loginTracker = fileTransferManagerProvider.get();
		lh.preferences = callManagerProvider.get();
		lh.participantCache = groupManagerProvider.get();
		lh.syncState = receiptTrackerProvider.get();
		lh.messageStore = mediaCacheProvider.get();
		lh.eventLogger = avatarLoaderProvider.get();
	}

	/**
	 * Private: create is the only way to build an injector. The argument order must match
	 * create's, since every Provider2 parameter has the same raw type and a swap compiles but puts
	 * the wrong object into a field.
	 */
	private ServiceMembersInjector2(Provider2 accountManagerProvider2, Provider2 connectionManagerProvider2,
			Provider2 messageStoreProvider2, Provider2 preferenceStoreProvider2, Provider2 databaseProvider2,
			TelephonyManagerFactory telephonyProvider2, Provider2 networkMonitorProvider2,
			Provider2 notificationManagerProvider2, Provider2 chatStateTrackerProvider2,
			Provider2 contactRepositoryProvider2, Provider2 blockedContactsProvider2,
			Provider2 rosterManagerProvider2, Provider2 fileTransferManagerProvider2,
			Provider2 callManagerProvider2, Provider2 groupManagerProvider2,
			Provider2 receiptTrackerProvider2, Provider2 mediaCacheProvider2,
			Provider2 avatarLoaderProvider2) {
		// Checks nest so the first null argument in parameter order raises the AssertionError and
		// no later field gets set.
		if (!assertionsDisabled && accountManagerProvider2 == null) {
			throw new AssertionError();
		} else {
			accountManagerProvider = accountManagerProvider2;
			if (!assertionsDisabled && connectionManagerProvider2 == null) {
				throw new AssertionError();
			} else {
				connectionManagerProvider = connectionManagerProvider2;
				if (!assertionsDisabled && messageStoreProvider2 == null) {
					throw new AssertionError();
				} else {
					messageStoreProvider = messageStoreProvider2;
					if (!assertionsDisabled && preferenceStoreProvider2 == null) {
						throw new AssertionError();
					} else {
						preferenceStoreProvider = preferenceStoreProvider2;
						if (!assertionsDisabled && databaseProvider2 == null) {
							throw new AssertionError();
						} else {
							databaseProvider = databaseProvider2;
							if (!assertionsDisabled && telephonyProvider2 == null) {
								throw new AssertionError();
							} else {
								telephonyProvider = telephonyProvider2;
								if (!assertionsDisabled && networkMonitorProvider2 == null) {
									throw new AssertionError();
								} else {
									networkMonitorProvider = networkMonitorProvider2;
									if (!assertionsDisabled && notificationManagerProvider2 == null) {
										throw new AssertionError();
									} else {
										notificationManagerProvider = notificationManagerProvider2;
										if (!assertionsDisabled && chatStateTrackerProvider2 == null) {
											throw new AssertionError();
										} else {
											chatStateTrackerProvider = chatStateTrackerProvider2;
											if (!assertionsDisabled
													&& contactRepositoryProvider2 == null) {
												throw new AssertionError();
											} else {
												contactRepositoryProvider = contactRepositoryProvider2;
												if (!assertionsDisabled
														&& blockedContactsProvider2 == null) {
													throw new AssertionError();
												} else {
													blockedContactsProvider = blockedContactsProvider2;
													if (!assertionsDisabled
															&& rosterManagerProvider2 == null) {
														throw new AssertionError();
													} else {
														rosterManagerProvider = rosterManagerProvider2;
														if (!assertionsDisabled
																&& fileTransferManagerProvider2 == null) {
															throw new AssertionError();
														} else {
															fileTransferManagerProvider = fileTransferManagerProvider2;
															if (!assertionsDisabled
																	&& callManagerProvider2 == null) {
																throw new AssertionError();
															} else {
																callManagerProvider = callManagerProvider2;
																if (!assertionsDisabled
																		&& groupManagerProvider2 == null) {
																	throw new AssertionError();
																} else {
																	groupManagerProvider = groupManagerProvider2;
																	if (!assertionsDisabled
																			&& receiptTrackerProvider2 == null) {
																		throw new AssertionError();
																	} else {
																		receiptTrackerProvider = receiptTrackerProvider2;
																		if (!assertionsDisabled
																				&& mediaCacheProvider2 == null) {
																			throw new AssertionError();
																		} else {
																			mediaCacheProvider = mediaCacheProvider2;
																			if (!assertionsDisabled
																					&& avatarLoaderProvider2 == null) {
																				throw new AssertionError();
																			} else {
																				avatarLoaderProvider = avatarLoaderProvider2;
																				// Reached only once all eighteen arguments have been
																				// checked and stored.
																				return;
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
	 * Forwards its arguments unchanged, so it inherits the constructor's order and checks.
	 */
	public static ServiceMembersInjector2 create(Provider2 accountManagerProvider2,
			Provider2 connectionManagerProvider2, Provider2 messageStoreProvider2,
			Provider2 preferenceStoreProvider2, Provider2 databaseProvider2,
			TelephonyManagerFactory telephonyProvider2, Provider2 networkMonitorProvider2,
			Provider2 notificationManagerProvider2, Provider2 chatStateTrackerProvider2,
			Provider2 contactRepositoryProvider2, Provider2 blockedContactsProvider2,
			Provider2 rosterManagerProvider2, Provider2 fileTransferManagerProvider2,
			Provider2 callManagerProvider2, Provider2 groupManagerProvider2,
			Provider2 receiptTrackerProvider2, Provider2 mediaCacheProvider2,
			Provider2 avatarLoaderProvider2) {
		return new ServiceMembersInjector2(accountManagerProvider2, connectionManagerProvider2,
				messageStoreProvider2, preferenceStoreProvider2, databaseProvider2,
				telephonyProvider2, networkMonitorProvider2, notificationManagerProvider2,
				chatStateTrackerProvider2, contactRepositoryProvider2, blockedContactsProvider2,
				rosterManagerProvider2, fileTransferManagerProvider2, callManagerProvider2,
                groupManagerProvider2, receiptTrackerProvider2, mediaCacheProvider2,
                avatarLoaderProvider2);
	}
}
