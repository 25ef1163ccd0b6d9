/*
 * Builds one shared object graph for the app and gives each activity, fragment, service, receiver,
 * preference, adapter and widget the dependencies it declares. The private constructor first runs
 * initialize, which assigns the core providers in dependency order and then most activity
 * injectors. The constructor then builds the service, fragment, settings and adapter injectors
 * from those same fields. Arguments are read when each create call runs, so every field must be
 * assigned before the first create call that names it. Each public inject overload forwards its
 * argument to one prebuilt injector field and does nothing else.
 */
package app.core;

import com.renviro.ontalk.application.MicroSdEventReceiver;
import com.renviro.ontalk.application.SystemBootReceiver;
import com.renviro.ontalk.application.TbsJobService;
import com.renviro.ontalk.ui.MainListActivity;
import com.renviro.ontalk.ui.OtpActivity;
import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;
import com.renviro.ontalk.ui.call.RecordPlaybackActivity;
import com.renviro.ontalk.ui.call.RecordPlaybackAdapter;
import com.renviro.ontalk.ui.call.RecordPlaybackFragment;
import com.renviro.ontalk.ui.call.VideoCallActivity;
import com.renviro.ontalk.ui.call.VoiceCallActivity;
import com.renviro.ontalk.ui.contact.ChipsAdapter;
import com.renviro.ontalk.ui.contact.ChipsFragment;
import com.renviro.ontalk.ui.contact.ContactCardActivity;
import com.renviro.ontalk.ui.contact.ContactInfoActivity;
import com.renviro.ontalk.ui.conversation.AddGroupParticipantsActivity;
import com.renviro.ontalk.ui.conversation.ChatActivity;
import com.renviro.ontalk.ui.conversation.ChatControlFragment;
import com.renviro.ontalk.ui.conversation.ChatMessageAdapter;
import com.renviro.ontalk.ui.conversation.ChatMessageFragment;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep1Activity;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep2Activity;
import com.renviro.ontalk.ui.conversation.CreateNewPeerChatActivity;
import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;
import com.renviro.ontalk.ui.conversation.EditGroupSubjectActivity;
import com.renviro.ontalk.ui.conversation.GroupInfoActivity;
import com.renviro.ontalk.ui.conversation.NominateGroupAdminActivity;
import com.renviro.ontalk.ui.enrollment.EnrollmentActivity;
import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;
import com.renviro.ontalk.ui.enrollment.RegistrationActivity;
import com.renviro.ontalk.ui.login.SingleLoginActivity;
import com.renviro.ontalk.ui.media.AudioPreviewFragment;
import com.renviro.ontalk.ui.media.AudioRecordingActivity;
import com.renviro.ontalk.ui.media.AudioViewerFragment;
import com.renviro.ontalk.ui.media.CaptionInputFragment;
import com.renviro.ontalk.ui.media.ImageCroppingActivity;
import com.renviro.ontalk.ui.media.MediaGridActivity;
import com.renviro.ontalk.ui.media.MediaGridAdapter;
import com.renviro.ontalk.ui.media.MediaPreviewActivity;
import com.renviro.ontalk.ui.media.MediaRecyclerFragment;
import com.renviro.ontalk.ui.media.MediaViewerFragment;
import com.renviro.ontalk.ui.media.MediaViewerPagerActivity;
import com.renviro.ontalk.ui.media.OnBoxFilesAdapter;
import com.renviro.ontalk.ui.media.SelfDestructViewerActivity;
import com.renviro.ontalk.ui.settings.ChangePasswordActivity;
import com.renviro.ontalk.ui.settings.LicenseActivity;
import com.renviro.ontalk.ui.settings.ProfileActivity;
import com.renviro.ontalk.ui.settings.ProfilePhotoActivity;
import com.renviro.ontalk.ui.settings.SettingsActivity;
import com.renviro.ontalk.ui.settings.SolidColorWallpaperActivity;
import com.renviro.ontalk.ui.settings.UserInfoPreference;
import com.renviro.ontalk.ui.settings.WallpaperPreviewActivity;
import com.renviro.ontalk.ui.settings.WallpaperSettingsFragment;
import com.renviro.ontalk.ui.share.ForwardToPreviewActivity;
import com.renviro.ontalk.ui.share.ForwardToPreviewAdapter;
import com.renviro.ontalk.ui.share.ShareActivity;
import com.renviro.ontalk.ui.share.SharePreviewActivity;
import com.renviro.ontalk.ui.share.ShareValidationActivity;
import com.renviro.ontalk.ui.star.StarListActivity;
import com.renviro.ontalk.ui.star.StarListAdapter;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;
import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoAdapter2;
import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import rx.Scheduler;

public final class FragmentVisitor extends AppComponent {

  // Shared bindings; most are scoped through DoubleCheck.

  private Provider2 contactProvider;

  /**
   * Yields the ServiceFactory built by ContactStore from the module and contactProvider. It must be
   * assigned after contactProvider and before the API client, box file manager, presence manager
   * and call controller that read it.
   */
  private Provider2<ServiceFactory> callProvider;

  /**
   * First of the Scheduler providers to be assigned. It is set second in initialize because the
   * database helper, session store, repositories, apiClient, downloader and call controller all
   * take it as an argument.
   */
  private Provider2<Scheduler> backgroundRunnerProvider;

  /**
   * Despite the field name, the type is SmartCardManager. It is built from contactProvider and
   * backgroundRunnerProvider, and the session store, apiClient, call-free settings injectors and
   * every activity injector read it.
   */
  private Provider2<SmartCardManager> databaseHelperProvider;

  private Provider2<AccountService> eventBusProvider;

  private Provider2<AppContextHolder> sessionStoreProvider;

  /**
   * Unscoped KeyguardManager factory. It is the sole input, besides the module, for
   * httpServiceProvider and uploadServiceProvider. Among injectors, only contactSettingsHelper
   * receives it.
   */
  private ProvideKeyguardManagerFactory serverConfigFactory;

  private Provider2<FingerprintCryptoManager> httpServiceProvider;

  private Provider2<FingerprintReactivator> uploadServiceProvider;

  /**
   * AccountManager binding built from eight providers plus the module. Almost every injector and
   * most later bindings take it, so it has to stay ahead of everything after it in initialize.
   */
  private Provider2<AccountManager> apiClientProvider;

  private Provider2<ChatClient> preferencesProvider;

  private Provider2<VoiceServiceClient> mediaConfigProvider;

  private Provider2<ConversationRepository> contactRepositoryProvider;

  private Provider2<VCardRepository> groupRepositoryProvider;

  private Provider2<MediaManager> userRepositoryProvider;

  private Provider2<MessageStore> conversationRepositoryProvider;

  private Provider2<AdminPolicy> networkMonitorProvider;

  private Provider2<NotificationHelper> notificationHelperProvider;

  private Provider2<PasswordValidator> usageTrackerProvider;

  private Provider2<CallRecordStore> recordingStoreProvider;

  private Provider2<CallStore> callLogRepositoryProvider;

  private Provider2<AttachmentStore> boxFileManagerProvider;

  /**
   * Unscoped AlertDialogBuilder factory. It is passed to activity injectors and to the chat
   * control, record playback, chat message and security settings fragment injectors. Since it is
   * not wrapped by scoped, any reuse of instances depends on the factory itself.
   */
  private AlertDialogBuilder_Factory mediaCacheFactory;

  private InputMethodManager_Factory themeManagerFactory;

  /**
   * Four separate Scheduler providers exist: background, IO, UI and sync. Each one that is
   * wrapped in DoubleCheck keeps its own instance, and since they share a type, argument position
   * is the only thing telling them apart.
   */
  private Provider2<Scheduler> ioRunnerProvider;

  private Provider2<ContactManager> messageSenderProvider;

  private Provider2<MessageSyncer> attachmentUploaderProvider;

  private Provider2<Booking> attachmentDownloaderProvider;

  private Provider2<ConversationManager> messageRepositoryProvider;

  private Provider2<MediaDownloadManager> presenceManagerProvider;

  private Provider2<ConnectionManager> deviceStorageProvider;

  private Provider2<SyncOperations> keyStoreManagerProvider;

  private Provider2<MessageManager> messagingClientProvider;

  private Provider2<AppStateManager> sessionMonitorProvider;

  /**
   * Unscoped AudioManager factory. It is read only by callControllerProvider and
   * callComponentHelper.
   */
  private AudioManagerProvider deviceInfoFactory;

  /**
   * Unscoped TelephonyManager factory. callControllerProvider, backgroundServiceHelper and most
   * activity injectors receive it as a trailing argument.
   */
  private TelephonyManager_Factory appStateManagerFactory;

  private Provider2<CallManager> callControllerProvider;

  private Provider2<StarSyncManager> starredMessageManagerProvider;

  private Provider2<ConversationSyncManager> chatManagerProvider;

  private Provider2<OtpService> otpVerifierProvider;

  private Provider2<SharedFileProcessor> fileStorageProvider;

  private ClipboardManager_Factory clipboardManagerProvider;

  private ProvideMediaPlayerControllerFactory audioPlayerFactory;

  private PowerManagerFactory callSessionFactory;

  private Provider2<BroadcastMediaStore> broadcastApiProvider;

  private Provider2<BroadcastDraftManager> broadcastManagerProvider;

