/*
 * Models a self-closing broadcast extension that carries tenant and admin attributes. toXML writes
 * it out, and the nested provider reads the same attributes back from the current tag. toXML does
 * not escape either value.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public final class BroadcastElement implements ExtensionElement {
  public String tenant;
  String admin;

  public BroadcastElement() { }

  @Override
  public String getNamespace() {
    return "com.renviro.broadcast";
  }

  @Override
  public String getElementName() {
    return "broadcast";
  }

  @Override
  public CharSequence toXML() {
    StringBuilder buf = new StringBuilder();
    buf.append('<').append(getElementName());
    buf.append(" xmlns='").append(getNamespace()).append('\'');
    buf.append(" tenant='").append(tenant).append('\'');
    buf.append(" admin='").append(admin).append('\'');
    buf.append("/>");
    return buf.toString();
  }

  public static final class BroadcastElementProvider extends ExtensionElementProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
      final String elemName = parser.getName();
      BroadcastElement elem = null;

      // Returns null when the parser is not on a broadcast tag. Attributes other than tenant and
      // admin are skipped. A missing attribute leaves its field null, and toXML then writes that
      // field as the text null.
      if ("broadcast".equals(elemName)) {
        elem = new BroadcastElement();

        for (int i = 0; i < parser.getAttributeCount(); i++) {
          String name = parser.getAttributeName(i);
          String value = parser.getAttributeValue(i);
          if ("tenant".equals(name)) elem.tenant = value;
          else if ("admin".equals(name)) elem.admin = value;
        }
      }

      return elem;
    }
  }
}
