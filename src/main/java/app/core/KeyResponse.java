package app.core;

/**
 * Holds only the value sent under the snake_case key "protected_key".
 */
public final class KeyResponse {
    @JsonKey(name = "protected_key") public String protectedKey;

}
