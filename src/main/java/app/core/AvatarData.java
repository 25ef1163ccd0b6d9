package app.core;

/**
 * A contact's avatar body: the same shape as a group's, under the name ContactApi returns.
 */
public class AvatarData extends AvatarResponse {
}
