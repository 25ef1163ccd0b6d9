/*
 * Models a receipts received element that carries the acknowledged message id and a to address as
 * attributes. toXML writes both, and the provider copies them from the current received tag,
 * returning null for other tags.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public final class ReceivedElement implements ExtensionElement {
  public String id;
  public String to;

  public ReceivedElement() { }

  @Override
  public String getNamespace() {
    return "urn:xmpp:receipts";
  }

  @Override
  public String getElementName() {
    return "received";
  }

  @Override
  public CharSequence toXML() {
    StringBuilder buf = new StringBuilder();
    // Both values are escaped for the attribute. A null id or to is written as "null".
    buf.append("<received xmlns=\"").append(getNamespace());
    buf.append("\" id=\"").append(StringUtils.escapeForXmlAttribute(id));
    buf.append("\" to=\"").append(StringUtils.escapeForXmlAttribute(to)).append("\"/>");
    return buf;
  }

  public static final class ReceivedElementProvider extends ExtensionElementProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
      final String elemName = parser.getName();
      ReceivedElement elem = null;

      if ("received".equals(elemName)) {
        elem = new ReceivedElement();

        // Attributes other than id and to are skipped. A missing attribute leaves its field null.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
          String name = parser.getAttributeName(i);
          String value = parser.getAttributeValue(i);
          if ("id".equals(name)) elem.id = value;
          else if ("to".equals(name)) elem.to = value;
        }
      }

      return elem;
    }
  }
}
