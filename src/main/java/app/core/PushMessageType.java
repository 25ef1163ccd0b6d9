/*
 * Maps a message type name string to a constant, in two families. The V5 names are CamelCase and
 * end in RemoteNotificationMessage, and the V6 names are snake_case. fromTypeName compares exact,
 * case-sensitive strings against each constant in turn and falls back to UNKNOWN.
 */
package app.core;

import android.text.TextUtils;

public enum PushMessageType {

    V5_NEW_MESSAGE("RemoteNotificationMessage"),
    V5_NEW_MISSED_CALL("MissedCallRemoteNotificationMessage"),
    V5_NEW_SSO_CONFIG("SSORemoteNotificationMessage"),

    V6_NEW_PEER_MESSAGE("new_peer_message"),
    V6_NEW_GROUP_MESSAGE("new_group_message"),
    V6_NEW_BROADCAST_MESSAGE("new_broadcast_message"),
    V6_NEW_MISSED_CALL("missed_call"),
    V6_CONFIG_CHANGE("configuration_change"),
    V6_OTP_REQUEST("otp"),
    V6_LOCATION_INIT("location_report_request"),
    V6_INCOMING_CALL("incoming_call"),

    /**
     * No branch matches UNKNOWN by name, so even "unknown" reaches it only through the final
     * fallback. A new constant needs its own branch below, or it also maps to UNKNOWN.
     */
    UNKNOWN("unknown");

    private final String typeName;

    PushMessageType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * TextUtils.equals treats two nulls as equal, but no constant has a null name, so null returns
     * UNKNOWN. So does any unlisted or differently cased name, such as "OTP".
     */
    public static PushMessageType fromTypeName(String typeName) {
        if (TextUtils.equals(typeName, V5_NEW_MESSAGE.typeName)) {

            return V5_NEW_MESSAGE;

        } else if (TextUtils.equals(typeName, V5_NEW_MISSED_CALL.typeName)) {

            return V5_NEW_MISSED_CALL;

        } else if (TextUtils.equals(typeName, V5_NEW_SSO_CONFIG.typeName)) {

            return V5_NEW_SSO_CONFIG;

        } else if (TextUtils.equals(typeName, V6_NEW_PEER_MESSAGE.typeName)) {

            return V6_NEW_PEER_MESSAGE;

        } else if (TextUtils.equals(typeName, V6_NEW_GROUP_MESSAGE.typeName)) {

            return V6_NEW_GROUP_MESSAGE;

        } else if (TextUtils.equals(typeName, V6_NEW_BROADCAST_MESSAGE.typeName)) {

            return V6_NEW_BROADCAST_MESSAGE;

        } else if (TextUtils.equals(typeName, V6_NEW_MISSED_CALL.typeName)) {

            return V6_NEW_MISSED_CALL;

        } else if (TextUtils.equals(typeName, V6_CONFIG_CHANGE.typeName)) {

            return V6_CONFIG_CHANGE;

        } else if (TextUtils.equals(typeName, V6_OTP_REQUEST.typeName)) {

            return V6_OTP_REQUEST;

        } else if (TextUtils.equals(typeName, V6_LOCATION_INIT.typeName)) {

            return V6_LOCATION_INIT;

        } else if (TextUtils.equals(typeName, V6_INCOMING_CALL.typeName)) {

            return V6_INCOMING_CALL;

        }

        return UNKNOWN;
    }
}
