/*
 * Models the empty urn:xmpp:receipts request element, which asks the recipient for a delivery
 * receipt. toXML writes it self-closed, and the provider checks only the tag name.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public final class ReceiptRequest2 implements ExtensionElement {
  public static final String NAMESPACE = "urn:xmpp:receipts";
  public static final String ELEMENT = "request";

  public ReceiptRequest2() { }

  @Override
  public String getNamespace() {
    return NAMESPACE;
  }

  @Override
  public String getElementName() {
    return ELEMENT;
  }

  @Override
  public CharSequence toXML() {
    StringBuilder buf = new StringBuilder();
    buf.append('<').append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"/>");
    return buf;
  }

  public static final class ReceiptRequestProvider extends ExtensionElementProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
      final String elemName = parser.getName();
      ReceiptRequest2 elem = null;

      // Only the element name is checked, so any attributes are ignored. A tag with any other name
      // gives null.
      if (elemName.equals(ELEMENT)) {
        elem = new ReceiptRequest2();
      }

      return elem;
    }
  }
}
