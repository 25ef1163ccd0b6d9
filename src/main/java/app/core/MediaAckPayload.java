/*
 * ContentUpdate subtype with no added fields, used as a marker type.
 */
package app.core;

public class MediaAckPayload extends ContentUpdate {
}
