package app.core;

/**
 * The content part an outgoing message record carries along; nothing in the app reads fields
 * of it.
 */
public class ContentInfo {
}
