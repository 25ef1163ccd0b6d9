package app.core;

/**
 * A plain mutable holder. Unset booleans start false, count starts at 0 and title starts null.
 */
public final class ListOptions {
	public String title;
	public boolean notifications = true;
	public boolean vibrate = false;
	public boolean sound = false;
	public int count;
	public boolean enabled;
	public boolean pinned;
	public boolean visible;
	public boolean muted;
	/** Whether a contact's menu offers blocking and a group invite. */
	public boolean blockEnabled;
	public boolean groupControlsEnabled = true;
	/** What a picking list shows beside its contacts. */
	public boolean showChips;
	public boolean showGroups;
	public boolean showBroadcasts;
	public boolean showRecent;
	public boolean showEmptyText;
	public boolean showFavorites;
	public boolean showInvite;
}
