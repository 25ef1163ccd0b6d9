/*
 * Declares one method, count, which implementers use to report an int.
 */
package app.core;

public interface Countable
{
    int count();
}
