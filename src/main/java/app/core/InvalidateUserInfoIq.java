/*
 * Smack IQ of type set in the XMLNS namespace that names one user JID. The nested provider
 * rebuilds it from an incoming invalidate_userinfo element by reading that element's user_jid
 * attribute. Locally built instances and parsed instances go through the same constructor.
 */
package app.core;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * IQ asking to invalidate the user info of the given user JID.
 */
public class InvalidateUserInfoIq extends IQ {

    public static final String ELEMENT = "invalidate_userinfo";
    public static final String XMLNS = "com.renviro.roster";

    public final String userJid;

    public static final class InvalidateUserInfoProvider extends IQProvider<InvalidateUserInfoIq> {

        @Override
        public InvalidateUserInfoIq parse(XmlPullParser parser, int i) throws XmlPullParserException {
            // The provider needs the parser positioned on the element's start tag, where
            // attributes are readable. Any other position fails with IllegalStateException instead
            // of yielding an IQ with no JID.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                throw new IllegalStateException("Parser not in proper position, or bad XML.");
            }

            // The empty namespace selects the unprefixed attribute; if user_jid is absent,
            // XmlPullParser returns null and userJid stays null.
            String userJid = parser.getAttributeValue("", "user_jid");
            return new InvalidateUserInfoIq(userJid);
        }
    }

    public InvalidateUserInfoIq(String userJid2) {
        super(ELEMENT, XMLNS);
        userJid = userJid2;
        // Every instance, whether parsed or created locally, is marked as a set request.
        setType(Type.set);
    }

    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder iQChildElementXmlStringBuilder) {
        return null;
    }
}