  /**
   * Third Scheduler provider. It is assigned late in initialize, after the activity injectors that
   * never read it. Its readers are webRtcClientFactory and, in the constructor,
   * notificationFactory and callListFragmentHelper.
   */
  private Provider2<Scheduler> uiRunnerProvider;

  private ChatFactory webRtcClientFactory;

  /**
   * This is the only provider wrapped by scoped outside initialize. It is created in the
   * constructor next to its one reader.
   */
  private Provider2<Scheduler> syncRunnerProvider;

  private WifiManagerProvider audioManagerFactory;

  private VibratorProvider vibratorFactory;

  private ActionViewResolverFactory imageLoaderFactory;

  private NotificationFactory notificationFactory;

  /**
   * First of the activity injector fields. Every activity injector from here down to
   * webrtcGroupHelper2 is built inside initialize, each starting from the same 29 leading
   * providers.
   */
  private OtpActivityInjector otpHelper;

  private ShareValidationActivityInjector shareValidationHelper;

  private ComposeMembersInjector shareConversationHelper;

  private SharePreviewActivityInjector sharePreviewHelper;

  private ChangePasswordActivityInjector changePasswordHelper;

  private MainListActivityMembersInjector mainListActivityHelper;

  private ChatActivityInjector chatActivityHelper;

  private EditGroupSubjectActivityMembersInjector editGroupSubjectHelper;

  private LaunchActivity2Injector launchActivity2Helper;

  private ConversationActivityMembersInjector launchHelper;

  private RecordPlaybackActivityInjector recordPlaybackHelper;

  private GroupInfoActivity_MembersInjector groupInfoHelper;

  private ForwardToPreviewBaseInjector forwardToPreviewBaseHelper;

  private ContactInfoActivity_MembersInjector contactInfoHelper;

  private ConversationInjector contactCardHelper;

  private GroupStep1ActivityInjector createGroupStep1Helper;

  private GroupStep2ActivityInjector createGroupStep2Helper;

  private AddGroupParticipantsActivityInjector addGroupParticipantsHelper;

  private NominateGroupAdminInjector nominateGroupAdminHelper;

  private DeliveryStatusActivityMembersInjector deliveryStatusHelper;

  private MediaViewerActivityInjector mediaViewerHelper;

  private MediaGridActivityInjector mediaGridHelper;

  private SettingsActivityMembersInjector settingsHelper;

  private SettingsActivityInjector settingsDetailHelper;

  private VideoCallInjector videoCallHelper;

  private VoiceCallActivityInjector voiceCallHelper;

  private RecordPlaybackHostInjector recordPlaybackHostHelper;

  private WallpaperPreviewActivityInjector wallpaperPreviewHelper;

  private SolidColorWallpaperActivityInjector colorPickerHelper;

  private GalleryActivityMembersInjector mediaGalleryHelper;

  private SelfDestructViewerInjector selfDestructViewerHelper;

  private LocationPermissionActivityInjector welcomeHelper;

  private MediaPreviewActivityInjector mediaPreviewHelper;

  private AudioRecordingActivityMembersInjector audioRecordingHelper;

  private PeerChatActivityInjector peerChatHelper;

  private SingleLoginActivityMembersInjector singleLoginHelper;

  private EnrollmentRequestInjector enrollmentRequestHelper;

  private EnrollmentActivityInjector enrollmentActivityHelper;

  private RegistrationInjector registrationHelper;

  private EnrollmentConfirmActivityInjector enrollmentConfirmHelper;

  private MediaMembersInjector profileHelper;

  private LicenseActivityInjector licenseHelper;

  private StarListActivityMembersInjector starListHelper;

  private ImageCroppingActivityInjector imageCroppingHelper;

  private ProfileActivityInjector profileActivityHelper;

  private ProfilePhotoActivityInjector photoHelper;

  private ForwardToPreviewActivityInjector forwardHelper;

  private BroadcastMessageActivityMembersInjector broadcastHelper;

  private GroupVideoActivityInjector webrtcGroupHelper;

  private WebRtcActivityInjector webrtcPeerHelper;

  private GroupVideoActivity2Injector webrtcGroupHelper2;

  /**
   * Service injectors. pushMessageHelper is the last assignment in initialize, while the other
   * service injectors are built in the constructor.
   */
  private PushMessageServiceMembersInjector pushMessageHelper;

  private TokenRefreshServiceMembersInjector tokenRefreshHelper;

  private ServiceMembersInjector2 backgroundServiceHelper;

  private CallComponentInjector callComponentHelper;

  private LocationServiceInjector messageQueueHelper;

  private TbsJobServiceInjector tbsJobHelper;

  private ServiceMembersInjector chatServiceHelper;

  private ProviderMembersInjector appInitializerHelper;

  /**
   * Fragment injector fields. All are built in the constructor, once initialize has assigned
   * everything they read.
   */
  private GroupStep1MembersInjector allContactsHelper;

  private ContactPickerFragmentMembersInjector contactPickerHelper;

  private BoxFilesFragmentInjector mediaGalleryFragmentHelper;

  private ShareListFragmentMembersInjector shareListFragmentHelper;

  private GroupPresenterInjector conversationInfoHelper;

  private GroupParticipantsInjector groupParticipantsHelper;

  private MainListActivityInjector mainListFragmentHelper;

  private ConversationFragmentInjector conversationFragmentHelper;

  private RecordPlaybackFragmentInjector recordPlaybackFragmentHelper;

  private MediaRecyclerFragmentInjector mediaRecyclerHelper;

  private FragmentMembersInjector chatMessageFragmentHelper;

  private ChatControlFragmentInjector chatControlHelper;

  private MediaGridMembersInjector mediaGridFragmentHelper;

  private ContextMembersInjector chatSettingsHelper;

  private ContactSettingsInjector contactSettingsHelper;

  private SettingsFragmentInjector settingsFragmentHelper;

  private SettingsFragmentInjector2 generalSettingsHelper;

  private AppSettingsFragmentMembersInjector appSettingsHelper;

  private WallpaperSettingsFragmentInjector wallpaperSettingsHelper;

  private MediaViewerFragmentInjector mediaViewerFragmentHelper;

  private AudioViewerFragmentMembersInjector audioViewerHelper;

  private AudioPreviewMembersInjector audioPreviewHelper;

  private FragmentMembersInjector2 accountSettingsHelper;

  private CaptionInputFragmentMembersInjector captionInputHelper;

  private AudioPlayerMembersInjector audioRecordingFragmentHelper;

  private ActionViewMembersInjector themedPreferenceHelper;

  private ChipsFragment_MembersInjector chipsFragmentHelper;

  private GroupChipsFragmentInjector groupChipsFragmentHelper;

  private CallListFragmentInjector callListFragmentHelper;

  private FingerprintDialogFragmentMembersInjector backgroundTaskHelper;

  private PasswordFragmentMembersInjector mediaLoaderHelper;

  /**
   * Broadcast receiver and preference injectors. These take only apiClientProvider plus at most
   * two other providers.
   */
  private MicroSdEventReceiverInjector microSdHelper;

  private SystemBootReceiverInjector systemBootHelper;

  private UserInfoPreferenceInjector userInfoHelper;

  /**
   * Adapter injectors. Each takes a handful of repository providers rather than the activity or
   * fragment argument sets.
   */
  private SelectableContactAdapter_MembersInjector selectableContactHelper;

  private AdapterMembersInjector2 groupMemberAdapterHelper;

  private ConversationAdapterInjector callListAdapterHelper;

  private AdapterMembersInjector chatAdapterHelper;

  private MediaFilesAdapterInjector boxFilesAdapterHelper;

  private ShareListAdapterInjector shareListAdapterHelper;

  private MediaGridAdapterMembersInjector mediaGridAdapterHelper;

  private RecordPlaybackAdapterInjector recordAdapterHelper;

  private ChipsAdapter_MembersInjector chipsAdapterHelper;

  private ChipsAdapterInjector2 chipsAdapterHelper2;

  private StarListAdapterMembersInjector starAdapterHelper;

  private ForwardToPreviewAdapterInjector forwardAdapterHelper;

  private GroupVideoAdapterInjector webrtcAdapterHelper;

  /**
   * Injector for MentionEditText, built from contactRepositoryProvider and contactProvider only.
   */
  private WebRtcMembersInjector webRtcSessionHelper;

  /**
   * Public entry point for building the component from a Builder. The byte parameter is never
   * read. It only distinguishes this overload from the private constructor it forwards to.
   */
  public FragmentVisitor(Builder builder, byte unused) {
    this(builder);
  }

