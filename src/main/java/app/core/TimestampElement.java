/*
 * Smack extension element that writes a timestamp into a message and reads it back. toXML emits a
 * self-closing timestamp element in the XMLNS namespace, with the value in an attribute also named
 * timestamp. The nested provider parses that same shape back into a TimestampElement.
 */
package app.core;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Timestamp addition to the message Stanza.
 */
public final class TimestampElement implements ExtensionElement {

    public static final String XMLNS = "com.renviro.message";

    public static final String ELEMENT = "timestamp";

    public final String timestamp;

    public static final class TimestampProvider extends ExtensionElementProvider<TimestampElement> {

        @Override
        public TimestampElement parse(XmlPullParser parser, int i) throws XmlPullParserException {
            return parseTimestamp(parser);
        }

        private static TimestampElement parseTimestamp(XmlPullParser parser) throws XmlPullParserException {
            // The parser must sit on the start tag for the attributes to be readable; any other
            // position throws IllegalStateException.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                throw new IllegalStateException("Parser not in proper position, or bad XML.");
            }

            TimestampElement timestampElement = null;

            String elementName = parser.getName();
            // The parser returns null instead of throwing when the element is not named timestamp
            // or its timestamp attribute is missing or empty.
            if (ELEMENT.equals(elementName)) {
                // ELEMENT doubles as the attribute name, matching what toXML writes.
                String timestamp  = parser.getAttributeValue("", ELEMENT);
                if (timestamp != null && timestamp.length() > 0) {
                    try {
                        timestampElement = new TimestampElement(timestamp);
                    } catch (Exception e) {
                        timestampElement = null;
                    }
                }
            }
            return timestampElement;
        }
    }

    public TimestampElement(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getElementName() {
        return ELEMENT;
    }

    public final String getNamespace() {
        return XMLNS;
    }

    public final CharSequence toXML() {
        // For timestamp "1700" this yields a timestamp element with xmlns set to XMLNS and
        // timestamp="1700", closed with "/>".
        return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\" " + getElementName() + "=\"" + timestamp + "\"/>";
    }
}
