/*
 * Parses an authentication header into an AuthHeader of sid, decoded data and scheme. With
 * hasScheme, the first whitespace-separated word becomes the scheme, and the rest is split on
 * commas into trimmed key=value pairs. Both data and sid must be present and non-empty, otherwise
 * MalformedHeaderException is thrown; data goes through HeaderDecoder first.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;

public final class HeaderParser extends F2ResponseParser {
   public static AppResources.AuthHeader parse(String header, boolean hasScheme) throws MalformedHeaderException {
      String scheme = "";
      String value = header;
      String[] parts;
      if (hasScheme) {
         // The limit of 2 keeps later spaces in the value: "TBS sid=1, data=x" gives scheme "TBS"
         // and value "sid=1, data=x".
         parts = header.split("\\s+", 2);
         if (parts.length != 2) {
            throw new MalformedHeaderException("Header does not have scheme");
         }

         scheme = parts[0];
         value = parts[1];
      }

      HashMap params = new HashMap();
      parts = value.split(",");
      int count = parts.length;
      int index = 0;

      while(true) {
         if (index >= count) {
            String data = (String)params.get("data");
            if (data == null || TextUtils.isEmpty(data)) {
               throw new MalformedHeaderException("F2 response header should have data value");
            }

            data = HeaderDecoder.decode(data);
            String sid = (String)params.get("sid");
            if (sid != null && !TextUtils.isEmpty(sid)) {
               return new AppResources.AuthHeader(sid, data, scheme);
            }

            throw new MalformedHeaderException("F2 response header should have sid value");
         }

         String pair = parts[index];
         int separator = pair.indexOf("=");
         // Pieces with no "=" or starting with "=" are skipped, and a repeated key keeps its last
         // value.
         if (separator > 0) {
            params.put(pair.substring(0, separator).trim(), pair.substring(separator + 1).trim());
         }

         ++index;
      }
   }
}
