package app.core;

import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import android.support.v4.util.Pair;

/**
 * Group event IQ of type set whose child element name is the event name. Fields the XML does not
 * supply stay null, and timestamp stays 0.
 */
public class GroupEventIq extends org.jivesoftware.smack.packet.IQ
{
    /**
     * Parses group event payloads into a GroupEventIq tagged with the event type given at
     * construction.
     */
    public static final class GroupEventProvider extends IQProvider
    {

        private final GroupEventType iqFactory;

        @Override
        public final Element parse(XmlPullParser xmlpullparser, int initialDepth)
            throws IOException, XmlPullParserException
        {
            return parseEvent(xmlpullparser);
        }

        public GroupEventProvider(GroupEventType groupeventtype)
        {
            iqFactory = groupeventtype;
        }

        // Reads child elements until the closing tag of a known group event.
        private GroupEventIq parseEvent(XmlPullParser xmlpullparser)
            throws IOException, XmlPullParserException
        {
            // Unknown start tags are skipped without reading their content.
            GroupEventIq groupeventiq = new GroupEventIq(iqFactory);
            boolean done = false;
            while (!done)
            {
                // 2 and 3 are XmlPullParser START_TAG and END_TAG.
                int event = xmlpullparser.next();
                String name = xmlpullparser.getName();
                if (event == 2)
                {
                    if (GroupEventTag.EVENT_ID.tagName.equals(name))
                    {
                        // Steps onto the text node; an empty element leaves the parser on its end
                        // tag instead.
                        xmlpullparser.next();
                        groupeventiq.eventId = xmlpullparser.getText();
                    } else
                    if (GroupEventTag.TIMESTAMP.tagName.equals(name))
                    {
                        xmlpullparser.next();
                        long timestamp;
                        try
                        {
                            // Missing or non-numeric text gives -1; for example "123" gives 123
                            // and "abc" gives -1.
                            timestamp = Long.valueOf(xmlpullparser.getText()).longValue();
                        }
                        catch (Exception exception)
                        {
                            timestamp = -1L;
                        }
                        groupeventiq.timestamp = timestamp;
                    } else
                    if (GroupEventTag.GROUP_ID.tagName.equals(name))
                    {
                        xmlpullparser.next();
                        groupeventiq.groupId = xmlpullparser.getText();
                    } else
                    if (GroupEventTag.ACTOR.tagName.equals(name))
                    {
                        xmlpullparser.next();
                        groupeventiq.actor = xmlpullparser.getText();
                    } else
                    if (GroupEventTag.ADMIN.tagName.equals(name))
                    {
                        xmlpullparser.next();
                        groupeventiq.admin = xmlpullparser.getText();
                    } else
                    if (GroupEventTag.SUBJECT.tagName.equals(name))
                    {
                        xmlpullparser.next();
                        groupeventiq.subject = xmlpullparser.getText();
                    } else
                    if (GroupEventTag.SETTINGS.tagName.equals(name))
                    {
                        // Settings and participant parsing read through their own end tag, so this
                        // loop resumes after it.
                        groupeventiq.settings = parseSettings(xmlpullparser);
                    } else
                    if (GroupEventTag.PARTICIPANTS.tagName.equals(name))
                    {
                        groupeventiq.participants = parseParticipants(xmlpullparser, GroupEventTag.PARTICIPANTS);
                    } else
                    if (GroupEventTag.OLD_ADMIN.tagName.equals(name))
                    {
                        xmlpullparser.next();
                        groupeventiq.oldAdmin = xmlpullparser.getText();
                    } else
                    if (GroupEventTag.OLD_SETTINGS.tagName.equals(name))
                    {
                        groupeventiq.oldSettings = parseSettings(xmlpullparser);
                    } else
                    if (GroupEventTag.PROMOTED.tagName.equals(name))
                    {
                        groupeventiq.promoted = parseParticipants(xmlpullparser, GroupEventTag.PROMOTED);
                    } else
                    if (GroupEventTag.DEMOTED.tagName.equals(name))
                    {
                        groupeventiq.demoted = parseParticipants(xmlpullparser, GroupEventTag.DEMOTED);
                    }
                    continue;
                }
                // Parsing stops at the end tag of any of the nine event names, not only this
                // provider's own type.
                if (event == 3 && (GroupEventType.GROUP_CREATED.eventName.equals(name) || GroupEventType.MEMBERS_ADDED.eventName.equals(name) || GroupEventType.MEMBERS_REMOVED.eventName.equals(name) || GroupEventType.ADMIN_CHANGED.eventName.equals(name) || GroupEventType.SUBJECT_CHANGED.eventName.equals(name) || GroupEventType.SETTING_CHANGED.eventName.equals(name) || GroupEventType.ADMINS_CHANGED.eventName.equals(name) || GroupEventType.GROUP_PHOTO_CHANGED.eventName.equals(name) || GroupEventType.GROUP_PHOTO_REMOVED.eventName.equals(name)))
                {
                    done = true;
                }
            }
            return groupeventiq;
        }

