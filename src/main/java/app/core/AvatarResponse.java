package app.core;

/**
 * The body of an avatar request made with base64=true: the picture as Base64 text, empty when
 * there is none.
 */
public class AvatarResponse {
    public String content;
}
