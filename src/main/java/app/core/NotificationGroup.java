/*
 * Fixed set of notification groups, each holding a constant id string in groupId for grouping
 * notifications.
 */
package app.core;

public enum NotificationGroup {
    GROUP_SERVICES("group_id_ontalk"),
    GROUP_CHATS("group_id_ontalk_chats"),
    GROUP_VOICE("group_id_ontalk_voice"),
    GROUP_OTHERS("group_id_ontalk_others");
    
    public final String groupId;

    private NotificationGroup(String groupId) {
        this.groupId = groupId;
    }
}
