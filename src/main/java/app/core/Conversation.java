/*
 * Conversation record assembled through ConversationBuilder. Callers set the builder's public
 * fields and call build(), which passes every value to the package-private constructor in one
 * positional call. Apart from labels and the private id, all fields are final and set once. The
 * lists and the icon byte array are stored as the same objects the builder held, so changes made
 * to them through the builder afterwards also show in the conversation.
 */
package app.core;

import java.util.List;

public final class Conversation extends Model {
    /**
     * The only public field that can be reassigned after construction.
     */
    public List<String> labels;

    private String id;

    public final String subtitle;
    public final String title;
    public final String cachedTitle;

    public final String description;
    public final String avatarUrl;
    public final String inviteCode;
    public final String ownerJid;
    public final String themeName;

    public final byte[] iconBytes;

    public final ForwardMode visibility;
    public final Audience permissions;
    public final ShareInfo category;

    public final boolean archived;

    public final long createdTs;

    public final long lastActivityTs;
    public final long mutedUntilTs;

    public final int unreadCount;

    public final List<Tag> participants;

    /**
     * Mutable staging object. Each field starts at Java's default of null, 0 or false, and build()
     * takes whatever is set at that moment. For example, an unset title arrives as null and an
     * unset unreadCount as 0.
     */
    public static final class ConversationBuilder {
        public boolean archived;

        public byte[] iconBytes;

        public ShareInfo category;

        public String cachedTitle;
        public String inviteCode;
        public String avatarUrl;
        public String description;
        public String id;
        public String ownerJid;
        public String subtitle;
        public String themeName;
        public String title;

        public ForwardMode visibility;
        public Audience permissions;

        public List<Tag> participants;
        public List<String> labels;

        public int unreadCount;

        public long lastActivityTs;
        public long createdTs;
        public long mutedUntilTs;

        public ConversationBuilder() {
        }

        /**
         * Arguments are positional and follow the constructor's parameter order, not the field
         * order above: cachedTitle comes first and archived last. A new field must go into the
         * matching slot in both lists. Otherwise values of the same type, such as the String
         * fields, land in the wrong field without a compile error.
         */
        public final Conversation build() {
            return new Conversation(
                    this.cachedTitle,
                    this.id,
                    this.ownerJid,
                    this.inviteCode,
                    this.avatarUrl,
                    this.subtitle,
                    this.title,
                    this.iconBytes,
                    this.createdTs,
                    this.category,
                    this.themeName,
                    this.participants,
                    this.unreadCount,
                    this.lastActivityTs,
                    this.visibility,
                    this.mutedUntilTs,
                    this.labels,
                    this.description,
                    this.permissions,
                    this.archived);
        }
    }

    /**
     * Package-private, so code outside app.core can get a Conversation only through the builder.
     */
    Conversation (
            String cachedTitle,
            String id,
            String ownerJid,
            String inviteCode,
            String avatarUrl,
            String subtitle,
            String title,
            byte[] iconBytes,
            long createdTs,
            ShareInfo category,
            String themeName,
            List<Tag> participants,
            int unreadCount,
            long lastActivityTs,
            ForwardMode visibility,
            long mutedUntilTs,
            List<String> labels,
            String description,
            Audience permissions,
            boolean archived) {

        // Each argument is stored as given, with no null checks and no defaults.
        this.cachedTitle = cachedTitle;
        this.id = id;
        this.ownerJid = ownerJid;
        this.inviteCode = inviteCode;
        this.avatarUrl = avatarUrl;
        this.subtitle = subtitle;
        this.title = title;
        this.iconBytes = iconBytes;
        this.createdTs = createdTs;
        this.category = category;
        this.themeName = themeName;
        this.participants = participants;
        this.unreadCount = unreadCount;
        this.lastActivityTs = lastActivityTs;
        this.visibility = visibility;
        this.mutedUntilTs = mutedUntilTs;
        this.labels = labels;
        this.description = description;
        this.permissions = permissions;
        this.archived = archived;
    }
}
