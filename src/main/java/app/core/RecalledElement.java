/*
 * Recall notice extension element that names a message id and a stamp as attributes of one
 * self-closing recalled tag. toXML writes both values inside single quotes using apostrophe
 * escaping. RecalledProvider builds an element from the attributes of the tag the parser currently
 * sits on.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public final class RecalledElement implements ExtensionElement
{
    public String messageId;
    public String stamp;

    public RecalledElement()
    {
    }

    public String getElementName()
    {
        return "recalled";
    }

    @Override
    public String getNamespace()
    {
        return "com.renviro.recallnotice";
    }

    @Override
    public CharSequence toXML()
    {
        StringBuilder builder = new StringBuilder();
        // The values go through apostrophe escaping because each attribute is wrapped in single
        // quotes.
        builder.append("<").append(getElementName()).append(" xmlns='").append(getNamespace()).append("'").
                append(" id='").append(StringUtils.escapeForXmlAttributeApos(messageId)).append("'").
                append(" stamp='").append(StringUtils.escapeForXmlAttributeApos(stamp)).append("'/>");
        return builder.toString();
    }

    public static final class RecalledProvider extends ExtensionElementProvider
    {
        @Override
        public Element parse(XmlPullParser parser,
                             int depth)
        {
            // Any tag not named recalled makes the provider return null without building anything.
            if ("recalled".equals(parser.getName()))
            {
                RecalledElement element = new RecalledElement();
                // Each attribute is matched by name wherever it appears; others are skipped, and
                // an absent id or stamp stays null.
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
