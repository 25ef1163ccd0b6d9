package app.core;

import java.util.Map;

/**
 * Only keeps a reference to the owning BeaconPushProvider; it declares no members of its own.
 */
final class HeadersCache extends mR<Map<String, String>> {
   private BeaconPushProvider owner;

   HeadersCache(BeaconPushProvider owner) {
      this.owner = owner;
   }
}
