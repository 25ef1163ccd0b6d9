/*
 * Empty marker extension element named priority; toXML writes it as a self-closing tag with its
 * namespace, and the provider returns a new marker without reading anything from the parser.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public final class PriorityElement implements ExtensionElement
{
    public String getElementName()
    {
        return "priority";
    }

    public String getNamespace()
    {
        return "com.renviro.prioritymessage";
    }

    public CharSequence toXML()
    {
        // With no attributes or children, the output is always one self-closing element carrying
        // only the xmlns attribute.
        return "<" + getElementName() + " xmlns=\"" + getNamespace() + "\"" + "/>";
    }

    public static final class PriorityProvider extends ExtensionElementProvider
    {
        @Override
        public Element parse(XmlPullParser parser, int initialDepth)
        {
            return new PriorityElement();
        }
    }
}
