package app.core;

/**
 * Sends the name under the snake_case key "external_username".
 */
public class ExternalUser {

    /** The external username. */
    @JsonKey(name = "external_username") private String externalUsername;

    public ExternalUser(String externalUsername) {
        this.externalUsername = externalUsername;
    }
}
