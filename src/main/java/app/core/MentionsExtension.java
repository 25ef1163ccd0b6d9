/*
 * Writes message mentions as a "mentions" element in its own namespace, with one empty "mention"
 * child per entry, and reads that element back through the nested provider. toXML keeps list
 * order. The provider collects entries in document order until it reaches the element's closing
 * tag.
 */
package app.core;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import app.core.MentionedMessage.Mention;

/**
 * The mentions of a message: for each, where it starts in the body, its length and the JID of
 * the user mentioned.
 */
public final class MentionsExtension implements ExtensionElement {
    public final List<Mention> mentions;

    public MentionsExtension(List<Mention> mentions) {
        this.mentions = mentions;
    }

    @Override
    public String getNamespace() {
        return "com.renviro.message";
    }

    @Override
    public String getElementName() {
        return "mentions";
    }

    @Override
    public CharSequence toXML() {
        StringBuilder buf = new StringBuilder();
        // An empty list still yields a well-formed pair of tags with no children.
        buf.append("<mentions xmlns='").append(getNamespace()).append("'>");
        for (Mention mention : mentions) {
            // For example, start 0, length 5 and jid a@b give <mention start='0' length='5'
            // jid='a@b'/>. Only the jid is escaped for an apostrophe-quoted attribute, so a quote
            // or ampersand in it cannot break the markup.
            buf.append("<mention start='").append(mention.start)
                    .append("' length='").append(mention.length)
                    .append("' jid='").append(StringUtils.escapeForXmlAttributeApos(mention.jid)).append("'/>");
        }
        buf.append("</mentions>");
        return buf.toString();
    }

    /** Reads a mentions element. */
    public static final class MentionsProvider extends ExtensionElementProvider<MentionsExtension> {
        @Override
        public MentionsExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            List<Mention> mentions = new ArrayList<>();
            // Child elements other than "mention" are stepped over. Their end tags sit deeper than
            // initialDepth, so only the closing "mentions" tag stops the loop.
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG && "mention".equals(parser.getName())) {
                    // A missing or non-numeric start or length makes parseInt throw
                    // NumberFormatException, which propagates out of parse. A missing jid comes
                    // through as null.
                    mentions.add(new Mention(
                            Integer.parseInt(parser.getAttributeValue("", "start")),
                            Integer.parseInt(parser.getAttributeValue("", "length")),
                            parser.getAttributeValue("", "jid")));
                } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    break;
                }
            }
            return new MentionsExtension(mentions);
        }
    }
}
