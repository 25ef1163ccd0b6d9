package com.shockwave.pdfium;

import java.io.IOException;

/**
 * Stand-in for pdfium's PdfPasswordException, the I/O error of content that the given secret
 * does not open. The code raises it when a stored MAC does not match the computed one, naming
 * the part that failed and both MACs.
 */
public class PdfPasswordException extends IOException {
    private final byte[] expected;
    private final byte[] actual;

    public PdfPasswordException(String part, byte[] expected, byte[] actual) {
        super(part + ": MAC mismatch");
        this.expected = expected == null ? null : expected.clone();
        this.actual = actual == null ? null : actual.clone();
    }

    public byte[] getExpected() {
        return expected == null ? null : expected.clone();
    }

    public byte[] getActual() {
        return actual == null ? null : actual.clone();
    }
}
