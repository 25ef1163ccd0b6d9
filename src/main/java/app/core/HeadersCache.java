/*
 * Gson TypeToken subclass that captures Map<String, String>; the subclass form keeps the generic
 * type that erasure would otherwise drop.
 */
package app.core;

import java.util.Map;
import com.google.gson.reflect.TypeToken;

final class HeadersCache extends TypeToken<Map<String, String>> {
   private BeaconPushProvider owner;

   HeadersCache(BeaconPushProvider owner) {
      this.owner = owner;
   }
}
