/*
 * Carries a forward type as an integer in the text of a forward_type element. toXML writes the
 * enum's numeric value, and the provider maps the text back through ForwardType.fromValue. As a
 * result, 0, 1 and 2 round-trip, while any other number becomes NONE.
 */
package app.core;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ForwardTypeElement implements ExtensionElement {

    public static final String NAMESPACE = "com.renviro.forwardtype";
    public static final String ELEMENTNAME = "forward_type";

    /**
     * Must be non-null before toXML is called, because toXML reads its value.
     */
    public ForwardType forwardType;

    public ForwardTypeElement(ForwardType forwardType) {
        this.forwardType = forwardType;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String getElementName() {
        return ELEMENTNAME;
    }

    @Override
    public CharSequence toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(getElementName()).append(" xmlns='").append(getNamespace()).append("'>");
        int value = forwardType.value;
        buf.append(value);
        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }

    public static final class ForwardTypeProvider extends ExtensionElementProvider {
        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException {
            return parseForwardType(parser);
        }

        /**
         * Starts at NONE and returns an element in every case. If the current tag is not
         * forward_type, the loop is skipped and NONE is returned.
         */
        private static ForwardTypeElement parseForwardType(XmlPullParser parser)  throws IOException, XmlPullParserException {
            ForwardType forwardType = ForwardType.NONE;
            boolean done = false;
            String elementName = parser.getName();

            if (!ELEMENTNAME.equals(elementName)) {
                done = true;
            }

            // Runs at most once. It advances one event, for example to the text 2, turns that into
            // FORWARD_WITH_EDIT, and breaks. Empty, missing or non-numeric text leaves NONE,
            // because the parse exception is swallowed.
            while (!done) {
                parser.next();
                String text = parser.getText();

                try {
                    if (text != null && text.length() > 0) {
                        int value = Integer.parseInt(text);
                        forwardType = ForwardType.fromValue(value);
                    }
                }
                catch (Exception e) {
                    // nothing
                }
                done = true;
                break;
            }

            ForwardTypeElement element = new ForwardTypeElement(forwardType);
            return element;
        }
    }

    public enum ForwardType {
        NONE (0),
        FORWARD (1),
        FORWARD_WITH_EDIT (2);

        int value;

        ForwardType(int value) {
            this.value = value;
        }

        /**
         * Unknown numbers such as 7 or -1 fall back to NONE instead of failing.
         */
        public static ForwardType fromValue(int value) {
            switch (value) {
                case 0: return NONE;
                case 1: return FORWARD;
                case 2: return FORWARD_WITH_EDIT;
                default: return NONE;
            }
        }
    }
}
