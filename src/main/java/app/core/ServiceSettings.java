/*
 * Gson model of a service response holding an assertion token, a JWT and a configuration split
 * into per-feature sections. Each nested class maps one JSON object through its SerializedName
 * keys. An object missing from the JSON leaves its field null, so callers must check a section
 * before reading it. Missing booleans read as false and missing numbers as zero.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class ServiceSettings {
    public static class Configuration2 {

        public static class BroadcastConfig {
            @SerializedName("is_enabled")
            public boolean enabled;
        }

        public static class CustomConfig {

            @SerializedName("sendtoself_enabled")
            public boolean sendToSelfEnabled;
        }

        public static class SecureSmsConfig {
            @SerializedName("is_enabled")
            public boolean enabled;
            /**
             * smsMode is kept as the raw integer the service sends.
             */
            @SerializedName("sms_mode")
            public int smsMode;
        }

        public static class TimeoutConfig {

            /**
             * The units are in the key names: days for the lifespan and seconds for both timeouts.
             * Only the signed-in timeout is a long.
             */
            @SerializedName("message_lifespan_in_days")
            public int messageLifespanInDays;

            @SerializedName("signed_in_inactivity_timeout_in_sec")
            public long signedInInactivityTimeoutInSec;

            @SerializedName("xmpp_idle_timeout_in_sec")
            public int xmppIdleTimeoutInSec;
        }

        public static class ClientUpgradeConfig {

            @SerializedName("has_upgrade")
            public boolean hasUpgrade;

            @SerializedName("upgrade_url")
            public String upgradeUrl;
        }

        public static class MessagingConfig {

            /**
             * Host and port are both strings, so the port must be parsed before it is used as a
             * number.
             */
            @SerializedName("messaging_endpoint_host")
            public String messagingEndpointHost;

            @SerializedName("messaging_endpoint_port")
            public String messagingEndpointPort;

            @SerializedName("is_enabled")
            public boolean enabled;
        }

        public static class VoiceConfig {

            /**
             * The voice endpoint uses the same string host and port pair as messaging.
             */
            @SerializedName("voice_endpoint_host")
            public String voiceEndpointHost;

            @SerializedName("voice_endpoint_port")
            public String voiceEndpointPort;

            @SerializedName("is_enabled")
            public boolean enabled;

            @SerializedName("is_conferencing_enabled")
            public boolean conferencingEnabled;

            @SerializedName("is_call_recording_enabled")
            public boolean callRecordingEnabled;
        }

        public static class VideoConfig {

            @SerializedName("is_enabled")
            public boolean enabled;
        }

        @SerializedName("custom")
        public Configuration2.CustomConfig custom;
        @SerializedName("broadcast")
        public Configuration2.BroadcastConfig broadcast;
        @SerializedName("secure_sms")
        public Configuration2.SecureSmsConfig secureSms;
        @SerializedName("messaging")
        public Configuration2.MessagingConfig messaging;
        @SerializedName("voice")
        public Configuration2.VoiceConfig voice;
        @SerializedName("video")
        public Configuration2.VideoConfig video;
        @SerializedName("client_upgrade")
        public Configuration2.ClientUpgradeConfig clientUpgrade;
        @SerializedName("timeouts")
        public Configuration2.TimeoutConfig timeouts;
    }

    public static class AssertionToken {
        @SerializedName("assertion")
        public String assertion;
        /**
         * Milliseconds according to the key name, stored as a long so large values do not overflow
         * an int.
         */
        @SerializedName("validity_time_in_ms")
        public long validityTimeInMs;
    }

    public static class JwtToken {
        @SerializedName("token")
        public String token;
        /**
         * Read as a long; the key gives no unit, so callers must match whatever unit the service
         * uses.
         */
        @SerializedName("expires_ts")
        public long expiresTs;
    }

    @SerializedName("assertion")
    public AssertionToken assertion;
    @SerializedName("jwt")
    public JwtToken jwt;
    @SerializedName("configuration")
    public ServiceSettings.Configuration2 configuration;
}
