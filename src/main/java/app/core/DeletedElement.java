/*
 * Models a deleted-notice extension that holds a map from message id to deletion timestamp. The
 * provider scans child message tags until the closing deleted tag and fills the map. toXML writes
 * one self-closing element with the map in an id attribute and a stamp of 0.
 */
package app.core;

import java.io.IOException;
import java.util.HashMap;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DeletedElement implements ExtensionElement {
  /**
   * Keyed by message id. A repeated id keeps the last timestamp parsed, because put replaces the
   * earlier entry.
   */
  public HashMap<String, Long> deletedIds;

  public DeletedElement() { deletedIds = new HashMap<String, Long>(); }

  @Override
  public String getNamespace() {
    return "com.renviro.deletenotice";
  }

  @Override
  public String getElementName() {
    return "deleted";
  }

  @Override
  public CharSequence toXML() {
    StringBuilder buf = new StringBuilder();
    buf.append('<').append(getElementName());
    buf.append(" xmlns='").append(getNamespace()).append('\'');
    // The whole map is written through HashMap.toString and is not escaped, so one entry appears
    // like {m1=5}.
    buf.append(" id='").append(deletedIds).append('\'');
    buf.append(" stamp='").append(0).append('\'');
    buf.append("/>");
    return buf;
  }

  public static final class DeletedElementProvider extends ExtensionElementProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException {
      DeletedElement elem = new DeletedElement();

      // Reads until the end tag named deleted. If deleted_ts is missing or not a number,
      // Long.parseLong throws NumberFormatException out of parse.
      boolean done = false;
      while (!done) {
        int eventType = parser.next();
        String name = parser.getName();

        if (eventType == XmlPullParser.START_TAG) {
          if (name.equals("message")) {
            parser.next();
            String id = parser.getAttributeValue("", "id");
            long deletedTs = Long.parseLong(parser.getAttributeValue("", "deleted_ts"));
            elem.deletedIds.put(id, deletedTs);
          }
        }
        else if (eventType == XmlPullParser.END_TAG) {
          if ("deleted".equals(name)) {
            done = true;
          }
        }
      }

      return elem;
    }
  }
}
