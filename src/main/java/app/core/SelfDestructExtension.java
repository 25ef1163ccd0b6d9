package app.core;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * A message's self-destruct time in seconds after it is read:
 * {@code <validity xmlns='com.renviro.messageselfdestruct'>30</validity>}.
 */
public final class SelfDestructExtension implements ExtensionElement {
    public static final String ELEMENT = "validity";
    public static final String NAMESPACE = "com.renviro.messageselfdestruct";

    public int seconds;

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML() {
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'>" + seconds + "</" + ELEMENT + ">";
    }

    public static final class SelfDestructProvider extends ExtensionElementProvider<SelfDestructExtension> {
        /**
         * Text that is not a number leaves the time at 0.
         */
        @Override
        public SelfDestructExtension parse(XmlPullParser parser, int initialDepth)
                throws XmlPullParserException, IOException {
            SelfDestructExtension extension = new SelfDestructExtension();
            String text = parser.nextText();
            if (!StringUtils.isNullOrEmpty(text)) {
                try {
                    extension.seconds = Integer.parseInt(text.trim());
                } catch (NumberFormatException ignored) {
                }
            }
            return extension;
        }
    }
}
