/*
 * Gson maps the JSON keys session_id, query_string and token onto these fields.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class SessionParams {
  @SerializedName("session_id")
  public String sessionId;

  @SerializedName("query_string")
  public String queryString;

  @SerializedName("token")
  public String token;
}
