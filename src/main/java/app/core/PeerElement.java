/*
 * Models a peer extension that names a peer by id, written as a self-closing element with type
 * message. The provider reads the id and type attributes from the current tag and returns null
 * when the tag is not peer.
 */
package app.core;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public final class PeerElement implements ExtensionElement {
  public String id;

  public PeerElement() { }

  @Override
  public String getNamespace() {
    return "com.renviro.peer";
  }

  @Override
  public String getElementName() {
    return "peer";
  }

  @Override
  public CharSequence toXML() {
    StringBuilder buf = new StringBuilder();
    buf.append('<').append(getElementName());
    buf.append(" xmlns=\"").append(getNamespace()).append('\"');
    buf.append(" id=\"").append(id).append('\"');
    // toXML always writes type message, which is one of the three types the provider accepts.
    buf.append(" type=\"message\"");
    buf.append("/>");
    return buf;
  }

  public static final class PeerElementProvider extends ExtensionElementProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) {
      final String elemName = parser.getName();
      PeerElement elem = null;

      if ("peer".equals(elemName)) {
        elem = new PeerElement();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
          String name = parser.getAttributeName(i);
          if ("id".equals(name)) elem.id = parser.getAttributeValue(i);
          else if ("type".equals(name)) {
            String type = parser.getAttributeValue(i);
            // A type other than message, recall_notice or delete_notice clears id. Attributes are
            // read in order, so id=p1 type=other gives null, while type=other id=p1 gives p1.
            if (!"message".equals(type) && !"recall_notice".equals(type) && !"delete_notice".equals(type)) elem.id = null;
          }

        }
      }

      return elem;
    }
  }
}
