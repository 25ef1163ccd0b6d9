/*
 * Set-type IQ named invalidate_useravatar that carries one user JID, with a provider that builds
 * such a packet from the user_jid attribute of the element the parser is on.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InvalidateAvatarIQ extends IQ
{
    public final String userJid;

    public InvalidateAvatarIQ(String userJid)
    {
        super("invalidate_useravatar", InvalidateAvatarProvider.NAMESPACE);
        this.userJid = userJid;
        // Each instance, including those built by the provider, starts out as type set.
        setType(Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml)
    {
        return null;
    }

    public static final class InvalidateAvatarProvider extends IQProvider
    {
        public static final String NAMESPACE = "com.renviro.roster";

        @Override
        public Element parse(XmlPullParser parser,
                             int initialDepth) throws XmlPullParserException
        {
            // The provider must be called with the parser on the element's start tag, because
            // attributes can only be read there.
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                throw new IllegalStateException("Parser not in proper position, or bad XML.");
            }
            // The attribute is looked up with an empty namespace; when it is absent the parser
            // gives null, so the packet carries a null JID.
            String userJid = parser.getAttributeValue("", "user_jid");
            return new InvalidateAvatarIQ(userJid);
        }
    }
}
