/*
 * Immutable snapshot of a room's metadata, member, admin and settings lists, and flags. Builder
 * exposes the same values as public mutable fields, and build() hands them to the constructor, so
 * any field left unset becomes null or 0. The lists are stored as the references passed in, so
 * later changes to them show through. Kind holds integer message-kind codes 1 to 10.
 */
package app.core;

import java.util.ArrayList;

public final class RoomInfo extends Model {

    public final String jid;
    public final int version;
    public final long createdAt;
	public final String subject;
	public final String description;
	public final String inviteLink;
	public final String avatarUrl;
	public final int flags;
	public final ArrayList members;
	public final ArrayList admins;
	public final ArrayList settings;

    public RoomInfo(String jid, int version, long createdAt, String subject, String description,
    		String inviteLink, String avatarUrl, int flags, ArrayList members, ArrayList admins,
    		ArrayList settings) {
        this.jid = jid;
        this.version = version;
        this.createdAt = createdAt;
        this.subject = subject;
        this.description = description;
        this.inviteLink = inviteLink;
        this.avatarUrl = avatarUrl;
        this.flags = flags;
        this.members = members;
        this.admins = admins;
        this.settings = settings;
    }

    public static final class Builder {
        public String jid;
        public int version;
        public long createdAt;
        public String inviteLink;
        public String avatarUrl;
        public String subject;
        public String description;
        public int flags;
        public ArrayList members;
        public ArrayList admins;
        public ArrayList settings;

        /**
         * Arguments go by name, so the constructor's order (subject and description before
         * inviteLink) need not match the Builder's field order.
         */
        public RoomInfo build() {
            return new RoomInfo(jid, version, createdAt, subject, description, inviteLink,
                    avatarUrl, flags, members, admins, settings);
        }
    }

	public static final class Kind {

		public static final int TEXT    = 1;
		public static final int IMAGE   = 2;
		public static final int AUDIO   = 3;
		public static final int VIDEO   = 4;
		public static final int FILE    = 5;
		public static final int LOCATION = 6;
		public static final int CONTACT = 7;
		public static final int STICKER = 8;
		public static final int POLL    = 9;
		public static final int CALL    = 10;

		/**
		 * Must list every Kind constant; values() reads only this array.
		 */
		private static final int[] ALL = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

		/**
		 * Returns a copy, so callers cannot change the shared array.
		 */
		public static int[] values() {
			return ALL.clone();
		}

		protected Kind() {
		}

	}

}
