/*
 * Set-type IQ named remote that wraps a complete Message stanza. RemoteProvider walks the events
 * inside the remote element, hands any message child to Smack's PacketParserUtils.parseMessage,
 * and returns an IQ holding the parsed message. If no message child is found, the provider's
 * result is null.
 */
package app.core;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteIQ extends IQ
{
    public final Message message;

    public RemoteIQ(Message message)
    {
        super("remote", RemoteProvider.NAMESPACE);
        setType(Type.set);
        this.message = message;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml)
    {
        return null;
    }

    public static final class RemoteProvider extends IQProvider
    {
        public static final String NAMESPACE = "com.renviro.message";

        @Override
        public Element parse(XmlPullParser parser,
                             int initialDepth) throws Exception
        {
            // Stays null until a message start tag is seen; when there are several message
            // children, the last one parsed is kept.
            RemoteIQ remoteIQ = null;
            boolean done = false;
            while (!done)
            {
                // The first call moves past the remote start tag the parser begins on, so the loop
                // sees only the contents and the closing tag.
                int eventType = parser.next();
                String tag = parser.getName();
                parser.getNamespace();
                if (eventType == XmlPullParser.START_TAG)
                {
                    // tag is null on text events, but this comparison runs only for start tags,
                    // which always have a name.
                    if (tag.equals("message"))
                    {
                        // parseMessage consumes the whole message subtree, so its inner tags never
                        // reach this loop.
                        Message message = PacketParserUtils.parseMessage(parser);
                        if (message != null)
                        {
                            remoteIQ = new RemoteIQ(message);
                        }
                    }
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    // Ends at the first closing tag named remote and leaves the parser positioned
                    // on it.
                    if (parser.getName().equals("remote"))
                    {
                        done = true;
                    }
                }
            }
            return remoteIQ;
        }
    }
}
