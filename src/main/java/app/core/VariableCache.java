package app.core;

/**
 * The linear system's variables by id.
 */
final class VariableCache {
    Variable[] variables = new Variable[32];
}
