/*
 * Base for types that carry an integer code, fixed once at construction.
 */
package app.core;

abstract class CodeHolder {
    public final int code;

    public CodeHolder(int i) {
        this.code = i;
    }
}
