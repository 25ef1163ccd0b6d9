/*
 * Each reader here ignores its FastParser argument and keeps no state between calls, reading
 * straight from the BufferedReader, whereas the library's readers work through the parser
 * instance.
 */
package com.google.android.gms.common.server.response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Stand-in for Play services' FastParser, a streaming JSON reader. The static zza..zzg read the
 * next JSON value from the reader as an int (zza), long (zzb), big integer (zzc), float (zzd),
 * double (zze), big decimal (zzf) or string (zzg), and zza with a flag a boolean (the flag
 * allowing it in quotes). The character after the value is left unread; JSON null gives null.
 */
public class FastParser {
    /**
     * Reads one value with a parser.
     */
    public interface If<O> {
        O ˎ(FastParser parser, BufferedReader reader) throws ParseException, IOException;
    }

    /**
     * The text is not the JSON value wanted.
     */
    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }

        public ParseException(Throwable cause) {
            super(cause);
        }
    }

    public static Integer zza(FastParser parser, BufferedReader reader) throws ParseException, IOException {
        String token = readToken(reader, false);
        try {
            return token == null ? null : Integer.valueOf(token);
        } catch (NumberFormatException e) {
            throw new ParseException(e);
        }
    }

    public static Long zzb(FastParser parser, BufferedReader reader) throws ParseException, IOException {
        String token = readToken(reader, false);
        try {
            return token == null ? null : Long.valueOf(token);
        } catch (NumberFormatException e) {
            throw new ParseException(e);
        }
    }

    public static BigInteger zzc(FastParser parser, BufferedReader reader) throws ParseException, IOException {
        String token = readToken(reader, true);
        try {
            return token == null ? null : new BigInteger(token);
        } catch (NumberFormatException e) {
            throw new ParseException(e);
        }
    }

    public static Float zzd(FastParser parser, BufferedReader reader) throws ParseException, IOException {
        String token = readToken(reader, false);
        try {
            return token == null ? null : Float.valueOf(token);
        } catch (NumberFormatException e) {
            throw new ParseException(e);
        }
    }

    public static Double zze(FastParser parser, BufferedReader reader) throws ParseException, IOException {
        String token = readToken(reader, false);
        try {
            return token == null ? null : Double.valueOf(token);
        } catch (NumberFormatException e) {
            throw new ParseException(e);
        }
    }

    public static BigDecimal zzf(FastParser parser, BufferedReader reader) throws ParseException, IOException {
        String token = readToken(reader, true);
        try {
            return token == null ? null : new BigDecimal(token);
        } catch (NumberFormatException e) {
            throw new ParseException(e);
        }
    }

    public static String zzg(FastParser parser, BufferedReader reader) throws ParseException, IOException {
        return readToken(reader, true);
    }

    public static Serializable zza(FastParser parser, BufferedReader reader, boolean quoted) throws ParseException, IOException {
        String token = readToken(reader, quoted);
        if (token == null) {
            return null;
        }
        if (token.equals("true")) {
            return Boolean.TRUE;
        }
        if (token.equals("false")) {
            return Boolean.FALSE;
        }
        throw new ParseException("Expected a boolean, found " + token);
    }

    /**
     * The next value as text: a string in quotes (unescaped), else the bare word up to the next
     * delimiter; null for JSON null.
     */
    private static String readToken(BufferedReader reader, boolean allowQuoted) throws ParseException, IOException {
        int c;
        do {
            c = reader.read();
        } while (c != -1 && Character.isWhitespace(c));
        if (c == -1) {
            throw new ParseException("Unexpected end of input");
        }
        StringBuilder token = new StringBuilder();
        if (c == '"') {
            if (!allowQuoted) {
                throw new ParseException("Unexpected string");
            }
            while ((c = reader.read()) != '"') {
                if (c == -1) {
                    throw new ParseException("Unterminated string");
                }
                if (c == '\\') {
                    c = reader.read();
                    switch (c) {
                        case 'n':
                            token.append('\n');
                            break;
                        case 't':
                            token.append('\t');
                            break;
                        case 'r':
                            token.append('\r');
                            break;
                        case 'b':
                            token.append('\b');
                            break;
                        case 'f':
                            token.append('\f');
                            break;
                        case 'u':
                            char[] hex = new char[4];
                            if (reader.read(hex) != 4) {
                                throw new ParseException("Bad escape");
                            }
                            token.append((char) Integer.parseInt(new String(hex), 16));
                            break;
                        case -1:
                            throw new ParseException("Unterminated string");
                        default:
                            token.append((char) c);
                    }
                } else {
                    token.append((char) c);
                }
            }
            return token.toString();
        }
        token.append((char) c);
        while (true) {
            reader.mark(1);
            c = reader.read();
            if (c == -1 || c == ',' || c == '}' || c == ']' || Character.isWhitespace(c)) {
                if (c != -1) {
                    reader.reset();
                }
                break;
            }
            token.append((char) c);
        }
        String text = token.toString();
        return text.equals("null") ? null : text;
    }
}
