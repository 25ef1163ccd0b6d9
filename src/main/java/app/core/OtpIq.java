/*
 * Models a set-type otp IQ with id and identity child elements. getIQChildElementBuilder writes
 * both children. The provider reads them back by stepping to the text event after each start tag
 * and stops at the closing otp tag.
 */
package app.core;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OtpIq extends IQ {
  public String id;
  public String identity;

  public OtpIq() {
    super("otp", "com.renviro.ontalk");
    setType(Type.set);
  }

  @Override
  protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
    // Closes the opening otp tag, which must happen before the child elements are appended.
    xml.rightAngleBracket();
    xml.element("id", id);
    xml.element("identity", identity);
    return xml;
  }

  public static final class OtpIqProvider extends IQProvider {
    @Override
    public final Element parse(final XmlPullParser parser, final int depth) throws IOException, XmlPullParserException {
      boolean done = false;
      OtpIq otpIq = new OtpIq();

      while (!done) {
        int eventType = parser.next();
        String elementName = parser.getName();

        if (eventType == XmlPullParser.START_TAG) {
          if (TextUtils.equals("otp", elementName)) {
            parser.next();
          }
          else if (TextUtils.equals("id", elementName)) {
            // Advancing once lands on the text event. For an empty element, the next event is its
            // end tag, so getText gives null and the field stays null.
            parser.next();
            otpIq.id = parser.getText();
          }
          else if (TextUtils.equals("identity", elementName)) {
            parser.next();
            otpIq.identity = parser.getText();
          }
        }
        else if (eventType == XmlPullParser.END_TAG) {
          if (TextUtils.equals("otp", elementName)) {
            done = true;
          }
        }
      }

      return otpIq;
    }
  }

}
