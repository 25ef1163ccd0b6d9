/*
 * Parses JID text into prefix, user id, device id, host and optional resource with one anchored
 * pattern. Only user id and device id are exposed, and getBareJid rebuilds the dotted first part.
 */
package app.core;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Jid2 {
   /**
    * E.g. "ab.user_1.dev1@host/res" gives prefix "ab", user "user_1", device "dev1", host "host",
    * resource "res"; without "/..." the resource is null.
    */
   private static final Pattern JID_PATTERN = Pattern.compile("([a-z]{1,3})\\.([0-9a-z_]{2,15})\\.([0-9a-z_]{2,15})\\@([^/]+)(?:\\/(.+))?");
   private String host;
   private String prefix;
   private String resource;
   public String userId;
   public String deviceId;

   private Jid2(String prefix, String userId, String deviceId, String host, String resource) {
      this.prefix = prefix;
      this.userId = userId;
      this.deviceId = deviceId;
      this.host = host;
      this.resource = resource;
   }

   public final String getBareJid() {
      return this.prefix + "." + this.userId + "." + this.deviceId;
   }

   public static Jid2 parse(String text) throws JidFormatException {
      if (text == null) {
         throw new JidFormatException("JID cannot be null");
      } else {
         Matcher matcher = JID_PATTERN.matcher(text);
         if (matcher.matches()) {
            return new Jid2(matcher.group(1), matcher.group(2), matcher.group(3), matcher.group(4), matcher.group(5));
         } else {
            throw new JidFormatException("Unable to parse JID: " + text);
         }
      }
   }
}
