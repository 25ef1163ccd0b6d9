/*
 * Implements FastParser.If by forwarding the parser and reader to FastParser.zza with false as
 * third argument, returning its Serializable unchanged; parse and I/O exceptions propagate.
 */
package app.core;

public final class UnflaggedFastParser implements com.google.android.gms.common.server.response.FastParser.If {
    @Override
    public final java.io.Serializable ˎ(com.google.android.gms.common.server.response.FastParser fastParser, java.io.BufferedReader bufferedReader) throws com.google.android.gms.common.server.response.FastParser.ParseException, java.io.IOException {
        return com.google.android.gms.common.server.response.FastParser.zza(fastParser, bufferedReader, false);
    }
}
