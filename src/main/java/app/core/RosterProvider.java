/*
 * Parses roster query results the way Smack's RosterPacketProvider does, but also reads a ts
 * attribute from each item. parse walks the query element: each item start tag becomes a
 * RosterItem with jid, name, timestamp, pending flag, subscription type, approval flag and group
 * names, and is then added to a RosterPacket. An inner loop consumes the item's children up to the
 * item's own end tag, and the outer loop stops at the query end tag found at the starting depth.
 * RosterItem reports its name with the timestamp appended after a tab.
 */
package app.core;

import java.io.IOException;

import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.roster.provider.RosterPacketProvider;
import org.jivesoftware.smack.util.ParserUtils;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RosterProvider extends RosterPacketProvider
{
    static
    {
        new RosterProvider();
    }

    @Override
    public RosterPacket parse(XmlPullParser parser,
                              int initialDepth) throws IOException, XmlPullParserException
    {
        RosterPacket roster = new RosterPacket();
        // The version comes from the ver attribute of the query tag, so parse must start with the
        // parser on that tag.
        roster.setVersion(parser.getAttributeValue("", "ver"));
        outerloop:
        while (true)
        {
            int eventType = parser.next();

            switch (eventType)
            {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // Start tags other than item are ignored at this level.
                    switch (name)
                    {
                        case "item":
                            ParserUtils.assertAtStartTag(parser, "item");
                            // The item's depth lets the inner loop tell the item's own end tag
                            // apart from a child's end tag.
                            final int itemDepth = parser.getDepth();
                            final String jidAttribute = parser.getAttributeValue("", "jid");
                            final String name1 = parser.getAttributeValue("", "name");
                            final String timestamp = parser.getAttributeValue("", "ts");
                            // bareFrom turns the jid attribute into a bare JID; an invalid value
                            // makes it throw out of parse.
                            BareJid jid = JidCreate.bareFrom(jidAttribute);
                            RosterItem item = new RosterItem(jid, name1);
                            // Written straight into the inner class's package-visible field, which
                            // getName reads later.
                            item.timestamp = timestamp;
                            // The pending flag is true only when ask equals subscribe; a missing
                            // attribute gives false.
                            item.setSubscriptionPending("subscribe".equals(parser.getAttributeValue("", "ask")));
                            // The raw subscription attribute is handed to ItemType.fromString,
                            // null included when it is absent.
                            item.setItemType(RosterPacket.ItemType.fromString(parser.getAttributeValue("", "subscription")));
                            // approved falls back to false when the attribute is absent.
                            item.setApproved(ParserUtils.getBooleanAttribute(parser, "approved", false));

                            // Loop through the possible rosterItem tags
                            innerloop:
                            while (true)
                            {
                                eventType = parser.next();

                                switch (eventType)
                                {
                                    case XmlPullParser.START_TAG:
                                        name = parser.getName();
                                        switch (name)
                                        {
                                            case "group":
                                                String groupName = parser.nextText();
                                                // Null, empty or whitespace-only group names are
                                                // skipped, so a blank group tag adds nothing.
                                                if (groupName != null && groupName.trim().length() > 0)
                                                {
                                                    item.addGroupName(groupName);
                                                }
                                                break;
                                        }
                                        break;
                                    case XmlPullParser.END_TAG:
                                        // End tags of deeper children fail the depth check and are
                                        // passed over; nextText has already consumed each group's
                                        // end tag.
                                        if (parser.getDepth() == itemDepth)
                                        {
                                            ParserUtils.assertAtEndTag(parser);
                                            // break out of the loop which parses the child tags
                                            break innerloop;
                                        }
                                        break;
                                }
                            }
                            // Add the entry
                            roster.addRosterItem(item);
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    switch (parser.getName())
                    {
                        case "query":
                            // Checking the depth as well as the name keeps a query end tag at
                            // another depth from ending the walk early.
                            if (parser.getDepth() == initialDepth)
                            {
                                break outerloop;
                            }
                            break;
                    }
                    break;
            }
        }
        return roster;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing RosterProvider, which parse
     * supplies as this.
     */
    public final class RosterItem extends RosterPacket.Item
    {
        String timestamp;

        public RosterItem(BareJid user, String name)
        {
            super(user, name);
        }

        @Override
        public String getName()
        {
            // Joins name and timestamp with a tab, e.g. name x with ts 17 gives x, a tab, then 17;
            // a missing part is printed as null.
            return super.getName() + "\t" + timestamp;
        }
    }
}
