/*
 * Fixed set of notification channel definitions, each pairing a distinct channel id string with a
 * NotificationGroup and an int stored as importance. The four service channels share
 * GROUP_SERVICES, and the other three each sit in a group of their own.
 */
package app.core;

/**
 * Lists all the notification channel specs
 */
public enum NotificationChannelSpec {

    CHANNEL_MESSAGE(
            "channel_id_message_service",
            NotificationGroup.GROUP_SERVICES,
            1
    ),

    CHANNEL_VOICE(
            "channel_id_voice_service",
            NotificationGroup.GROUP_SERVICES,
            4096
    ),

    CHANNEL_LOCATION(
            "channel_id_location_service",
            NotificationGroup.GROUP_SERVICES,
            4352
    ),

    CHANNEL_SMARTCARD(
            "channel_id_smartcard_service",
            NotificationGroup.GROUP_SERVICES,
            4353
    ),

    CHANNEL_NEW_MESSAGE(
            "channel_id_new_message",
            NotificationGroup.GROUP_CHATS,
            16
    ),

    /**
     * Carries the same int, 4096, as CHANNEL_VOICE, though its id and group differ.
     */
    CHANNEL_VOICE_INCOMING_CALL(
            "channel_id_voice_incoming_call",
            NotificationGroup.GROUP_VOICE,
            4096
    ),

    CHANNEL_WEB_OTP(
            "channel_id_web_otp",
            NotificationGroup.GROUP_OTHERS,
            69889
    );

    /**
     * The fields are public and final, so callers read them directly and they never change after
     * construction.
     */
    public final String channelId;
    public final NotificationGroup channelGroup;
    public final int importance;

    NotificationChannelSpec(String channelId, NotificationGroup channelGroup, int importance) {
        this.channelId = channelId;
        this.channelGroup = channelGroup;
        this.importance = importance;
    }
}
