/*
 * Server-final SCRAM result: the v= signature text and the settings from the response body.
 */
package app.core;

public final class ScramServerFinal extends DeviceUtils {
   public ServiceSettings response;

   public ScramServerFinal(String signature, ServiceSettings response) {
      super(signature);
      this.response = response;
   }
}
