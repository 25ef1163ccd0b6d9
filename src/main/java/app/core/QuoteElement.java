/*
 * Extension element that embeds a quoted message: timestamp, message id and sender, plus content
 * chosen by the ShareType, which is a text body, a media block with type, data and an optional
 * caption, or a self-destruct marker. toXML writes these fields as child elements, and
 * QuoteProvider reads the same layout back into a new QuoteElement, with parseMedia handling the
 * media block. The body field does double duty: it holds the text for TEXT quotes and the caption
 * inside media for MEDIA quotes, both when writing and when reading.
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

public final class QuoteElement implements ExtensionElement
{
    public long timestamp;
    public String messageId;
    public String sender;

    /**
     * Fixed at construction; toXML writes its label as the type attribute and uses it to decide
     * which children to write.
     */
    public final ShareType type;

    /**
     * Text of a TEXT quote, or the caption of a MEDIA quote.
     */
    public String body;
    public String mediaData;
    public String mediaType;

    public QuoteElement(ShareType type)
    {
        this.type = type;
    }

    public String getElementName()
    {
        return "quote";
    }

    @Override
    public String getNamespace()
    {
        return "com.renviro.message";
    }

    @Override
    public CharSequence toXML()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<").append(getElementName()).append(" xmlns='").append(getNamespace()).append("'")
                .append(" type='").append(type.label).append("'>");
        // These three children are written for every share type, before any type-specific content.
        builder.append("<ts>").append(timestamp).append("</ts>");
        builder.append("<mid>").append(messageId).append("</mid>");
        builder.append("<sender>").append(sender).append("</sender>");
        // Only TEXT, MEDIA and SELF_DESTRUCT add content; any other type yields just the three
        // common children.
        if (type == ShareType.TEXT)
        {
            // A null or empty body is left out entirely, so a reader finds no body element and
            // leaves body null.
            if (!TextUtils.isEmpty(body))
            {
                builder.append("<body>").append(StringUtils.escapeForXml(body)).append("</body>");
            }
        }
        else if (type == ShareType.MEDIA)
        {
            // The media type and data children are always written inside media; the caption is
            // added only when body is non-empty.
            builder.append("<media>").
                    append("<type>").append(mediaType).append("</type>").
                    append("<data>").append(mediaData).append("</data>");
            if (!TextUtils.isEmpty(body))
            {
                builder.append("<caption>").append(StringUtils.escapeForXml(body)).append("</caption>");
            }
            builder.append("</media>");
        }
        else if (type == ShareType.SELF_DESTRUCT)
        {
            // The self-destruct child carries fixed text; the parser below has no case for it, so
            // reading it back skips it.
            builder.append("<self-destruct>").append("experimental").append("</self-destruct>");
        }
        builder.append("</").append(getElementName()).append(">");
        return builder.toString();
    }

    public static final class QuoteProvider extends ExtensionElementProvider
    {
        @Override
        public Element parse(XmlPullParser parser, int depth) throws XmlPullParserException
        {
            return parseQuote(parser);
        }

        private static QuoteElement parseQuote(XmlPullParser parser) throws XmlPullParserException
        {
            // parseQuote needs the parser on a start tag; after that it builds a quote only for an
            // element named quote and returns null for any other name.
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                throw new IllegalStateException("Parser not in proper position, or bad XML.");
            }
            QuoteElement quote = null;
            if (TextUtils.equals(parser.getName(), "quote"))
            {
                // A missing or empty type attribute also ends with null, because no QuoteElement
                // is created.
                String type = parser.getAttributeValue("", "type");
                try
                {
                    if (!TextUtils.isEmpty(type))
                    {
                        // fromLabel turns the attribute back into the enum whose label toXML wrote
                        // as the type attribute.
                        quote = new QuoteElement(ShareType.fromLabel(type));

                        boolean done = false;
                        // Reads events until the closing quote tag; child tags without a case are
                        // passed over and their text events are ignored.
                        while (!done)
                        {
                            int eventType = parser.next();
                            if (eventType == XmlPullParser.START_TAG)
                            {
                                switch (parser.getName())
                                {
                                    case "ts":
                                        // A non-numeric ts makes parseLong throw, which the catch
                                        // below turns into a null result.
                                        quote.timestamp = Long.parseLong(parser.nextText());
                                        break;

                                    case "mid":
                                        quote.messageId = parser.nextText();
                                        break;

                                    case "sender":
                                        quote.sender = parser.nextText();
                                        break;

                                    case "body":
                                        quote.body = parser.nextText();
                                        break;

                                    case "media":
                                        // parseMedia consumes events up to the closing media tag
                                        // before this loop takes the next event.
                                        parseMedia(parser, quote);
                                        break;
                                }
                            }
                            else if (eventType == XmlPullParser.END_TAG)
                            {
                                if (TextUtils.equals(parser.getName(), "quote"))
                                {
                                    done = true;
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception raised while reading discards the partly filled quote, so the
                    // caller gets null instead of an exception.
                    quote = null;
                }
            }
            return quote;
        }

        private static void parseMedia(XmlPullParser parser, QuoteElement quote)
                throws IOException, XmlPullParserException
        {
            boolean done = false;
            while (!done)
            {
                int eventType = parser.next();
                // The name is read before the event type is checked; for text events it is null,
                // which TextUtils.equals accepts.
                String tag = parser.getName();
                if (eventType == XmlPullParser.START_TAG)
                {
                    if (TextUtils.equals(tag, "type"))
                    {
                        quote.mediaType = parser.nextText();
                    }
                    if (TextUtils.equals(tag, "data"))
                    {
                        quote.mediaData = parser.nextText();
                    }
                    if (TextUtils.equals(tag, "caption"))
                    {
                        // The caption goes into body, matching toXML, which writes body as the
                        // caption for MEDIA quotes.
                        quote.body = parser.nextText();
                    }
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    // Stops at the closing media tag and leaves the parser there, so parseQuote's
                    // loop carries on with the next event.
                    if (TextUtils.equals(tag, "media"))
                    {
                        done = true;
                    }
                }
            }
        }
    }
}
