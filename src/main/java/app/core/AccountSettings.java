/*
 * Holds a SIP account's login and server settings, passes between Android components as a
 * Parcelable, and converts into a pjsua2 AccountConfig. buildSipUri supplies the account identity,
 * and buildTransportUri supplies the outbound proxy. toAccountConfig combines both with fixed
 * registration, session-timer, SRTP and media-port values, and the IPv6 and transport-id fields
 * pick the pjsua transport. Equality is decided by the identity URI alone.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.pjmedia_srtp_use;
import org.pjsip.pjsua2.pjsua_ipv6_use;
import org.pjsip.pjsua2.pjsua_sip_timer_use;
import com.google.gson.annotations.SerializedName;

public class AccountSettings implements Parcelable {
    public static final Parcelable.Creator<AccountSettings> CREATOR = new AccountSettingsCreator();
    boolean videoEnabled = false;
    boolean ipv6Allowed = true;
    /**
     * -1 means unset, so toAccountConfig leaves the SIP transport to pjsua's default. transportId
     * is used when IPv6 is both preferred and allowed, and fallbackTransportId otherwise.
     */
    int fallbackTransportId = -1;
    int transportId = -1;
    boolean ipv6Preferred = false;
    @SerializedName("username")
    String username;
    @SerializedName("password")
    String password;
    @SerializedName("realm")
    String realm;
    @SerializedName("host")
    String host;
    @SerializedName("port")
    long port;
    @SerializedName("authentication_type")
    String authType;
    /**
     * Selects the proxy transport parameter: 1 is udp, 2 is tcp and 3 is tls; any other value adds
     * none.
     */
    int transport;

    /**
     * The byte is ignored; this overload lets AccountSettingsCreator reach the private Parcel
     * constructor.
     */
    AccountSettings(Parcel in, byte b) {
        this(in);
    }

    public AccountSettings() {
        super();
        this.port = 5060;
        this.authType = "digest";
        // tls, see buildTransportUri
        this.transport = 3;
    }

    /**
     * Reads the six fields in exactly the order writeToParcel writes them; a different order would
     * shift every later value.
     */
    private AccountSettings(Parcel in) {
        this.username = in.readString();
        this.password = in.readString();
        this.realm = in.readString();
        this.host = in.readString();
        this.port = in.readLong();
        this.authType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.realm);
        dest.writeString(this.host);
        dest.writeLong(this.port);
        dest.writeString(this.authType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With realm "*" the identity uses host and port, otherwise the realm. For example, username
     * "u", host "h" and port 5060 give "sip:u@h:5060", while realm "r" gives "sip:u@r".
     */
    public final String buildSipUri() {
        if ("*".equals(this.realm)) {
            String sb = "sip:" + this.username + "@" + this.host + ":" + this.port;
            return sb;
        }
        return "sip:" + this.username + "@" + this.realm;
    }

    /**
     * For example, host "h", port 5060 and transport 3 give "sip:h:5060;transport=tls"; the result
     * always starts with "sip:".
     */
    private String buildTransportUri() {
        StringBuilder transportUri = new StringBuilder();
        transportUri.append("sip:").append(this.host).append(":").append(this.port);
        switch (this.transport) {
            case 1: {
                transportUri.append(";transport=udp");
                break;
            }
            case 2: {
                transportUri.append(";transport=tcp");
                break;
            }
            case 3: {
                transportUri.append(";transport=tls");
                break;
            }
        }
        return transportUri.toString();
    }

    public final AccountConfig toAccountConfig() {
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.setIdUri(this.buildSipUri());
        accountConfig.getRegConfig().setRegistrarUri("sip:" + host + ":" + port);
        // Registration does not start when the account is added. Retries come every 300 s, a
        // registration lasts 900 s, refresh begins 10 s before expiry, and calls are dropped if
        // registration fails.
        accountConfig.getRegConfig().setRegisterOnAdd(false);
        accountConfig.getRegConfig().setRetryIntervalSec(5 * 60);
        accountConfig.getRegConfig().setTimeoutSec(15 * 60);
        accountConfig.getRegConfig().setDelayBeforeRefreshSec(10);
        accountConfig.getRegConfig().setDropCallsOnFail(true);
        AuthCredInfoVector credInfoVector = accountConfig.getSipConfig().getAuthCreds();
        // Cleared first so only this account's credential remains; an empty username adds none.
        // Data type 0 is pjsip's plain-text password.
        credInfoVector.clear();
        if (!TextUtils.isEmpty(this.username)) {
            credInfoVector.add(new AuthCredInfo(this.authType, this.realm, this.username, 0, this.password));
        }
        StringVector proxyVector = accountConfig.getSipConfig().getProxies();
        proxyVector.clear();
        // The transport URI becomes the only outbound proxy, so requests are routed to host:port
        // over the chosen transport.
        if (!TextUtils.isEmpty(buildTransportUri())) {
            proxyVector.add(buildTransportUri());
        }
        accountConfig.getCallConfig().setTimerMinSESec(90);
        accountConfig.getCallConfig().setTimerSessExpiresSec(1800);
        accountConfig.getCallConfig().setTimerUse(pjsua_sip_timer_use.PJSUA_SIP_TIMER_OPTIONAL);
        accountConfig.getPresConfig().setPublishEnabled(false);
        accountConfig.getMwiConfig().setEnabled(false);
        // SRTP is required on every call, and value 1 requires a secure transport on the signaling
        // hop; RTP ports start at 4000 within a span of 32767.
        accountConfig.getMediaConfig().setSrtpUse(pjmedia_srtp_use.PJMEDIA_SRTP_MANDATORY);
        accountConfig.getMediaConfig().setSrtpSecureSignaling(1);
        accountConfig.getMediaConfig().getTransportConfig().setPort(4000);
        accountConfig.getMediaConfig().getTransportConfig().setPortRange(32767);
        if (this.videoEnabled) {
            accountConfig.getVideoConfig().setAutoTransmitOutgoing(true);
            accountConfig.getVideoConfig().setAutoShowIncoming(true);
        }
        // The defaults (allowed true, preferred false) take the else branch, which disables IPv6
        // media and uses fallbackTransportId if it is set.
        if (this.ipv6Preferred && this.ipv6Allowed) {
            if (this.transportId != -1) {
                accountConfig.getSipConfig().setTransportId(this.transportId);
            }
            accountConfig.getMediaConfig().setIpv6Use(pjsua_ipv6_use.PJSUA_IPV6_ENABLED);
        } else {
            if (this.fallbackTransportId != -1) {
                accountConfig.getSipConfig().setTransportId(this.fallbackTransportId);
            }
            accountConfig.getMediaConfig().setIpv6Use(pjsua_ipv6_use.PJSUA_IPV6_DISABLED);
        }
        return accountConfig;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AccountSettings that = (AccountSettings) obj;
        return this.buildSipUri().equals(that.buildSipUri());
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException if username, password, realm or host is null; port is folded
        // as its high word XOR its low word.
        int result = this.username.hashCode();
        result = (31 * result) + this.password.hashCode();
        result = (31 * result) + this.realm.hashCode();
        result = (31 * result) + this.host.hashCode();
        return (31 * result) + ((int) (this.port ^ (this.port >>> 32)));
    }
}
