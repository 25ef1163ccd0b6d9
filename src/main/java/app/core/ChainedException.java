/*
 * Checked exception that can carry an IOException next to its own message and reports both.
 * toString and each printStackTrace variant print this exception first, then a separator line,
 * then the inner one. The inner exception is kept in its own field, not passed to Exception as the
 * cause.
 */
package app.core;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

public class ChainedException extends Exception {
    private final IOException innerException;

    public ChainedException(String message) {
        this(message, null);
    }

    public ChainedException(IOException innerException) {
        this(null, innerException);
    }

    /**
     * Either argument may be null; each public constructor supplies exactly one of them.
     */
    private ChainedException(String message, IOException innerException) {
        super(message);
        this.innerException = innerException;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        if (innerException != null) {
            sb.append("\n");
            sb.append("--- inner exception ---");
            sb.append("\n");
            sb.append(innerException.toString());
        }
        return sb.toString();
    }

    @Override
    public void printStackTrace(PrintStream s) {
        super.printStackTrace(s);
        if (innerException != null) {
            s.println("--- inner exception ---");
            innerException.printStackTrace(s);
        }
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        if (innerException != null) {
            s.println("--- inner exception ---");
            innerException.printStackTrace(s);
        }
    }

    /**
     * Routes to the PrintStream overload so output to System.err also includes the inner trace.
     */
    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }
}
