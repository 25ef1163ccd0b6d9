/*
 * Verifies a CRMF password-based MAC (PKMAC) over a public key with Spongy Castle. It also hosts
 * two enums whose constant names are appended to fixed prefixes to form call event actions and
 * intent extra keys.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

import org.spongycastle.asn1.cmp.PBMParameter;
import org.spongycastle.asn1.crmf.PKMACValue;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.crmf.CRMFException;
import org.spongycastle.cert.crmf.PKMACBuilder;
import org.spongycastle.operator.MacCalculator;
import org.spongycastle.util.Arrays;

public final class MacVerifier {
    private PKMACBuilder builder;

    public MacVerifier(PKMACBuilder builder) {
        super();
        this.builder = builder;
    }

    /**
     * Leaves builder null, so verify throws NullPointerException on an instance built this way.
     */
    public MacVerifier() {
        super();
    }

    /**
     * Takes the salt, iteration count and algorithms from the MAC's own parameters, derives the
     * key from the password, and computes the MAC over the DER encoding of keyInfo. It then
     * compares that result with the received value. A mismatch returns false, and an encoding
     * failure becomes a CRMFException.
     */
    public final boolean verify(PKMACValue pkMac, char[] password, SubjectPublicKeyInfo keyInfo) throws CRMFException {
        PBMParameter params = PBMParameter.getInstance(pkMac.getAlgId().getParameters());
        this.builder.setParameters(params);
        MacCalculator macCalculator = this.builder.build(password);
        OutputStream macOut = macCalculator.getOutputStream();
        try {
            macOut.write(keyInfo.getEncoded("DER"));
            macOut.close();
        } catch (IOException e) {
            throw new CRMFException("exception encoding mac input: " + e.getMessage(), e);
        }
        // The constant-time comparison keeps timing from revealing how many leading bytes matched.
        return Arrays.constantTimeAreEqual(macCalculator.getMac(), pkMac.getValue().getBytes());
    }

    public enum CallExtraKey {
        CALL_ID,
        CODE,
        REMOTE_URI,
        DISPLAY_NAME,
        CALL_STATE,
        CALL_MEDIA_TYPE,
        CALL_MEDIA_STATE,
        NUMBER,
        CONNECT_DURATION,
        STACK_STARTED,
        CODEC_PRIORITIES_LIST,
        LOCAL_HOLD,
        LOCAL_MUTE,
        LOCAL_SPEAKER_MODE,
        LOCAL_BLUETOOTH_MODE,
        LOCAL_RECORDING,
        SUCCESS,
        RTCP_STAT_MOS,
        RTCP_STAT_RTT_AVAILABLE,
        REGISTERING,
        LAUNCH_INTENT
    }

    public enum CallEvent {
        REGISTRATION,
        INCOMING_VIDEO_CALL,
        INCOMING_VOICE_CALL,
        CALL_STATE,
        CALL_FEATURE_STATE,
        CALL_MEDIA_STATE,
        OUTGOING_VIDEO_CALL,
        OUTGOING_VOICE_CALL,
        STACK_STATUS,
        CODEC_PRIORITIES_AUDIO_RETRIEVED,
        CODEC_PRIORITIES_AUDIO_UPDATED,
        ORIENTATION_UPDATED,
        RTCP_STAT_UPDATED
    }
}
