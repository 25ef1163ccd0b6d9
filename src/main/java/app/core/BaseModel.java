package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The part every JSON answer of the server shares: the error object it carries when a request
 * fails.
 */
public class BaseModel {
    @SerializedName("error")
    public ErrorResponse.ErrorDetail error;
}
