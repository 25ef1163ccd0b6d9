/*
 * Wraps a forwarded message with optional delay information in a urn:xmpp:forward:0 element. The
 * provider walks the children, passing delay to Smack's DelayInformationProvider and message to
 * PacketParserUtils.parseMessage. It also records whether a receipts received element appears, and
 * stops at the closing forwarded tag. toXML writes back the delay and the message but not the
 * receipt flag.
 */
package app.core;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.delay.provider.DelayInformationProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ForwardedElement implements ExtensionElement {
    private DelayInformation delayInfo;
    private Message message;

    /**
     * Set only by the provider, after construction. True when the parse loop met a received start
     * tag in urn:xmpp:receipts.
     */
    boolean hasReceipt;

    public ForwardedElement(DelayInformation delay, Message message) {
        delayInfo = delay;
        this.message = message;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:forward:0";
    }

    @Override
    public String getElementName() {
        return "forwarded";
    }

    @Override
    public CharSequence toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(getElementName()).append(" xmlns='").append(getNamespace()).append("'>");
        // Either part may be null and is then left out. For example, with only a message, the
        // output is the forwarded element around the message's XML.
        if (delayInfo != null) {
            buf.append(delayInfo.toXML());
        }
        if (message != null) {
            buf.append(message.toXML());
        }
        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }

    public static final class ForwardedElementProvider extends ExtensionElementProvider {
        @Override
        public Element parse(XmlPullParser parser, int initialDepth)
                throws Exception {
            boolean done = false;
            DelayInformation delay = null;
            Message message = null;
            boolean hasReceipt = false;

            // One delay provider serves the whole loop. Its parse(parser) call reads the delay
            // element from the current start tag.
            ExtensionElementProvider elementProvider = new DelayInformationProvider();
            while (!done) {
                int eventType = parser.next();
                String elementName = parser.getName();
                String elementNamespace = parser.getNamespace();

                if (eventType == XmlPullParser.START_TAG) {
                    // The delay check requires the urn:xmpp:delay namespace, while any element
                    // named message is taken whatever its namespace. A second message or delay
                    // replaces the first.
                    if (elementName.equals("delay") && elementNamespace.equals("urn:xmpp:delay")) {
                        delay = (DelayInformation)elementProvider.parse(parser);
                    }
                    else if (elementName.equals("message")) {
                        message = PacketParserUtils.parseMessage(parser);
                    }
                    else if (elementName.equals("received") && elementNamespace.equals("urn:xmpp:receipts")) {
                        hasReceipt = true;
                    }

                }
                else if (eventType == XmlPullParser.END_TAG) {
                    // Ends at the first end tag named forwarded, whatever its namespace.
                    if (parser.getName().equals("forwarded")) {
                        done = true;
                    }
                }
            }

            ForwardedElement forwarded = new ForwardedElement(delay, message);
            forwarded.hasReceipt = hasReceipt;

            return forwarded;
        }
    }
}
