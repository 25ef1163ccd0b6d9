/*
 * Declares one inject overload per receiving class; each call takes an object that has already
 * been created and supplies its dependencies in place. The overload that runs is fixed at compile
 * time by the argument's declared type. A caller holding a subclass through a base-class reference
 * therefore reaches the base-class overload. Types used here without an import resolve to classes
 * in app.core itself.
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

import javax.inject.Singleton;

@Singleton
public interface AppInjector {
    /**
     * Each method returns nothing and changes its argument in place, so the target must exist
     * before the call.
     */
    void inject(MicroSdEventReceiver target);

    void inject(ChipsAdapter target);

    void inject(ChipsFragment target);

    /**
     * The nested fragment is a distinct type from its enclosing activity, so it needs this
     * overload and its own inject call.
     */
    void inject(AddGroupParticipantsActivity.ContactsListFragment target);

    void inject(AddGroupParticipantsActivity target);

    void inject(ChatActivity target);

    void inject(ChatControlFragment target);

    void inject(ChatMessageFragment target);

    void inject(CreateNewGroupStep2Activity target);

    void inject(GroupInfoActivity target);

    /**
     * A nested fragment with its own overload, separate from the NominateGroupAdminActivity
     * overload further down.
     */
    void inject(NominateGroupAdminActivity.ContactPickerFragment target);

    /**
     * A nested fragment, injected separately from MediaGridActivity, which has its own overload
     * near the end.
     */
    void inject(MediaGridActivity.MediaGridFragment target);

    void inject(StarListAdapter target);

    /**
     * No import covers XmppService or the types that follow it here, so they are classes of the
     * app.core package.
     */
    void inject(XmppService target);

    void inject(PushMessageService target);

    void inject(LocationPermissionActivity target);

    void inject(AppSettingsFragment target);

    void inject(NotificationSoundFragment target);

    void inject(ShareConversationActivity target);

    void inject(SystemBootReceiver target);

    void inject(OtpActivity target);

    void inject(BroadcastMessageActivity target);

    void inject(SingleLoginActivity target);

    void inject(AudioPreviewFragment target);

    void inject(AudioRecordingActivity target);

    void inject(ImageCroppingActivity target);

    void inject(MediaRecyclerFragment target);

    void inject(MediaViewerFragment target);

    void inject(ChangePasswordActivity target);

    void inject(ProfileActivity target);

    void inject(UserInfoPreference target);

    void inject(WallpaperSettingsFragment target);

    void inject(StarListActivity target);

    void inject(LocationService target);

    void inject(TokenRefreshService target);

    void inject(LaunchActivity target);

    void inject(ThemedPreferenceActivity target);

    void inject(MediaGalleryActivity target);

    void inject(MediaPickerActivity target);

    void inject(AudioRecordingFragment target);

    void inject(BoxFilesFragment target);

    /**
     * SettingsActivity2 is a different class from the imported SettingsActivity, so each keeps its
     * own overload.
     */
    void inject(SettingsActivity2 target);

    void inject(SecuritySettingsFragment target);

    void inject(ShareListAdapter target);

    void inject(ShareActivity target);

    /**
     * MessageProvider also has ProviderMembersInjector, which sets its keyProvider field from an
     * AccountManager provider.
     */
    void inject(MessageProvider target);

    void inject(MainListActivity target);

    void inject(ContactInfoActivity target);

    void inject(ChatMessageAdapter target);

    void inject(DeliveryStatusActivity target);

    void inject(NominateGroupAdminActivity target);

    void inject(AudioViewerFragment target);

    void inject(MediaGridAdapter target);

    void inject(MediaPreviewActivity target);

    void inject(OnBoxFilesAdapter target);

    void inject(LicenseActivity target);

    void inject(WallpaperPreviewActivity target);

    void inject(ForwardToPreviewAdapter target);

    /**
     * WebRtcGroupVideoAdapter2 is its own type, and passing it selects this overload alone.
     */
    void inject(WebRtcGroupVideoAdapter2 target);

    void inject(PortalService target);

    /**
     * LaunchActivity2 and LaunchActivity are separate classes, so an instance of one never matches
     * the other's overload unless one extends the other.
     */
    void inject(LaunchActivity2 target);

    /**
     * RecordPlaybackHostActivity is distinct from the imported RecordPlaybackActivity, which has
     * its own overload.
     */
    void inject(RecordPlaybackHostActivity target);

    void inject(ConversationFragment target);

    void inject(ConversationInfoFragment target);

    /**
     * ConversationAdapter2 and ConversationAdapter are declared separately, and the caller's
     * static type chooses between them.
     */
    void inject(ConversationAdapter2 target);

    void inject(SettingsFragment target);

    void inject(VoiceService target);

    void inject(TbsJobService target);

    void inject(RecordPlaybackAdapter target);

    void inject(VideoCallActivity target);

    void inject(VoiceCallActivity target);

    /**
     * The name is fully qualified because the ChipsAdapter and ChipsFragment imported above come
     * from the contact package; these two come from the conversation package and are different
     * classes.
     */
    void inject(com.renviro.ontalk.ui.conversation.ChipsAdapter target);

    void inject(com.renviro.ontalk.ui.conversation.ChipsFragment target);

    void inject(RegistrationActivity target);

    void inject(SelfDestructViewerActivity target);

    void inject(ForwardToPreviewActivity target);

    void inject(SharePreviewActivity target);

    void inject(ShareValidationActivity target);

    /**
     * WebRtcGroupVideoActivity2 and WebRtcGroupVideoActivity each get an overload, so each
     * activity must call inject with its own type.
     */
    void inject(WebRtcGroupVideoActivity2 target);

    void inject(WebRtcGroupVideoActivity target);

    void inject(WebRtcPeerVideoActivity target);

    void inject(FingerprintPasswordFragment target);

    void inject(CallListFragment target);

    void inject(AccountSettingsFragment target);

    /**
     * MainListFragment is nested inside MainListActivity and is injected separately from it.
     */
    void inject(MainListActivity.MainListFragment target);

    void inject(RecordPlaybackActivity target);

    void inject(RecordPlaybackFragment target);

    void inject(ContactCardActivity target);

    /**
     * A nested fragment of CreateNewGroupStep1Activity; the enclosing activity is injected through
     * the next overload.
     */
    void inject(CreateNewGroupStep1Activity.AllContactsFragment target);

    void inject(CreateNewGroupStep1Activity target);

    void inject(CreateNewPeerChatActivity target);

    void inject(EditGroupSubjectActivity target);

    void inject(EnrollmentActivity target);

    void inject(EnrollmentRequestActivity target);

    void inject(CaptionInputFragment target);

    void inject(MediaGridActivity target);

    void inject(MediaViewerPagerActivity target);

    void inject(ProfilePhotoActivity target);

    void inject(SettingsActivity target);

    void inject(SolidColorWallpaperActivity target);

    void inject(ConversationAdapter target);

    void inject(SelectableContactAdapter target);

    void inject(EnrollmentConfirmActivity target);

    void inject(AttachmentPickerActivity target);

    /**
     * FingerprintDialogFragment2 has no unnumbered counterpart among these overloads.
     */
    void inject(FingerprintDialogFragment2 target);

    void inject(ShareListFragment target);

    void inject(MemoryUsageFragment target);

    /**
     * The last overload; a new receiving class needs a matching method added here before it can be
     * injected.
     */
    void inject(MentionEditText target);
}
