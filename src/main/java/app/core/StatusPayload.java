/*
 * Payload model carrying the HTTP status code from the http_status_code JSON field.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class StatusPayload extends BaseModel {
    @SerializedName("http_status_code")
    public int httpStatusCode;
}
