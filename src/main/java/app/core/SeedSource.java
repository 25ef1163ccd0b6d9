package app.core;

/**
 * Seed for the software random source; the platform's SecureRandom seeds itself, so it carries
 * nothing.
 */
final class SeedSource {
}
