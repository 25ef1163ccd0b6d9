/*
 * IQ packet whose child XML is one device-id element carrying the deviceId field, plus a nested
 * provider that rejects a parser not positioned on a start tag.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DeviceIdIQ extends IQ
{
    private String deviceId;

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder)
    {
        // Closes the opening tag of the child element before device-id is appended; without it the
        // nested element would be written inside that opening tag.
        builder.rightAngleBracket();
        builder.element("device-id", deviceId);
        return builder;
    }

    protected DeviceIdIQ()
    {
        // The cast picks the String constructor overload, since a bare null would match more than
        // one IQ constructor.
        super((String) null);
    }

    public static final class DeviceIdProvider extends IQProvider
    {
        @Override
        public Element parse(XmlPullParser pp, int i) throws XmlPullParserException
        {
            if (pp.getEventType() != XmlPullParser.START_TAG)
            {
                throw new IllegalStateException("Parser not in proper position, or bad XML.");
            }
            return null;
        }
    }
}
