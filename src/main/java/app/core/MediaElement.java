/*
 * Carries a media reference made of a type, a key, optional binary data and an optional caption,
 * each as a child of a media element. toXML Base64-encodes the data with Base64Util and escapes
 * the caption. The provider reads each known child with nextText until the closing media tag,
 * decoding the data back to bytes.
 */
package app.core;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MediaElement implements ExtensionElement {
  public String type;
  public String key;
  public byte[] data;
  public String caption;

  public MediaElement(String key, String type, byte[] data, String caption) {
    this.key = key;
    this.type = type;
    this.data = data;
    this.caption = caption;
  }

  @Override
  public String getNamespace() {
    return "com.renviro.media";
  }

  @Override
  public String getElementName() {
    return "media";
  }

  @Override
  public CharSequence toXML() {
    StringBuilder buf = new StringBuilder();
    buf.append("<media xmlns='").append(getNamespace()).append("'>");
    buf.append("<type>").append(type).append("</type>");
    buf.append("<key>").append(key).append("</key>");
    // Null data, and a null or empty caption, are left out. Type and key are always written, a
    // null one as the text null, and neither is escaped.
    if (data != null) {
      String base64 = Base64Util.encode(data);
      buf.append("<data>").append(base64);
      buf.append("</data>");
    }
    if (!TextUtils.isEmpty(caption)) {
      buf.append("<caption>").append(StringUtils.escapeForXml(caption)).append("</caption>");
    }
    buf.append("</media>");
    return buf.toString();
  }

  public static final class MediaElementProvider extends ExtensionElementProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException {
      boolean done = false;
      byte[] data = null;
      // Defaults for children that never appear: key and caption stay empty, while type and data
      // stay null.
      String key = "";
      String type = null;
      String caption = "";

      while (!done) {
        int eventType = parser.next();

        if (eventType == XmlPullParser.START_TAG) {
          // nextText reads through each child's end tag, so those end tags never reach the END_TAG
          // branch. Only the media end tag stops the loop.
          if (parser.getName().equals("type")) type = parser.nextText();
          if (parser.getName().equals("data")) {
            String base64 = parser.nextText();
            data = Base64Util.decode(base64);
          }
          if (parser.getName().equals("key")) key = parser.nextText();
          if (parser.getName().equals("caption")) caption = parser.nextText();
        }
        else if (eventType == XmlPullParser.END_TAG) {
          if (parser.getName().equals("media")) done = true;
        }
      }

      return new MediaElement(key, type, data, caption);
    }
  }
}
