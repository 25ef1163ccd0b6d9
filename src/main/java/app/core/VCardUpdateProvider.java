package app.core;

import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.parsing.StandardExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the vCard update notice presences carry ({@code <x xmlns='vcard-temp:x:update'>} with
 * the photo hash) as a plain element.
 */
final class VCardUpdateProvider {
    private VCardUpdateProvider() {
    }

    static final class Provider extends ExtensionElementProvider<StandardExtensionElement> {
        @Override
        public StandardExtensionElement parse(XmlPullParser parser, int initialDepth) throws Exception {
            return StandardExtensionElementProvider.INSTANCE.parse(parser, initialDepth);
        }
    }
}
