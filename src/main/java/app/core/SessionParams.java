package app.core;

/**
 * Each field's JSON key comes from its JsonName value, not from the Java field name.
 */
public class SessionParams {
  @JsonName(value = "session_id")
  public String sessionId;

  @JsonName(value = "query_string")
  public String queryString;

  @JsonName(value = "token")
  public String token;
}
