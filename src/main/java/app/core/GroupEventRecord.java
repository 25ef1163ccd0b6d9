package app.core;

import java.util.List;

/**
 * A group event (created, members added or removed, admin, subject, settings, admins, photo) as
 * the XMPP service hands it to the message manager, which writes it into the group as an event
 * message.
 */
public final class GroupEventRecord implements XmppEvent {

    /** The event kinds, numbered as the message manager's switch takes them. */
    public static final class Type {
        public static final int CREATED = 1;
        public static final int MEMBERS_ADDED = 2;
        public static final int MEMBERS_REMOVED = 3;
        public static final int ADMIN_CHANGED = 4;
        public static final int SUBJECT_CHANGED = 5;
        public static final int SETTING_CHANGED = 6;
        public static final int ADMINS_CHANGED = 7;
        public static final int PHOTO_CHANGED = 8;
        public static final int PHOTO_REMOVED = 9;
        public static final int OTHER = 10;

        private Type() {
        }
    }

    /** The event's own id, which the event message takes. */
    public final String messageId;
    public final String groupId;
    public final int type;
    public final long timestamp;
    public final String actorJid;
    /** The new subject. */
    public final String groupName;
    /** The new admin. */
    public final String targetJid;
    /** The group's message validity (self-destruct timer) in seconds. */
    public final int timerSeconds;
    public final List members;
    public final List promotedJids;
    public final List demotedJids;

    GroupEventRecord(Builder builder) {
        this.messageId = builder.eventId;
        this.groupId = builder.groupJid;
        this.type = builder.type;
        this.timestamp = builder.timestamp;
        this.actorJid = builder.actorJid;
        this.groupName = builder.subject;
        this.targetJid = builder.admin;
        this.timerSeconds = builder.messageValidity;
        this.members = builder.members;
        this.promotedJids = builder.promoted;
        this.demotedJids = builder.demoted;
    }

    public static final class Builder {
        public long timestamp;
        public int type;
        public String eventId;
        public String actorJid;
        public String subject;
        public List members;
        public String groupJid;
        public int messageValidity;
        public String admin;
        public List promoted;
        public List demoted;

        public GroupEventRecord build() {
            return new GroupEventRecord(this);
        }
    }
}
