/*
 * Marker subtype of ContentUpdate that adds no fields of its own.
 */
package app.core;

public class DeleteAckPayload extends ContentUpdate {
}
