package app.core;

import app.core.ln;

/**
 * Adds only httpStatusCode to BaseModel. As an int field, it starts at 0.
 */
public class StatusPayload extends BaseModel {
    @ln(ॱ = "http_status_code")
    public int httpStatusCode;
}
