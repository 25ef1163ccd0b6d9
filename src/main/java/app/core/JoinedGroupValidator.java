/*
 * A mapping step that passes a RoomDetails through unchanged only when its membership is JOINED;
 * any other membership throws an IllegalArgumentException that names the group's jid.
 */
package app.core;

public final class JoinedGroupValidator implements aDk {
    public static final JoinedGroupValidator INSTANCE =
            new JoinedGroupValidator();

    @Override
    public Object ˏ(Object value) {
        RoomDetails group = (RoomDetails) value;
        if (group.getMembership() != MembershipState.JOINED)
            throw new IllegalArgumentException(
                    "invalid group " + group.getJid());
        return group;
    }
}
