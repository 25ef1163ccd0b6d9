/*
 * Read receipt extension element carrying a message id and a stamp, both as attributes of a single
 * self-closing read tag. toXML writes the two attributes inside single quotes with apostrophe
 * escaping. ReadReceiptProvider rebuilds an element by scanning the attributes of the tag the
 * parser is on.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public final class ReadReceiptElement implements ExtensionElement
{
    public String messageId;
    public String stamp;

    public ReadReceiptElement()
    {
    }

    public String getElementName()
    {
        return "read";
    }

    @Override
    public String getNamespace()
    {
        return "com.renviro.readreceipt";
    }

    @Override
    public CharSequence toXML()
    {
        StringBuilder builder = new StringBuilder();
        // Both values are escaped for apostrophe-quoted attributes, which matches the single
        // quotes placed around them.
        builder.append("<").append(getElementName()).append(" xmlns='").append(getNamespace()).append("'").
                append(" id='").append(StringUtils.escapeForXmlAttributeApos(messageId)).append("'").
                append(" stamp='").append(StringUtils.escapeForXmlAttributeApos(stamp)).append("'/>");
        return builder.toString();
    }

    public static final class ReadReceiptProvider extends ExtensionElementProvider
    {
        @Override
        public Element parse(XmlPullParser parser, int depth)
        {
            // Only a tag named read is accepted; for any other name the provider returns null.
            if ("read".equals(parser.getName()))
            {
                ReadReceiptElement element = new ReadReceiptElement();
                // Attributes are matched by name in any order; unknown names are ignored, and a
                // missing id or stamp leaves that field null.
                for (int i = 0; i < parser.getAttributeCount(); i++)
                {
                    String name = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if ("id".equals(name))
                    {
                        element.messageId = value;
                    }
                    else if ("stamp".equals(name))
                    {
                        element.stamp = value;
                    }
                }
                return element;
            }
            return null;
        }
    }
}
