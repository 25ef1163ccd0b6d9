/*
 * Interface for objects that hand back a ParsedValue through getResult.
 */
package app.core;

public interface ResultProvider
{
    ParsedValue getResult();
}
