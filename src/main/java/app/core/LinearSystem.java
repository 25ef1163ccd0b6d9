package app.core;

/**
 * One row of the linear system: the variable it defines, its constant and its weighted
 * variables.
 */
final class LinearSystem {
    Variable variable;
    float constant;
    LinearRow row;
}
