/*
 * Set-type IQ named invalidate with no fields of its own, plus a provider that returns a fresh
 * instance once it confirms the parser is on a start tag.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InvalidateIQ extends IQ
{
    public InvalidateIQ()
    {
        super("invalidate", InvalidateProvider.NAMESPACE);
        setType(Type.set);
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml)
    {
        return null;
    }

    public static final class InvalidateProvider extends IQProvider
    {
        /**
         * The constructor above uses this same constant, so outgoing packets and the provider
         * share one namespace string.
         */
        public static final String NAMESPACE = "com.renviro.roster";

        @Override
        public Element parse(XmlPullParser parser,
                             int initialDepth) throws XmlPullParserException
        {
            // No attributes or children are read, so the returned packet holds nothing taken from
            // the XML.
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                throw new IllegalStateException("Parser not in proper position, or bad XML.");
            }
            return new InvalidateIQ();
        }
    }
}
