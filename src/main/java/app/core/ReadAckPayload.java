/*
 * ContentUpdate subtype that declares no fields of its own.
 */
package app.core;

public class ReadAckPayload extends ContentUpdate {
}