        /**
         * Collects the text of every jid child until the end tag named by groupeventtag; an empty
         * list when there is none.
         */
        private static ArrayList parseParticipants(XmlPullParser xmlpullparser, GroupEventTag groupeventtag)
            throws IOException, XmlPullParserException
        {
            ArrayList arraylist = new ArrayList<>();
            boolean done = false;
            while (!done)
            {
                int event;
                if ((event = xmlpullparser.next()) == 2 && "jid".equals(xmlpullparser.getName()))
                {
                    // nextText leaves the parser on the jid end tag, so the next call moves past
                    // it.
                    arraylist.add(xmlpullparser.nextText());
                    continue;
                }
                if (event == 3 && groupeventtag.tagName.equals(xmlpullparser.getName()))
                {
                    done = true;
                }
            }
            return arraylist;
        }

        /**
         * Keeps only the message_validity setting and reads past all others. The block ends at
         * either the settings or the old_settings end tag, so this method serves both.
         */
        private static GroupSettings parseSettings(XmlPullParser xmlpullparser)
            throws IOException, XmlPullParserException
        {
            GroupSettings groupsettings = new GroupSettings();
            boolean done = false;
            while (!done)
            {
                int event;
                if ((event = xmlpullparser.next()) == 2 && "setting".equals(xmlpullparser.getName()))
                {
                    boolean settingDone = false;
                    String key = "";
                    String value = "";
                    while (!settingDone)
                    {
                        int settingEvent;
                        if ((settingEvent = xmlpullparser.next()) == 2)
                        {
                            if ("key".equals(xmlpullparser.getName()))
                            {
                                key = xmlpullparser.nextText();
                                continue;
                            }
                            if ("value".equals(xmlpullparser.getName()))
                            {
                                value = xmlpullparser.nextText();
                            }
                            continue;
                        }
                        if (settingEvent == 3 && "setting".equals(xmlpullparser.getName()))
                        {
                            settingDone = true;
                        }
                    }
                    Pair pair = new Pair<>(key, value);
                    // Keys match case-sensitively; a repeated message_validity overwrites the
                    // earlier value.
                    if (pair.first != null && ((String)pair.first).equals("message_validity"))
                    {
                        int validity;
                        try
                        {
                            // Non-integer text gives -1; for example "3600" gives 3600 and "abc"
                            // gives -1.
                            validity = Integer.parseInt((String)pair.second);
                        }
                        catch (Exception exception)
                        {
                            validity = -1;
                        }
                        groupsettings.messageValidity = validity;
                    }
                    continue;
                }
                if (event == 3 && (GroupEventTag.SETTINGS.tagName.equals(xmlpullparser.getName()) || GroupEventTag.OLD_SETTINGS.tagName.equals(xmlpullparser.getName())))
                {
                    done = true;
                }
            }
            return groupsettings;
        }
    }

    /**
     * messageValidity stays 0 when no message_validity setting appears, and is -1 when one is
     * present but not an integer.
     */
    public static final class GroupSettings
    {

        public int messageValidity;

        @Override
        public final String toString()
        {
            return (new StringBuilder("Settings{messageValidity=")).append(messageValidity).append("}").toString();
        }

        public GroupSettings()
        {
        }
    }

    /**
     * eventName serves both as the IQ child element name and as an end tag that stops parseEvent.
     */
    public static enum GroupEventType
    {
        GROUP_CREATED("chatgroup_created", 0),
        MEMBERS_ADDED("chatgroup_members_added", 1),
        MEMBERS_REMOVED("chatgroup_members_removed", 2),
        ADMIN_CHANGED("chatgroup_admin_changed", 3),
        SUBJECT_CHANGED("chatgroup_subject_changed", 4),
        SETTING_CHANGED("chatgroup_settings_changed", 5),
        ADMINS_CHANGED("chatgroup_admins_changed", 6),
        GROUP_PHOTO_CHANGED("chatgroup_photo_changed", 7),
        GROUP_PHOTO_REMOVED("chatgroup_photo_removed", 8);

        public final String eventName;
        private final int eventIndex;

        private GroupEventType(String name, int index)
        {
            eventName = name;
            eventIndex = index;
        }
    }

    /**
     * Child tag names recognised inside a group event.
     */
    static enum GroupEventTag
    {
        EVENT_ID("eventid"),
        TIMESTAMP("ts"),
        GROUP_ID("gid"),
        ACTOR("actor"),
        ADMIN("admin"),
        SUBJECT("subject"),
        SETTINGS("settings"),
        PARTICIPANTS("jids"),
        OLD_ADMIN("old_admin"),
        OLD_SETTINGS("old_settings"),
        PROMOTED("promoted"),
        DEMOTED("demoted");

        final String tagName;

        private GroupEventTag(String name)
        {
            tagName = name;
        }
    }


    public GroupSettings settings;
    public String admin;
    public String subject;
    public long timestamp;
    public String actor;
    public final GroupEventType eventType;
    public ArrayList promoted;
    public ArrayList demoted;
    public String eventId;
    public String groupId;
    public ArrayList participants;
    String oldAdmin;
    GroupSettings oldSettings;

    /**
     * Always built as a set-type IQ with the same namespace for every event type.
     */
    public GroupEventIq(GroupEventType groupeventtype)
    {
        super(groupeventtype.eventName, "com.renviro.chatgroup");
        setType(org.jivesoftware.smack.packet.IQ.Type.set);
        eventType = groupeventtype;
    }

    @Override
    protected org.jivesoftware.smack.packet.IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(org.jivesoftware.smack.packet.IQ.IQChildElementXmlStringBuilder iqchildelementxmlstringbuilder)
    {
        return null;
    }
}