  /**
   * Runs all wiring. It calls initialize first, then creates the injectors that initialize does
   * not, in an order where each one follows the fields it names.
   */
  private FragmentVisitor(Builder builder) {
    // The AppModule's app field goes to AppComponent. A null builder or an unset module fails here
    // with a NullPointerException, before any provider exists.
    super(builder.module.app);
    assert builder != null;
    // Must come first. Every assignment below reads fields that initialize sets, such as
    // apiClientProvider, callSessionFactory and uiRunnerProvider, and would pass null if this call
    // moved after them.
    initialize(builder);
    // Takes contactProvider alone, so it depends on no other binding and could sit anywhere after
    // initialize.
    this.tokenRefreshHelper = TokenRefreshServiceMembersInjector.create(contactProvider);
    this.syncRunnerProvider = scoped(SchedulerFactory.create(builder.module));
    // syncRunnerProvider and backgroundRunnerProvider are both Provider<Scheduler>, so the
    // compiler cannot catch a swap between them. syncRunnerProvider is assigned on the line above
    // because it is read here. This injector is its only reader in this class.
    this.backgroundServiceHelper = ServiceMembersInjector2.create(contactProvider, apiClientProvider,
        eventBusProvider, databaseHelperProvider, notificationHelperProvider, appStateManagerFactory,
        groupRepositoryProvider, contactRepositoryProvider, callLogRepositoryProvider, backgroundRunnerProvider,
        syncRunnerProvider, sessionStoreProvider, messageSenderProvider, attachmentDownloaderProvider,
        messageRepositoryProvider, chatManagerProvider, messagingClientProvider, presenceManagerProvider);
    // Assigned here, just before callComponentHelper, which is its only reader. The same holds for
    // vibratorFactory on the next line.
    this.audioManagerFactory = WifiManagerProvider.create(builder.module);
    this.vibratorFactory = VibratorProvider.create(builder.module);
    // The VoiceService injector takes 18 providers. It is the only reader of audioManagerFactory
    // and vibratorFactory, and it shares deviceInfoFactory with callControllerProvider.
    this.callComponentHelper = CallComponentInjector.create(contactProvider, sessionStoreProvider,
        databaseHelperProvider, contactRepositoryProvider, userRepositoryProvider, callLogRepositoryProvider,
        conversationRepositoryProvider, groupRepositoryProvider, recordingStoreProvider, apiClientProvider,
        eventBusProvider, notificationHelperProvider, appStateManagerFactory, audioManagerFactory,
        deviceInfoFactory, vibratorFactory, messageSenderProvider,
        backgroundRunnerProvider);
    // Besides contactProvider, only this injector and chatServiceHelper among service injectors
    // receive callProvider, the ServiceFactory binding.
    this.messageQueueHelper = LocationServiceInjector.create(contactProvider,
        notificationHelperProvider, sessionStoreProvider, callProvider);
    // Needs only apiClientProvider. The same single argument is used by appInitializerHelper,
    // backgroundTaskHelper and mediaLoaderHelper.
    this.tbsJobHelper = TbsJobServiceInjector.create(apiClientProvider);
    // Reads callSessionFactory, which initialize assigns only just before the call activity
    // injectors. That works because initialize has already finished by the time this line runs.
    this.chatServiceHelper = ServiceMembersInjector.create(sessionStoreProvider, callProvider,
        eventBusProvider, contactProvider, apiClientProvider, messagingClientProvider, backgroundRunnerProvider,
        chatManagerProvider, notificationHelperProvider, userRepositoryProvider, callSessionFactory);
    // MessageProvider's injector, built from apiClientProvider alone.
    this.appInitializerHelper = ProviderMembersInjector.create(apiClientProvider);
    // Unscoped image loader factory. It has to be assigned before any fragment injector below that
    // takes it: allContacts, contactPicker, box files, share list, conversation info, group
    // participants, main list, conversation, media grid, themed preference and call list.
    this.imageLoaderFactory = ActionViewResolverFactory.create(builder.module);
    // Fragment injectors start here. Most begin with the same six providers: contactProvider,
    // apiClientProvider, conversationRepositoryProvider, userRepositoryProvider,
    // messagingClientProvider and presenceManagerProvider. They then add extras by position.
    this.allContactsHelper = GroupStep1MembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, messageRepositoryProvider, groupRepositoryProvider);
    // Same argument list as conversationInfoHelper and groupParticipantsHelper: the six-provider
    // fragment prefix plus imageLoader, message, group and contact repository providers.
    this.contactPickerHelper = ContactPickerFragmentMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, messageRepositoryProvider, groupRepositoryProvider, contactRepositoryProvider);
    // The only fragment injector given boxFileManagerProvider. The adapter injector
    // boxFilesAdapterHelper reads the same scoped instance.
    this.mediaGalleryFragmentHelper = BoxFilesFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, boxFileManagerProvider);
    // Ends with contactRepositoryProvider before messageRepositoryProvider. That order differs
    // from the contact picker's, and only the position in the create signature tells them apart.
    this.shareListFragmentHelper = ShareListFragmentMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, contactRepositoryProvider, messageRepositoryProvider);
    // Serves ConversationInfoFragment. Its argument list is identical, position by position, to
    // contactPickerHelper's.
    this.conversationInfoHelper = GroupPresenterInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, messageRepositoryProvider, groupRepositoryProvider, contactRepositoryProvider);
    // Serves AddGroupParticipantsActivity.ContactsListFragment and takes the same ten arguments as
    // contactPickerHelper.
    this.groupParticipantsHelper = GroupParticipantsInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, messageRepositoryProvider, groupRepositoryProvider, contactRepositoryProvider);
    // Serves MainListActivity.MainListFragment. Its extras are imageLoader, contact repository and
    // group repository, in that order.
    this.mainListFragmentHelper = MainListActivityInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, contactRepositoryProvider, groupRepositoryProvider);
    // The only fragment injector whose sole extra beyond the prefix and imageLoader is
    // callLogRepositoryProvider.
    this.conversationFragmentHelper = ConversationFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, callLogRepositoryProvider);
    // Uses the RecordingStore binding and mediaCacheFactory but not imageLoaderFactory.
    // RecordPlaybackAdapter's injector reads the same recordingStoreProvider.
    this.recordPlaybackFragmentHelper = RecordPlaybackFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        recordingStoreProvider, mediaCacheFactory);
    // Bare six-provider fragment prefix. mediaViewerFragmentHelper, captionInputHelper,
    // audioRecordingFragmentHelper and both chips fragment injectors use the same list.
    this.mediaRecyclerHelper = MediaRecyclerFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider);
    // Unscoped factory built from nine providers, including uiRunnerProvider. It is assigned here
    // because chatMessageFragmentHelper on the next statement is its only reader.
    this.notificationFactory = NotificationFactory.create(builder.module, conversationRepositoryProvider,
        contactProvider, userRepositoryProvider, groupRepositoryProvider, uiRunnerProvider,
        contactRepositoryProvider, messagingClientProvider, chatManagerProvider, apiClientProvider);
    // The only injector that receives attachmentUploaderProvider directly, and the only reader of
    // notificationFactory.
    this.chatMessageFragmentHelper = FragmentMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        mediaCacheFactory, attachmentUploaderProvider, notificationFactory, chatManagerProvider);
    // Chat control fragment injector. Its extras are contactRepositoryProvider then
    // mediaCacheFactory.
    this.chatControlHelper = ChatControlFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        contactRepositoryProvider, mediaCacheFactory);
    // Media grid fragment injector. Its only extra beyond the six-provider prefix is
    // imageLoaderFactory.
    this.mediaGridFragmentHelper = MediaGridMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory);
    // Settings-style injectors start here. Each begins with contactProvider,
    // databaseHelperProvider and mediaConfigProvider. This one also takes apiClient, eventBus and
    // keyStoreManager, and it serves AccountSettingsFragment.
    this.chatSettingsHelper = ContextMembersInjector.create(contactProvider, databaseHelperProvider,
        mediaConfigProvider, apiClientProvider, eventBusProvider, keyStoreManagerProvider);
    // Serves SecuritySettingsFragment. It is the only injector given serverConfigFactory, which
    // must therefore still be assigned in initialize.
    this.contactSettingsHelper = ContactSettingsInjector.create(contactProvider, databaseHelperProvider,
        mediaConfigProvider, serverConfigFactory, mediaCacheFactory, apiClientProvider, messageSenderProvider);
    // Serves NotificationSoundFragment. Its one extra is notificationHelperProvider.
    this.settingsFragmentHelper = SettingsFragmentInjector.create(contactProvider, databaseHelperProvider,
        mediaConfigProvider, notificationHelperProvider);
    // Serves SettingsFragment with just the three-provider settings prefix.
    this.generalSettingsHelper = SettingsFragmentInjector2.create(contactProvider, databaseHelperProvider,
        mediaConfigProvider);
    // App settings injector. It adds groupRepositoryProvider to the settings prefix.
    this.appSettingsHelper = AppSettingsFragmentMembersInjector.create(contactProvider, databaseHelperProvider,
        mediaConfigProvider, groupRepositoryProvider);
    // Needs only userRepositoryProvider. It does not take contactProvider, unlike the other
    // settings fragments.
    this.wallpaperSettingsHelper = WallpaperSettingsFragmentInjector.create(userRepositoryProvider);
    this.mediaViewerFragmentHelper = MediaViewerFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider);
    // audioViewerHelper and audioPreviewHelper are the only fragment injectors given
    // audioPlayerFactory. initialize assigns that factory before recordPlaybackHelper.
    this.audioViewerHelper = AudioViewerFragmentMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        audioPlayerFactory);
    this.audioPreviewHelper = AudioPreviewMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        audioPlayerFactory);
    // Serves MemoryUsageFragment. It adds userRepositoryProvider to the settings prefix.
    this.accountSettingsHelper = FragmentMembersInjector2.create(contactProvider, databaseHelperProvider,
        mediaConfigProvider, userRepositoryProvider);
    this.captionInputHelper = CaptionInputFragmentMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider);
    // Serves AudioRecordingFragment with the plain six-provider prefix. It gets no
    // audioPlayerFactory, unlike the audio viewer and preview.
    this.audioRecordingFragmentHelper = AudioPlayerMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider);
    // Serves ThemedPreferenceActivity even though it uses the fragment argument layout. Its list
    // matches allContactsHelper's exactly.
    this.themedPreferenceHelper = ActionViewMembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, messageRepositoryProvider, groupRepositoryProvider);
    // The contact and conversation ChipsFragment injectors take identical six-provider lists but
    // are separate instances for separate types.
    this.chipsFragmentHelper = ChipsFragment_MembersInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider);
    this.groupChipsFragmentHelper = GroupChipsFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider);
    // The call list fragment injector has the longest fragment argument list, eleven entries. It
    // is one of the readers of uiRunnerProvider, which initialize sets near its end.
    this.callListFragmentHelper = CallListFragmentInjector.create(contactProvider, apiClientProvider,
        conversationRepositoryProvider, userRepositoryProvider, messagingClientProvider, presenceManagerProvider,
        imageLoaderFactory, messageRepositoryProvider, groupRepositoryProvider, mediaConfigProvider,
        uiRunnerProvider);
    // Fingerprint dialog and password fragment injectors each take only apiClientProvider.
    this.backgroundTaskHelper = FingerprintDialogFragmentMembersInjector.create(apiClientProvider);
    this.mediaLoaderHelper = PasswordFragmentMembersInjector.create(apiClientProvider);
    // MicroSdEventReceiver's injector takes contactProvider and apiClientProvider.
    this.microSdHelper = MicroSdEventReceiverInjector.create(contactProvider, apiClientProvider);
    // SystemBootReceiver is the only receiver given keyStoreManagerProvider, the SyncOperations
    // binding.
    this.systemBootHelper = SystemBootReceiverInjector.create(apiClientProvider, keyStoreManagerProvider);
    // apiClient, groupRepository and chatManager, in that order, also form the full argument list
    // of selectableContactHelper, chipsAdapterHelper and webrtcAdapterHelper.
    this.userInfoHelper = UserInfoPreferenceInjector.create(apiClientProvider, groupRepositoryProvider,
        chatManagerProvider);
    this.selectableContactHelper = SelectableContactAdapter_MembersInjector.create(apiClientProvider,
        groupRepositoryProvider, chatManagerProvider);
    // Serves ConversationAdapter2 with six providers, ending with contactProvider, the downloader
    // and chatManager.
    this.groupMemberAdapterHelper = AdapterMembersInjector2.create(apiClientProvider, groupRepositoryProvider,
        contactRepositoryProvider, contactProvider, attachmentDownloaderProvider, chatManagerProvider);
    // Serves ConversationAdapter. This is the only adapter injector given
    // callLogRepositoryProvider.
    this.callListAdapterHelper = ConversationAdapterInjector.create(contactProvider, apiClientProvider,
        groupRepositoryProvider, callLogRepositoryProvider, attachmentDownloaderProvider,
        contactRepositoryProvider, chatManagerProvider);
    // Takes conversation, user and contact providers in that order. starAdapterHelper and
    // forwardAdapterHelper take the same three as user, conversation, contact, so copying one call
    // to another needs the order checked.
    this.chatAdapterHelper = AdapterMembersInjector.create(conversationRepositoryProvider,
        userRepositoryProvider, contactProvider);
    // Single-argument injector reading the same scoped boxFileManagerProvider as the box files
    // fragment.
    this.boxFilesAdapterHelper = MediaFilesAdapterInjector.create(boxFileManagerProvider);
    // Share list adapter injector. It takes five providers, with chatManager third rather than
    // last.
    this.shareListAdapterHelper = ShareListAdapterInjector.create(apiClientProvider, groupRepositoryProvider,
        chatManagerProvider, contactRepositoryProvider, attachmentDownloaderProvider);
    // Media grid adapter injector, built from userRepositoryProvider only.
    this.mediaGridAdapterHelper = MediaGridAdapterMembersInjector.create(userRepositoryProvider);
    this.recordAdapterHelper = RecordPlaybackAdapterInjector.create(recordingStoreProvider);
    // Serves the contact ChipsAdapter. The conversation ChipsAdapter on the next statement adds
    // the downloader and contact repository and moves chatManager to the end.
    this.chipsAdapterHelper = ChipsAdapter_MembersInjector.create(apiClientProvider, groupRepositoryProvider,
        chatManagerProvider);
    this.chipsAdapterHelper2 = ChipsAdapterInjector2.create(apiClientProvider, groupRepositoryProvider,
        attachmentDownloaderProvider, contactRepositoryProvider, chatManagerProvider);
    // Star list adapter injector. Its order is user, conversation, contact.
    this.starAdapterHelper = StarListAdapterMembersInjector.create(userRepositoryProvider,
        conversationRepositoryProvider, contactProvider);
    this.forwardAdapterHelper = ForwardToPreviewAdapterInjector.create(userRepositoryProvider,
        conversationRepositoryProvider, contactProvider);
    // WebRtcGroupVideoAdapter2's injector. Its three arguments match userInfoHelper's.
    this.webrtcAdapterHelper = GroupVideoAdapterInjector.create(apiClientProvider, groupRepositoryProvider,
        chatManagerProvider);
    // Last assignment in the constructor. After it, every injector field read by an inject
    // overload is non-null.
    this.webRtcSessionHelper = WebRtcMembersInjector.create(contactRepositoryProvider, contactProvider);
  }

  /**
   * The Builder returned here has a null module. The caller must assign Builder.module before
   * passing the Builder to the constructor, or the super call fails.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

  /**
   * DoubleCheck's one-instance provider, handed out as the Provider2 the factories and members
   * injectors take.
   */
  private static <T> Provider2<T> scoped(Provider<T> provider) {
    // Dagger's DoubleCheck defers the first get of the wrapped provider until first use and
    // returns that same object on every later get. For example, two callProvider.get() calls run
    // ContactStore's provider once.
    Provider<T> scoped = DoubleCheck.provider(provider);
    // The method reference adapts the DoubleCheck provider to Provider2, whose single get is
    // forwarded. The lazy one-instance behaviour therefore carries over unchanged.
    return scoped::get;
  }

  /**
   * Assigns the core providers and the activity injectors, plus pushMessageHelper at the end. Each
   * create call reads field values at that moment, so moving a line above the assignment of a
   * field it names would hand that factory null.
   */
  private void initialize(final Builder builder) {
    // The component itself, which holds the configuration (AppComponent extends TalkConfig). Almost
    // every later binding, including the next line, reads this field.
    this.contactProvider = () -> this;
    // Wrapping with scoped means ContactStore is not asked for a ServiceFactory here. The first
    // get() anywhere builds it, and each later get() reuses it.
    this.callProvider = scoped(ContactStore.create(builder.module, contactProvider));
    // Must come before databaseHelperProvider on the next statement, which takes it as input.
    // Every later Scheduler-consuming binding reads this same instance.
    this.backgroundRunnerProvider = scoped(ProvideSchedulerFactory.create(builder.module));
    // Built from contactProvider and the background runner. The session store below takes it, so
    // this line has to stay ahead of that one.
    this.databaseHelperProvider = scoped(ProvideDatabaseHelperFactory.create(builder.module,
        contactProvider, backgroundRunnerProvider));
    this.eventBusProvider = scoped(ProvideEventBusFactory.create(builder.module, contactProvider));
    // Session store, typed AppContextHolder. It depends on the database helper and background
    // runner, and apiClient, boxFileManager and presenceManager read it.
    this.sessionStoreProvider = scoped(ProvideAppContextHolderFactory.create(builder.module,
        contactProvider, databaseHelperProvider, backgroundRunnerProvider));
    // Unscoped, so httpServiceProvider and uploadServiceProvider each hold this factory rather
    // than a shared KeyguardManager instance.
    this.serverConfigFactory = ProvideKeyguardManagerFactory.create(builder.module);
    this.httpServiceProvider = scoped(ProvideKeyguardHelperFactory.create(builder.module, serverConfigFactory));
    this.uploadServiceProvider = scoped(ProvideUploadServiceFactory.create(builder.module,
        serverConfigFactory));
    // Combines callProvider, databaseHelper, eventBus, sessionStore, the two keyguard-derived
    // providers and the background runner. All seven must already be assigned, which is why it
    // sits after 576.
    this.apiClientProvider = scoped(ClientFactory.create(builder.module, contactProvider,
        callProvider, databaseHelperProvider, eventBusProvider, sessionStoreProvider, httpServiceProvider,
        uploadServiceProvider, backgroundRunnerProvider));
    // ChatClient binding built from contactProvider alone. notificationHelper, keyStoreManager,
    // messagingClient and every activity injector read it.
    this.preferencesProvider = scoped(SessionFactory.create(builder.module,
        contactProvider));
    // Needs only the module. Settings injectors, notificationHelper, callController and
    // webRtcClientFactory read it.
    this.mediaConfigProvider = scoped(ProvideMediaConfigFactory.create(builder.module));
    this.contactRepositoryProvider = scoped(SettingsFactory.create(builder.module,
        backgroundRunnerProvider));
    // Takes the background runner before contactProvider. That order is the reverse of several
    // other factories, and only position distinguishes the two here.
    this.groupRepositoryProvider = scoped(ReceiverFactory.create(builder.module,
        backgroundRunnerProvider, contactProvider));
    // Needs sessionStoreProvider, so it follows 572. userRepositoryProvider is one of the most
    // widely read bindings in both injector sets.
    this.userRepositoryProvider = scoped(ProvideMediaManagerFactory.create(builder.module,
        contactProvider, backgroundRunnerProvider, sessionStoreProvider));
    // Composes the contact, group and user repositories. Those three must be assigned on the lines
    // just above, or this factory would receive null for them.
    this.conversationRepositoryProvider = scoped(ProvideControllerFactory.create(
        builder.module, contactProvider, backgroundRunnerProvider, contactRepositoryProvider,
        groupRepositoryProvider, userRepositoryProvider));
    this.networkMonitorProvider = scoped(AdminPolicyFactory.create(builder.module));
    // Takes ten providers, including apiClient, conversation repository, network monitor and
    // preferences. It is placed after networkMonitorProvider, which is assigned just before it.
    this.notificationHelperProvider = scoped(ProvideNotificationHelperFactory.create(builder.module,
        backgroundRunnerProvider, apiClientProvider, contactRepositoryProvider, conversationRepositoryProvider,
        sessionStoreProvider, contactProvider, databaseHelperProvider, mediaConfigProvider, networkMonitorProvider,
        preferencesProvider));
    this.usageTrackerProvider = scoped(ProvideUsageTrackerFactory.create(builder.module,
        contactProvider));
    this.recordingStoreProvider = scoped(ProvideRecordingStoreFactory.create(builder.module));
    // Depends on userRepositoryProvider and recordingStoreProvider. recordingStoreProvider is
    // assigned on the line above for that reason.
    this.callLogRepositoryProvider = scoped(ContactStoreFactory.create(builder.module,
        backgroundRunnerProvider, userRepositoryProvider, recordingStoreProvider));
    // Takes seven providers, including callProvider. The field javadoc on callProvider already
    // requires that order.
    this.boxFileManagerProvider = scoped(ProvideBoxFileManagerFactory.create(builder.module,
        contactProvider, apiClientProvider, eventBusProvider, userRepositoryProvider, sessionStoreProvider,
        callProvider, backgroundRunnerProvider));
    this.mediaCacheFactory = AlertDialogBuilder_Factory.create(builder.module);
    // Unscoped theme factory, passed as the seventeenth argument of every activity injector.
    this.themeManagerFactory = InputMethodManager_Factory.create(builder.module);
    // Second Scheduler provider. Its only reader is the attachment downloader factory a few lines
    // below.
    this.ioRunnerProvider = scoped(ProvideIoRunnerFactory.create(builder.module));
    // MessageSenderProvider's type is ContactManager. It needs apiClient, groupRepository and the
    // background runner, and most messaging bindings after it read it.
    this.messageSenderProvider = scoped(ProvideContactNamesFactory.create(builder.module,
        apiClientProvider, contactProvider, groupRepositoryProvider, backgroundRunnerProvider));
    // MessageSyncer binding built from seven providers, including the call log repository. The
    // downloader, starred message manager and chatManager all read it, so it comes first among
    // them.
    this.attachmentUploaderProvider = scoped(ProvideMessageSyncerFactory.create(builder.module,
        contactProvider, apiClientProvider, contactRepositoryProvider, conversationRepositoryProvider,
        callLogRepositoryProvider, userRepositoryProvider, messageSenderProvider));
    // backgroundRunnerProvider and ioRunnerProvider have the same type, Provider<Scheduler>.
    // Swapping their positions still compiles but hands the downloader the other runner. The order
    // must match the create signature by position, not by type.
    this.attachmentDownloaderProvider = scoped(ProvideGroupManagerFactory.create(
        builder.module, apiClientProvider, contactProvider, contactRepositoryProvider, backgroundRunnerProvider,
        ioRunnerProvider, conversationRepositoryProvider, notificationHelperProvider, attachmentUploaderProvider,
        messageSenderProvider));
    // Eleven inputs, including attachmentDownloaderProvider. That is why it follows the downloader
    // assignment.
    this.messageRepositoryProvider = scoped(MessengerFactory.create(builder.module,
        contactRepositoryProvider, userRepositoryProvider, conversationRepositoryProvider,
        callLogRepositoryProvider, notificationHelperProvider, attachmentDownloaderProvider,
        backgroundRunnerProvider, messageSenderProvider, groupRepositoryProvider, contactProvider,
        apiClientProvider));
    // MediaDownloadManager binding built from ten providers, including callProvider and eventBus.
    // It must be assigned before messagingClientProvider, which takes it.
    this.presenceManagerProvider = scoped(ProvideMediaDownloadManagerFactory.create(builder.module,
        apiClientProvider, contactProvider, userRepositoryProvider, backgroundRunnerProvider,
        contactRepositoryProvider, eventBusProvider, groupRepositoryProvider, callProvider, sessionStoreProvider,
        conversationRepositoryProvider));
    this.deviceStorageProvider = scoped(ProvideDeviceStorageFactory.create(builder.module,
        contactProvider));
    // SyncOperations binding built from preferences and deviceStorageProvider. It is assigned
    // right after device storage, and messagingClient and systemBootHelper read it.
    this.keyStoreManagerProvider = scoped(ProvideSyncOperationsFactory.create(builder.module,
        contactProvider, preferencesProvider, deviceStorageProvider));
    // Fourteen inputs, the last being keyStoreManagerProvider. The chain of assignments from 581
    // through 632 exists to have all of them ready here.
    this.messagingClientProvider = scoped(ProvideEngineFactory.create(builder.module,
        contactProvider, apiClientProvider, messageRepositoryProvider, messageSenderProvider,
        conversationRepositoryProvider, notificationHelperProvider, preferencesProvider, backgroundRunnerProvider,
        networkMonitorProvider, userRepositoryProvider, callLogRepositoryProvider, presenceManagerProvider,
        attachmentDownloaderProvider, keyStoreManagerProvider));
    // Takes messagingClientProvider, so it cannot move above 634. Every activity injector receives
    // it.
    this.sessionMonitorProvider = scoped(MediaFactory.create(builder.module,
        contactProvider, messagingClientProvider));
    // deviceInfoFactory and appStateManagerFactory are assigned just before
    // callControllerProvider, whose sixteen inputs include both.
    this.deviceInfoFactory = AudioManagerProvider.create(builder.module);
    this.appStateManagerFactory = TelephonyManager_Factory.create(builder.module);
    this.callControllerProvider = scoped(CallControllerFactory.create(builder.module,
        contactProvider, backgroundRunnerProvider, deviceInfoFactory, apiClientProvider, eventBusProvider,
        callLogRepositoryProvider, userRepositoryProvider, recordingStoreProvider, contactRepositoryProvider,
        callProvider, sessionStoreProvider, deviceStorageProvider, notificationHelperProvider,
        groupRepositoryProvider, mediaConfigProvider,
        appStateManagerFactory));
    // Built from six providers, including attachmentUploaderProvider. It must precede
    // chatManagerProvider, which takes it.
    this.starredMessageManagerProvider = scoped(ProvideStarredMessageManagerFactory.create(
        builder.module, apiClientProvider, backgroundRunnerProvider, conversationRepositoryProvider,
        contactRepositoryProvider, attachmentUploaderProvider, contactProvider));
    // ConversationSyncManager built from eleven providers, ending with the starred manager and
    // messagingClient. It is the last core binding the activity prefix needs.
    this.chatManagerProvider = scoped(ConversationFactory.create(builder.module,
        contactRepositoryProvider, messageSenderProvider, apiClientProvider, messageRepositoryProvider,
        attachmentDownloaderProvider, groupRepositoryProvider, contactProvider, notificationHelperProvider,
        attachmentUploaderProvider, starredMessageManagerProvider, messagingClientProvider));
    // Read only by otpHelper on the next statement.
    this.otpVerifierProvider = scoped(ProvideOtpVerifierFactory.create(builder.module,
        apiClientProvider, backgroundRunnerProvider));
    // First activity injector. Its 29 leading arguments, from contactProvider through
    // keyStoreManagerProvider, are the prefix every activity injector below repeats in the same
    // order.
    this.otpHelper = OtpActivityInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, otpVerifierProvider);
    // Scoped SharedFileProcessor. It is assigned before shareValidationHelper, the first injector
    // that takes it.
    this.fileStorageProvider = scoped(ProvideSharedFileProcessorFactory.create(builder.module,
        contactProvider, backgroundRunnerProvider));
    // Ends with fileStorageProvider and leaves out appStateManagerFactory. That shape differs from
    // the common prefix-plus-appState layout.
    this.shareValidationHelper = ShareValidationActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, fileStorageProvider);
    // The common layout: the 29-provider prefix followed by appStateManagerFactory. Most activity
    // injectors below use exactly this list.
    this.shareConversationHelper = ComposeMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    // Adds fileStorageProvider after appStateManagerFactory.
    this.sharePreviewHelper = SharePreviewActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        fileStorageProvider);
    this.changePasswordHelper = ChangePasswordActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.mainListActivityHelper = MainListActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    // Unscoped clipboard factory. It is assigned here, before chatActivityHelper, its first
    // reader.
    this.clipboardManagerProvider = ClipboardManager_Factory.create(builder.module);
    // Longest activity argument list, 33 entries. After appStateManagerFactory come the starred
    // manager, clipboard and file storage.
    this.chatActivityHelper = ChatActivityInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        starredMessageManagerProvider, clipboardManagerProvider, fileStorageProvider);
    this.editGroupSubjectHelper = EditGroupSubjectActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory,
        themeManagerFactory, callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider,
        callControllerProvider, messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider,
        chatManagerProvider, messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider,
        appStateManagerFactory);
    // The bare 29-provider prefix with no appStateManagerFactory. launchHelper, welcomeHelper,
    // singleLoginHelper and the enrollment request, enrollment and registration injectors share
    // it.
    this.launchActivity2Helper = LaunchActivity2Injector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider);
    this.launchHelper = ConversationActivityMembersInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider);
    // Unscoped media player factory. It is assigned before recordPlaybackHelper, and the
    // constructor later reads it for the audio viewer and preview fragments.
    this.audioPlayerFactory = ProvideMediaPlayerControllerFactory.create(builder.module, backgroundRunnerProvider,
        userRepositoryProvider);
    this.recordPlaybackHelper = RecordPlaybackActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        audioPlayerFactory);
    // Adds clipboardManagerProvider after appStateManagerFactory. contactInfoHelper and
    // profileActivityHelper do the same.
    this.groupInfoHelper = GroupInfoActivity_MembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        clipboardManagerProvider);
    this.forwardToPreviewBaseHelper = ForwardToPreviewBaseInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.contactInfoHelper = ContactInfoActivity_MembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        clipboardManagerProvider);
    this.contactCardHelper = ConversationInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.createGroupStep1Helper = GroupStep1ActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.createGroupStep2Helper = GroupStep2ActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.addGroupParticipantsHelper = AddGroupParticipantsActivityInjector.create(contactProvider,
        apiClientProvider, eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.nominateGroupAdminHelper = NominateGroupAdminInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.deliveryStatusHelper = DeliveryStatusActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.mediaViewerHelper = MediaViewerActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.mediaGridHelper = MediaGridActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.settingsHelper = SettingsActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.settingsDetailHelper = SettingsActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    // Unscoped PowerManager factory. It is assigned before the call activity injectors and read
    // again in the constructor by chatServiceHelper.
    this.callSessionFactory = PowerManagerFactory.create(builder.module);
    this.videoCallHelper = VideoCallInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        callSessionFactory);
    // Ends with callSessionFactory but has no appStateManagerFactory, unlike videoCallHelper just
    // above.
    this.voiceCallHelper = VoiceCallActivityInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, callSessionFactory);
    this.recordPlaybackHostHelper = RecordPlaybackHostInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.wallpaperPreviewHelper = WallpaperPreviewActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.colorPickerHelper = SolidColorWallpaperActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.mediaGalleryHelper = GalleryActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.selfDestructViewerHelper = SelfDestructViewerInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.welcomeHelper = LocationPermissionActivityInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider);
    this.mediaPreviewHelper = MediaPreviewActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        fileStorageProvider);
    this.audioRecordingHelper = AudioRecordingActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.peerChatHelper = PeerChatActivityInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.singleLoginHelper = SingleLoginActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider);
    this.enrollmentRequestHelper = EnrollmentRequestInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider);
    this.enrollmentActivityHelper = EnrollmentActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider);
    this.registrationHelper = RegistrationInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider);
    // Adds appStateManagerFactory and fileStorageProvider. mediaPreviewHelper, licenseHelper and
    // imageCroppingHelper share that list.
    this.enrollmentConfirmHelper = EnrollmentConfirmActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        fileStorageProvider);
    this.profileHelper = MediaMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.licenseHelper = LicenseActivityInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        fileStorageProvider);
    // Shares the starred manager and clipboard arguments with chatActivityHelper but has no
    // fileStorageProvider.
    this.starListHelper = StarListActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        starredMessageManagerProvider, clipboardManagerProvider);
    this.imageCroppingHelper = ImageCroppingActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        fileStorageProvider);
    this.profileActivityHelper = ProfileActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        clipboardManagerProvider);
    this.photoHelper = ProfilePhotoActivityInjector.create(contactProvider, apiClientProvider, eventBusProvider,
        preferencesProvider, mediaConfigProvider, notificationHelperProvider, sessionStoreProvider,
        databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider, groupRepositoryProvider,
        callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider, boxFileManagerProvider,
        mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.forwardHelper = ForwardToPreviewActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    // Scoped BroadcastMediaStore. Its only reader is broadcastManagerProvider on the next
    // statement.
    this.broadcastApiProvider = scoped(SubsystemFactory.create(builder.module));
    // BroadcastDraftManager built from seven providers, including fileStorageProvider.
    // broadcastHelper is its sole reader.
    this.broadcastManagerProvider = scoped(BundleFactory.create(builder.module,
        broadcastApiProvider, apiClientProvider, contactProvider, userRepositoryProvider, fileStorageProvider,
        sessionStoreProvider, backgroundRunnerProvider));
    // The only activity injector whose list goes past fileStorageProvider to
    // broadcastManagerProvider.
    this.broadcastHelper = BroadcastMessageActivityMembersInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory, callProvider,
        networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        fileStorageProvider, broadcastManagerProvider);
    // Third Scheduler provider. It is assigned here, just before its first reader,
    // webRtcClientFactory.
    this.uiRunnerProvider = scoped(ProvideUiRunnerFactory.create(builder.module));
    // Unscoped factory combining callController, groupRepository, mediaConfig,
    // conversationRepository and uiRunner. Both group video injectors take this one factory
    // object.
    this.webRtcClientFactory = ChatFactory.create(builder.module, callControllerProvider,
        groupRepositoryProvider, mediaConfigProvider, conversationRepositoryProvider, uiRunnerProvider);
    this.webrtcGroupHelper = GroupVideoActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        webRtcClientFactory);
    // The peer video injector uses the common prefix-plus-appState list. It does not take
    // webRtcClientFactory, unlike the two group video injectors around it.
    this.webrtcPeerHelper = WebRtcActivityInjector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory);
    this.webrtcGroupHelper2 = GroupVideoActivity2Injector.create(contactProvider, apiClientProvider,
        eventBusProvider, preferencesProvider, mediaConfigProvider, notificationHelperProvider,
        sessionStoreProvider, databaseHelperProvider, usageTrackerProvider, contactRepositoryProvider,
        groupRepositoryProvider, callLogRepositoryProvider, conversationRepositoryProvider, userRepositoryProvider,
        boxFileManagerProvider, mediaCacheFactory, themeManagerFactory,
        callProvider, networkMonitorProvider, sessionMonitorProvider, deviceStorageProvider, callControllerProvider,
        messageSenderProvider, attachmentDownloaderProvider, messageRepositoryProvider, chatManagerProvider,
        messagingClientProvider, presenceManagerProvider, keyStoreManagerProvider, appStateManagerFactory,
        webRtcClientFactory);
    // Last assignment in initialize, and a service injector built only from
    // notificationHelperProvider and contactProvider.
    this.pushMessageHelper = PushMessageServiceMembersInjector.create(notificationHelperProvider, contactProvider);
  }

  /**
   * otpHelper is the only injector given otpVerifierProvider, which is built from
   * apiClientProvider and the background runner.
   */
  @Override
  public final void inject(OtpActivity activity) {
    otpHelper.injectMembers(activity);
  }

  /**
   * shareValidationHelper was built with fileStorageProvider and without appStateManagerFactory.
   */
  @Override
  public final void inject(ShareValidationActivity activity) {
    shareValidationHelper.injectMembers(activity);
  }

  /**
   * Served by a ComposeMembersInjector built with the common prefix plus appStateManagerFactory.
   */
  @Override
  public final void inject(ShareConversationActivity activity) {
    shareConversationHelper.injectMembers(activity);
  }

  /**
   * Its injector holds the SharedFileProcessor binding in addition to appStateManagerFactory.
   */
  @Override
  public final void inject(SharePreviewActivity activity) {
    sharePreviewHelper.injectMembers(activity);
  }

  @Override
  public final void inject(ChangePasswordActivity activity) {
    changePasswordHelper.injectMembers(activity);
  }

  /**
   * The activity's nested MainListFragment has its own injector, mainListFragmentHelper, built in
   * the constructor.
   */
  @Override
  public final void inject(MainListActivity activity) {
    mainListActivityHelper.injectMembers(activity);
  }

  /**
   * chatActivityHelper holds the starred message manager, clipboard and file storage bindings on
   * top of the common list.
   */
  @Override
  public final void inject(ChatActivity activity) {
    chatActivityHelper.injectMembers(activity);
  }

  @Override
  public final void inject(EditGroupSubjectActivity activity) {
    editGroupSubjectHelper.injectMembers(activity);
  }

  /**
   * LaunchActivity2 and LaunchActivity use two separate injector instances, each built from the
   * bare 29-provider prefix.
   */
  @Override
  public final void inject(LaunchActivity2 activity) {
    launchActivity2Helper.injectMembers(activity);
  }

  @Override
  public final void inject(LaunchActivity activity) {
    launchHelper.injectMembers(activity);
  }

  /**
   * recordPlaybackHelper is the only activity injector given audioPlayerFactory.
   */
  @Override
  public final void inject(RecordPlaybackActivity activity) {
    recordPlaybackHelper.injectMembers(activity);
  }

  /**
   * groupInfoHelper adds the clipboard factory to the common list.
   */
  @Override
  public final void inject(GroupInfoActivity activity) {
    groupInfoHelper.injectMembers(activity);
  }

  /**
   * ShareActivity uses forwardToPreviewBaseHelper. ForwardToPreviewActivity has its own
   * forwardHelper further down.
   */
  @Override
  public final void inject(ShareActivity activity) {
    forwardToPreviewBaseHelper.injectMembers(activity);
  }

  /**
   * contactInfoHelper was built with the clipboard factory after appStateManagerFactory.
   */
  @Override
  public final void inject(ContactInfoActivity activity) {
    contactInfoHelper.injectMembers(activity);
  }

  /**
   * Served by a ConversationInjector instance stored as contactCardHelper.
   */
  @Override
  public final void inject(ContactCardActivity activity) {
    contactCardHelper.injectMembers(activity);
  }

  /**
   * The nested AllContactsFragment of this activity is injected separately by allContactsHelper.
   */
  @Override
  public final void inject(CreateNewGroupStep1Activity activity) {
    createGroupStep1Helper.injectMembers(activity);
  }

  @Override
  public final void inject(CreateNewGroupStep2Activity activity) {
    createGroupStep2Helper.injectMembers(activity);
  }

  /**
   * The nested ContactsListFragment is injected separately by groupParticipantsHelper.
   */
  @Override
  public final void inject(AddGroupParticipantsActivity activity) {
    addGroupParticipantsHelper.injectMembers(activity);
  }

  /**
   * The nested ContactPickerFragment is injected separately by contactPickerHelper.
   */
  @Override
  public final void inject(NominateGroupAdminActivity activity) {
    nominateGroupAdminHelper.injectMembers(activity);
  }

  @Override
  public final void inject(DeliveryStatusActivity activity) {
    deliveryStatusHelper.injectMembers(activity);
  }

  /**
   * Uses mediaViewerHelper, an activity injector. MediaViewerFragment is served by a different
   * instance, mediaViewerFragmentHelper.
   */
  @Override
  public final void inject(MediaViewerPagerActivity activity) {
    mediaViewerHelper.injectMembers(activity);
  }

  /**
   * The nested MediaGridFragment is injected by mediaGridFragmentHelper, built with
   * imageLoaderFactory.
   */
  @Override
  public final void inject(MediaGridActivity activity) {
    mediaGridHelper.injectMembers(activity);
  }

  @Override
  public final void inject(SettingsActivity activity) {
    settingsHelper.injectMembers(activity);
  }

  /**
   * SettingsActivity2 is served by settingsDetailHelper, a SettingsActivityInjector.
   * SettingsActivity itself uses the separate SettingsActivityMembersInjector in settingsHelper.
   */
  @Override
  public final void inject(SettingsActivity2 activity) {
    settingsDetailHelper.injectMembers(activity);
  }

  /**
   * videoCallHelper holds both appStateManagerFactory and callSessionFactory.
   */
  @Override
  public final void inject(VideoCallActivity activity) {
    videoCallHelper.injectMembers(activity);
  }

  /**
   * voiceCallHelper holds callSessionFactory but was built without appStateManagerFactory.
   */
  @Override
  public final void inject(VoiceCallActivity activity) {
    voiceCallHelper.injectMembers(activity);
  }

  /**
   * Unlike RecordPlaybackActivity, this host's injector was built without audioPlayerFactory.
   */
  @Override
  public final void inject(RecordPlaybackHostActivity activity) {
    recordPlaybackHostHelper.injectMembers(activity);
  }

  @Override
  public final void inject(WallpaperPreviewActivity activity) {
    wallpaperPreviewHelper.injectMembers(activity);
  }

  @Override
  public final void inject(SolidColorWallpaperActivity activity) {
    colorPickerHelper.injectMembers(activity);
  }

  /**
   * mediaGalleryHelper also serves MediaPickerActivity below. Changing its create arguments
   * therefore affects both activities.
   */
  @Override
  public final void inject(MediaGalleryActivity activity) {
    mediaGalleryHelper.injectMembers(activity);
  }

  /**
   * The same mediaGalleryHelper instance as MediaGalleryActivity, so the injector must accept this
   * type as well.
   */
  @Override
  public final void inject(MediaPickerActivity activity) {
    mediaGalleryHelper.injectMembers(activity);
  }

  @Override
  public final void inject(SelfDestructViewerActivity activity) {
    selfDestructViewerHelper.injectMembers(activity);
  }

  /**
   * welcomeHelper was built from the bare 29-provider prefix.
   */
  @Override
  public final void inject(LocationPermissionActivity activity) {
    welcomeHelper.injectMembers(activity);
  }

  /**
   * mediaPreviewHelper adds appStateManagerFactory and fileStorageProvider.
   */
  @Override
  public final void inject(MediaPreviewActivity activity) {
    mediaPreviewHelper.injectMembers(activity);
  }

  /**
   * AudioRecordingFragment is served separately, by audioRecordingFragmentHelper.
   */
  @Override
  public final void inject(AudioRecordingActivity activity) {
    audioRecordingHelper.injectMembers(activity);
  }

  @Override
  public final void inject(CreateNewPeerChatActivity activity) {
    peerChatHelper.injectMembers(activity);
  }

  /**
   * The single login, enrollment request, enrollment and registration injectors all use the bare
   * 29-provider prefix.
   */
  @Override
  public final void inject(SingleLoginActivity activity) {
    singleLoginHelper.injectMembers(activity);
  }

  @Override
  public final void inject(EnrollmentRequestActivity activity) {
    enrollmentRequestHelper.injectMembers(activity);
  }

  @Override
  public final void inject(EnrollmentActivity activity) {
    enrollmentActivityHelper.injectMembers(activity);
  }

  @Override
  public final void inject(RegistrationActivity activity) {
    registrationHelper.injectMembers(activity);
  }

  /**
   * enrollmentConfirmHelper differs from the other enrollment injectors by adding
   * appStateManagerFactory and fileStorageProvider.
   */
  @Override
  public final void inject(EnrollmentConfirmActivity activity) {
    enrollmentConfirmHelper.injectMembers(activity);
  }

  /**
   * AttachmentPickerActivity is served by profileHelper, a MediaMembersInjector built with the
   * common prefix plus appStateManagerFactory.
   */
  @Override
  public final void inject(AttachmentPickerActivity activity) {
    profileHelper.injectMembers(activity);
  }

  @Override
  public final void inject(LicenseActivity activity) {
    licenseHelper.injectMembers(activity);
  }

  /**
   * starListHelper shares the starred message manager instance with chatActivityHelper.
   */
  @Override
  public final void inject(StarListActivity activity) {
    starListHelper.injectMembers(activity);
  }

  @Override
  public final void inject(ImageCroppingActivity activity) {
    imageCroppingHelper.injectMembers(activity);
  }

  /**
   * profileActivityHelper adds the clipboard factory. ProfilePhotoActivity below uses a separate
   * injector without it.
   */
  @Override
  public final void inject(ProfileActivity activity) {
    profileActivityHelper.injectMembers(activity);
  }

  @Override
  public final void inject(ProfilePhotoActivity activity) {
    photoHelper.injectMembers(activity);
  }

  @Override
  public final void inject(ForwardToPreviewActivity activity) {
    forwardHelper.injectMembers(activity);
  }

  /**
   * broadcastHelper alone holds broadcastManagerProvider.
   */
  @Override
  public final void inject(BroadcastMessageActivity activity) {
    broadcastHelper.injectMembers(activity);
  }

  /**
   * Both group video activities' injectors hold the same webRtcClientFactory object.
   */
  @Override
  public final void inject(WebRtcGroupVideoActivity activity) {
    webrtcGroupHelper.injectMembers(activity);
  }

  @Override
  public final void inject(WebRtcPeerVideoActivity activity) {
    webrtcPeerHelper.injectMembers(activity);
  }

  @Override
  public final void inject(WebRtcGroupVideoActivity2 activity) {
    webrtcGroupHelper2.injectMembers(activity);
  }

  /**
   * pushMessageHelper is built from notificationHelperProvider and contactProvider only.
   */
  @Override
  public final void inject(PushMessageService service) {
    pushMessageHelper.injectMembers(service);
  }

  /**
   * tokenRefreshHelper holds only contactProvider.
   */
  @Override
  public final void inject(TokenRefreshService service) {
    tokenRefreshHelper.injectMembers(service);
  }

  /**
   * XmppService is served by backgroundServiceHelper, which holds 18 providers, including both the
   * background and sync runners.
   */
  @Override
  public final void inject(XmppService service) {
    backgroundServiceHelper.injectMembers(service);
  }

  /**
   * The parameter is named provider, but it is the VoiceService. callComponentHelper is the only
   * injector holding the audio manager and vibrator factories.
   */
  @Override
  public final void inject(VoiceService provider) {
    callComponentHelper.injectMembers(provider);
  }

  /**
   * messageQueueHelper holds notificationHelper, sessionStore and callProvider besides
   * contactProvider.
   */
  @Override
  public final void inject(LocationService service) {
    messageQueueHelper.injectMembers(service);
  }

  @Override
  public final void inject(TbsJobService jobService) {
    tbsJobHelper.injectMembers(jobService);
  }

  /**
   * PortalService's injector shares callSessionFactory with the voice and video call activities.
   */
  @Override
  public final void inject(PortalService service) {
    chatServiceHelper.injectMembers(service);
  }

  @Override
  public final void inject(MessageProvider provider) {
    appInitializerHelper.injectMembers(provider);
  }

  @Override
  public final void inject(CreateNewGroupStep1Activity.AllContactsFragment fragment) {
    allContactsHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(NominateGroupAdminActivity.ContactPickerFragment fragment) {
    contactPickerHelper.injectMembers(fragment);
  }

  /**
   * mediaGalleryFragmentHelper is the only fragment injector holding boxFileManagerProvider.
   */
  @Override
  public final void inject(BoxFilesFragment fragment) {
    mediaGalleryFragmentHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(ShareListFragment fragment) {
    shareListFragmentHelper.injectMembers(fragment);
  }

  /**
   * Served by conversationInfoHelper, whose arguments match contactPickerHelper's exactly.
   */
  @Override
  public final void inject(ConversationInfoFragment fragment) {
    conversationInfoHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(AddGroupParticipantsActivity.ContactsListFragment fragment) {
    groupParticipantsHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(MainListActivity.MainListFragment fragment) {
    mainListFragmentHelper.injectMembers(fragment);
  }

  /**
   * ConversationFragment is served by callListFragmentHelper, the CallListFragmentInjector holding
   * mediaConfig and uiRunner.
   */
  @Override
  public final void inject(ConversationFragment fragment) {
    callListFragmentHelper.injectMembers(fragment);
  }

  /**
   * recordPlaybackFragmentHelper holds recordingStoreProvider and mediaCacheFactory.
   */
  @Override
  public final void inject(RecordPlaybackFragment fragment) {
    recordPlaybackFragmentHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(MediaRecyclerFragment fragment) {
    mediaRecyclerHelper.injectMembers(fragment);
  }

  /**
   * chatMessageFragmentHelper holds notificationFactory and attachmentUploaderProvider, which no
   * other injector receives.
   */
  @Override
  public final void inject(ChatMessageFragment fragment) {
    chatMessageFragmentHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(ChatControlFragment fragment) {
    chatControlHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(MediaGridActivity.MediaGridFragment fragment) {
    mediaGridFragmentHelper.injectMembers(fragment);
  }

  /**
   * MemoryUsageFragment is served by accountSettingsHelper: the settings prefix plus
   * userRepositoryProvider.
   */
  @Override
  public final void inject(MemoryUsageFragment fragment) {
    accountSettingsHelper.injectMembers(fragment);
  }

  /**
   * contactSettingsHelper is the only injector holding serverConfigFactory.
   */
  @Override
  public final void inject(SecuritySettingsFragment fragment) {
    contactSettingsHelper.injectMembers(fragment);
  }

  /**
   * settingsFragmentHelper is the settings prefix plus notificationHelperProvider.
   */
  @Override
  public final void inject(NotificationSoundFragment fragment) {
    settingsFragmentHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(SettingsFragment fragment) {
    generalSettingsHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(AppSettingsFragment fragment) {
    appSettingsHelper.injectMembers(fragment);
  }

  /**
   * wallpaperSettingsHelper holds userRepositoryProvider only.
   */
  @Override
  public final void inject(WallpaperSettingsFragment fragment) {
    wallpaperSettingsHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(MediaViewerFragment fragment) {
    mediaViewerFragmentHelper.injectMembers(fragment);
  }

  /**
   * The audio viewer and audio preview injectors are the fragment injectors holding
   * audioPlayerFactory.
   */
  @Override
  public final void inject(AudioViewerFragment fragment) {
    audioViewerHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(AudioPreviewFragment fragment) {
    audioPreviewHelper.injectMembers(fragment);
  }

  /**
   * AccountSettingsFragment is served by chatSettingsHelper, a ContextMembersInjector that also
   * holds keyStoreManagerProvider.
   */
  @Override
  public final void inject(AccountSettingsFragment fragment) {
    chatSettingsHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(CaptionInputFragment fragment) {
    captionInputHelper.injectMembers(fragment);
  }

  @Override
  public final void inject(AudioRecordingFragment fragment) {
    audioRecordingFragmentHelper.injectMembers(fragment);
  }

  /**
   * ThemedPreferenceActivity is served by an injector built with the fragment-style argument list.
   */
  @Override
  public final void inject(ThemedPreferenceActivity activity) {
    themedPreferenceHelper.injectMembers(activity);
  }

  @Override
  public final void inject(ChipsFragment fragment) {
    chipsFragmentHelper.injectMembers(fragment);
  }

  /**
   * The fully qualified conversation ChipsFragment keeps this overload distinct from the imported
   * contact ChipsFragment above. Each has its own injector.
   */
  @Override
  public final void inject(com.renviro.ontalk.ui.conversation.ChipsFragment fragment) {
    groupChipsFragmentHelper.injectMembers(fragment);
  }

  /**
   * CallListFragment is served by conversationFragmentHelper, the ConversationFragmentInjector
   * holding callLogRepositoryProvider.
   */
  @Override
  public final void inject(CallListFragment fragment) {
    conversationFragmentHelper.injectMembers(fragment);
  }

  /**
   * The parameter is named task, but it is the FingerprintDialogFragment2. Its injector holds
   * apiClientProvider only.
   */
  @Override
  public final void inject(FingerprintDialogFragment2 task) {
    backgroundTaskHelper.injectMembers(task);
  }

  @Override
  public final void inject(FingerprintPasswordFragment loader) {
    mediaLoaderHelper.injectMembers(loader);
  }

  @Override
  public final void inject(MicroSdEventReceiver broadcastReceiver) {
    microSdHelper.injectMembers(broadcastReceiver);
  }

  /**
   * systemBootHelper holds apiClientProvider and keyStoreManagerProvider.
   */
  @Override
  public final void inject(SystemBootReceiver broadcastReceiver) {
    systemBootHelper.injectMembers(broadcastReceiver);
  }

  /**
   * userInfoHelper holds apiClient, groupRepository and chatManager.
   */
  @Override
  public final void inject(UserInfoPreference preference) {
    userInfoHelper.injectMembers(preference);
  }

  @Override
  public final void inject(SelectableContactAdapter adapter) {
    selectableContactHelper.injectMembers(adapter);
  }

  /**
   * ConversationAdapter2 is served by groupMemberAdapterHelper, an AdapterMembersInjector2 with
   * six providers.
   */
  @Override
  public final void inject(ConversationAdapter2 adapter) {
    groupMemberAdapterHelper.injectMembers(adapter);
  }

  /**
   * ConversationAdapter is served by callListAdapterHelper, which holds callLogRepositoryProvider.
   */
  @Override
  public final void inject(ConversationAdapter adapter) {
    callListAdapterHelper.injectMembers(adapter);
  }

  @Override
  public final void inject(ChatMessageAdapter adapter) {
    chatAdapterHelper.injectMembers(adapter);
  }

  /**
   * OnBoxFilesAdapter's injector holds only the scoped boxFileManagerProvider.
   */
  @Override
  public final void inject(OnBoxFilesAdapter adapter) {
    boxFilesAdapterHelper.injectMembers(adapter);
  }

  @Override
  public final void inject(ShareListAdapter adapter) {
    shareListAdapterHelper.injectMembers(adapter);
  }

  @Override
  public final void inject(MediaGridAdapter adapter) {
    mediaGridAdapterHelper.injectMembers(adapter);
  }

  @Override
  public final void inject(RecordPlaybackAdapter adapter) {
    recordAdapterHelper.injectMembers(adapter);
  }

  @Override
  public final void inject(ChipsAdapter adapter) {
    chipsAdapterHelper.injectMembers(adapter);
  }

  /**
   * Fully qualified to separate the conversation ChipsAdapter from the imported contact
   * ChipsAdapter. chipsAdapterHelper2 holds two more providers than chipsAdapterHelper.
   */
  @Override
  public final void inject(com.renviro.ontalk.ui.conversation.ChipsAdapter adapter) {
    chipsAdapterHelper2.injectMembers(adapter);
  }

  @Override
  public final void inject(StarListAdapter adapter) {
    starAdapterHelper.injectMembers(adapter);
  }

  @Override
  public final void inject(ForwardToPreviewAdapter adapter) {
    forwardAdapterHelper.injectMembers(adapter);
  }

  @Override
  public final void inject(WebRtcGroupVideoAdapter2 adapter) {
    webrtcAdapterHelper.injectMembers(adapter);
  }

  /**
   * The parameter is named webRtcSession, but its type is MentionEditText. Its injector holds
   * contactRepositoryProvider and contactProvider.
   */
  @Override
  public final void inject(MentionEditText webRtcSession) {
    webRtcSessionHelper.injectMembers(webRtcSession);
  }

  /**
   * Carries the AppModule that every factory create call receives. The component reads
   * builder.module only during construction and keeps no reference to the Builder.
   */
  public static final class Builder {

    /**
     * Must be set before the Builder reaches the FragmentVisitor constructor, since the super call
     * dereferences it.
     */
    public AppModule module;

    /**
     * The byte parameter is never read. builder() uses this constructor, which forwards to the
     * private no-argument one.
     */
    Builder(byte unused) {
      this();
    }

    private Builder() {
    }

  }
}
