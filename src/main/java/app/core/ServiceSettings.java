package app.core;

import app.core.ln;

/**
 * Settings for a signed-in client: an assertion token, a JWT and a nested per-feature
 * configuration.
 */
public class ServiceSettings {
    /**
     * Groups per-feature settings. Several nested classes each carry their own "is_enabled" key,
     * so the same key means a different feature in each.
     */
    public static class Configuration2 {

        public static class BroadcastConfig {
            @ln(ॱ = "is_enabled")
            public boolean enabled;
        }

        public static class CustomConfig {

            @ln(ॱ = "sendtoself_enabled")
            public boolean sendToSelfEnabled;
        }

        public static class SecureSmsConfig {
            @ln(ॱ = "is_enabled")
            public boolean enabled;
            @ln(ॱ = "sms_mode")
            public int smsMode;
        }

        /**
         * Units differ per field: lifespan in days, both timeouts in seconds. The inactivity
         * timeout is a long and the idle timeout is an int.
         */
        public static class TimeoutConfig {

            @ln(ॱ = "message_lifespan_in_days")
            public int messageLifespanInDays;

            @ln(ॱ = "signed_in_inactivity_timeout_in_sec")
            public long signedInInactivityTimeoutInSec;

            @ln(ॱ = "xmpp_idle_timeout_in_sec")
            public int xmppIdleTimeoutInSec;
        }

        public static class ClientUpgradeConfig {

            @ln(ॱ = "has_upgrade")
            public boolean hasUpgrade;

            @ln(ॱ = "upgrade_url")
            public String upgradeUrl;
        }

        /**
         * Host and port are both strings, so callers must parse the port before use. VoiceConfig
         * has the same layout.
         */
        public static class MessagingConfig {

            @ln(ॱ = "messaging_endpoint_host")
            public String messagingEndpointHost;

            @ln(ॱ = "messaging_endpoint_port")
            public String messagingEndpointPort;

            @ln(ॱ = "is_enabled")
            public boolean enabled;
        }

        public static class VoiceConfig {

            @ln(ॱ = "voice_endpoint_host")
            public String voiceEndpointHost;

            @ln(ॱ = "voice_endpoint_port")
            public String voiceEndpointPort;

            @ln(ॱ = "is_enabled")
            public boolean enabled;

            @ln(ॱ = "is_conferencing_enabled")
            public boolean conferencingEnabled;

            @ln(ॱ = "is_call_recording_enabled")
            public boolean callRecordingEnabled;
        }

        public static class VideoConfig {

            @ln(ॱ = "is_enabled")
            public boolean enabled;
        }

        @ln(ॱ = "custom")
        public Configuration2.CustomConfig custom;
        @ln(ॱ = "broadcast")
        public Configuration2.BroadcastConfig broadcast;
        @ln(ॱ = "secure_sms")
        public Configuration2.SecureSmsConfig secureSms;
        @ln(ॱ = "messaging")
        public Configuration2.MessagingConfig messaging;
        @ln(ॱ = "voice")
        public Configuration2.VoiceConfig voice;
        @ln(ॱ = "video")
        public Configuration2.VideoConfig video;
        @ln(ॱ = "client_upgrade")
        public Configuration2.ClientUpgradeConfig clientUpgrade;
        @ln(ॱ = "timeouts")
        public Configuration2.TimeoutConfig timeouts;
    }

    /**
     * validityTimeInMs is a length of time in milliseconds. JwtToken.expiresTs is a point in time
     * instead.
     */
    public static class AssertionToken {
        @ln(ॱ = "assertion")
        public String assertion;
        @ln(ॱ = "validity_time_in_ms")
        public long validityTimeInMs;
    }

    public static class JwtToken {
        @ln(ॱ = "token")
        public String token;
        @ln(ॱ = "expires_ts")
        public long expiresTs;
    }

    @ln(ॱ = "assertion")
    public AssertionToken assertion;
    @ln(ॱ = "jwt")
    public JwtToken jwt;
    @ln(ॱ = "configuration")
    public ServiceSettings.Configuration2 configuration;
}
