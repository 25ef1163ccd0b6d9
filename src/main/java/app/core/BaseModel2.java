package app.core;

/**
 * Base of the JSON payloads the app sends and receives on its signalling and message paths.
 */
public class BaseModel2 {
}
