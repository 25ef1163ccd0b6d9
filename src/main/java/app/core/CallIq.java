/*
 * Models call-event IQ stanzas of type set, one kind per CallEvent, with the event's wire name as
 * the child element name. CallIqProvider is built for one fixed event. When given a parser, it
 * walks through the child elements named in CallField and fills the matching public fields of a
 * new CallIq. It stops at the end tag of any of the four wire names. Timestamps default to -1 and
 * stay -1 when they are absent or cannot be parsed; isVideo defaults to false.
 */
package app.core;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CallIq extends IQ {

    /**
     * Fixed at construction. Its wireName is also passed to IQ as the child element name.
     */
    public final CallEvent event;
    public String eventId;
    public String callId;
    public String callerJid;
    public String peerJid;
    public String groupId;
    /**
     * -1 means not set, for all three timestamps. The provider keeps -1 when the text is missing
     * or is not a number.
     */
    public long startTs = -1;
    public long answerTs = -1;
    public long endTs = -1;
    public boolean isVideo;

    public CallIq(CallEvent event) {
        super(event.wireName, "com.renviro.call");
        // Every instance starts as a set-type IQ.
        setType(Type.set);
        this.event = event;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        return null;
    }

    /**
     * Each constant pairs a wire name with an index. The wire name serves as the IQ element name
     * and as an end tag that stops parsing.
     */
    public enum CallEvent {
        PEER_CALL_START ("peercallstart", 0),
        PEER_CALL_END ("peercallend", 1),
        GROUP_CALL_START ("groupcallstart", 2),
        GROUP_CALL_END ("groupcallend", 3);

        public final String wireName;
        private final int index;

        CallEvent(String name, int index) {
            wireName = name;
            this.index = index;
        }

        /**
         * Maps the four hyphenated names, such as peer-call-start, to constants. Any other string
         * throws IllegalArgumentException, and a null name makes the string switch throw
         * NullPointerException.
         */
        public static CallEvent fromElementName(String name) {
            switch (name) {
                case "peer-call-start": return PEER_CALL_START;
                case "peer-call-end": return PEER_CALL_END;
                case "group-call-start": return GROUP_CALL_START;
                case "group-call-end": return GROUP_CALL_END;
            }
            throw new IllegalArgumentException("invalid call event element name");
        }
    }

    /**
     * Each provider instance holds one event. That event becomes the event of every CallIq the
     * provider returns, whatever element is being parsed.
     */
    public static final class CallIqProvider extends IQProvider {
        private final CallEvent callEvent;

        public CallIqProvider(CallEvent callEvent) {
            this.callEvent = callEvent;
        }

        @Override
        public final Element parse(final XmlPullParser parser, final int depth) throws IOException, XmlPullParserException {
            return parseCall(parser);
        }

        /**
         * On each start tag whose name matches a CallField, the parser moves one event forward and
         * stores that event's text. For example, <callid>abc</callid> moves onto the text event
         * and sets callId to abc. Child elements with other names are passed over.
         */
        private CallIq parseCall(XmlPullParser parser) throws IOException, XmlPullParserException {
            boolean done = false;
            CallIq callInfo = new CallIq(callEvent);

            while (!done) {
                int eventType = parser.next();
                String elementName = parser.getName();

                if (eventType == XmlPullParser.START_TAG) {
                    if (CallField.EVENT_ID.xmlName.equals(elementName)) {
                        // Steps onto the text event. For an empty element such as <eventid/>, this
                        // lands on the end tag instead, and getText returns null there.
                        parser.next();
                        callInfo.eventId = parser.getText();
                    }
                    else if (CallField.CALL_ID.xmlName.equals(elementName)) {
                        parser.next();
                        callInfo.callId = parser.getText();
                    }
                    else if (CallField.CALLER_JID.xmlName.equals(elementName)) {
                        parser.next();
                        callInfo.callerJid = parser.getText();
                    }
                    else if (CallField.PEER_JID.xmlName.equals(elementName)) {
                        parser.next();
                        callInfo.peerJid = parser.getText();
                    }
                    else if (CallField.GROUP_ID.xmlName.equals(elementName)) {
                        parser.next();
                        callInfo.groupId = parser.getText();
                    }
                    else if (CallField.START_TS.xmlName.equals(elementName)) {
                        parser.next();
                        // Starting at -1 means that null or non-numeric text, which makes
                        // Long.valueOf throw, keeps the unset marker. For example, text 1700 gives
                        // 1700, and text abc gives -1.
                        long value = -1;
                        try {
                            String text = parser.getText();
                            value = Long.valueOf(text);
                        }
                        catch (Exception ex) {
                            // nothing
                        }
                        callInfo.startTs = value;
                    }
                    else if (CallField.ANSWER_TS.xmlName.equals(elementName)) {
                        parser.next();
                        long value = -1;
                        try {
                            String text = parser.getText();
                            value = Long.valueOf(text);
                        }
                        catch (Exception ex) {
                            // nothing
                        }
                        callInfo.answerTs = value;
                    }
                    else if (CallField.END_TS.xmlName.equals(elementName)) {
                        parser.next();
                        long value = -1;
                        try {
                            String text = parser.getText();
                            value = Long.valueOf(text);
                        }
                        catch (Exception ex) {
                            // nothing
                        }
                        callInfo.endTs = value;
                    }
                    else if (CallField.IS_VIDEO.xmlName.equals(elementName)) {
                        parser.next();
                        // Only text equal to true, ignoring case, gives true. Empty or missing
                        // text, or any other value such as 1, gives false.
                        boolean value = false;
                        String text = parser.getText();
                        if (!TextUtils.isEmpty(text)) {
                            value = Boolean.parseBoolean(text);
                        }
                        callInfo.isVideo = value;
                    }

                }
                else if (eventType == XmlPullParser.END_TAG) {
                    // The end tag of any of the four wire names ends the loop, not only the one
                    // for this provider's event.
                    if (CallEvent.PEER_CALL_START.wireName.equals(elementName)
                            || CallEvent.PEER_CALL_END.wireName.equals(elementName)
                            || CallEvent.GROUP_CALL_START.wireName.equals(elementName)
                            || CallEvent.GROUP_CALL_END.wireName.equals(elementName)) {
                        done = true;
                    }
                }
            }
            return callInfo;
        }
    }


    /**
     * Element names of the call fields that the provider recognises.
     */
    enum CallField {
        EVENT_ID("eventid"),
        CALL_ID("callid"),
        CALLER_JID("callerjid"),
        PEER_JID("peerjid"),
        GROUP_ID("groupid"),
        START_TS("startts"),
        ANSWER_TS("answerts"),
        END_TS("endts"),
        IS_VIDEO("is_video");

        final String xmlName;

        CallField(String name) {
            xmlName = name;
        }
    }
}
