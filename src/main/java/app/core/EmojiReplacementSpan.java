package app.core;

/**
 * Marks the range of one emoji found by EmojiParser; the text view replaces it with a drawn span.
 */
public final class EmojiReplacementSpan {
}
