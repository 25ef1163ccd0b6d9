package app.core;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smackx.pubsub.Affiliation;
import org.xmlpull.v1.XmlPullParser;
import org.jxmpp.stringprep.XmppStringprepException;
import org.jxmpp.jid.BareJid;

/**
 * Builds an Affiliation from the node attribute, else from the jid attribute; node wins when both
 * are set.
 */
public final class AffiliationProvider extends ExtensionElementProvider
{

    public AffiliationProvider()
    {
    }

    @Override
    public final Element parse(XmlPullParser xmlpullparser, int initialDepth)
        throws XmppStringprepException, SmackException
    {
        String node = xmlpullparser.getAttributeValue(null, "node");
        BareJid barejid = ParserUtils.getBareJidAttribute(xmlpullparser);
        String affiliationName = xmlpullparser.getAttributeValue(null, "affiliation");
        // A missing affiliation attribute leaves the type null.
        Affiliation.Type type = null;
        if (affiliationName != null)
        {
            // Enum valueOf is case-sensitive and throws IllegalArgumentException for an unknown
            // affiliation name.
            type = Affiliation.Type.valueOf(affiliationName);
        }
        if (node != null)
        {
            return new Affiliation(node, type);
        }
        if (barejid != null)
        {
            return new Affiliation(barejid, type, null);
        } else
        {
            String message = (new StringBuilder("Invalid affililation. Either one of 'node' or 'jid' must be set. Node: ")).append(node).append(". Jid: ").append(barejid).append(".").toString();
            throw new SmackException(message);
        }
    }
}
