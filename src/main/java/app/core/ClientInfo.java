/*
 * Holds the channel binding, nonce and proof of a SCRAM client-final step. It also offers static
 * helpers that turn a six-digit version string into dotted form and build a device description
 * from the platform build fields.
 */
package app.core;

import android.os.Build;

public class ClientInfo {
   private String channelBinding;
   private String nonce;
   private String proof;

   public ClientInfo() {
   }

   public ClientInfo(String channelBinding, String nonce, String proof) {
      this.channelBinding = channelBinding;
      this.nonce = nonce;
      this.proof = proof;
   }

   /**
    * Each two-character group is parsed as an integer, so leading zeros drop: "120304" gives
    * "12.3.4". A length other than six throws ApiException with code 0, and non-digit groups throw
    * NumberFormatException instead.
    */
   public static String parseAppVersion(String version) throws ApiException {
      if (version.length() != 6) {
         throw new ApiException(0, "App version invalid");
      } else {
         return Integer.parseInt(version.substring(0, 2)) + "." + Integer.parseInt(version.substring(2, 4)) + "." + Integer.parseInt(version.substring(4, 6));
      }
   }

   public static String userAgent() {
      String manufacturer = Build.MANUFACTURER;
      String model = Build.MODEL;
      String release = Build.VERSION.RELEASE;
      // The case-sensitive prefix test keeps the maker from being named twice: maker "foo", model
      // "foo X1", release "11" gives "Foo X1 11", and model "X1" gives the same.
      if (model.startsWith(manufacturer)) {
         return capitalize(model) + " " + release;
      } else {
         return capitalize(manufacturer) + " " + model + " " + release;
      }
   }

   /**
    * Uppercases only the first character and leaves the rest as is; null and empty both give an
    * empty string.
    */
   private static String capitalize(String text) {
      if (text == null) {
         return "";
      } else if (text.length() == 0) {
         return "";
      } else {
         char first = text.charAt(0);
         return Character.isUpperCase(first) ? text : Character.toUpperCase(first) + text.substring(1);
      }
   }
}
