/*
 * Immutable latitude and longitude pair with degrees-minutes-seconds helpers. formatDms renders a
 * decimal degree value, and toDecimal builds a signed decimal from three Ratio parts. equals and
 * hashCode both work from the two doubles.
 */
package app.core;

import java.text.DecimalFormat;

public final class GeoCoordinate {
   public final double latitude;
   public final double longitude;

   public GeoCoordinate(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }

   public static String formatDms(double value) {
      // For example, -12.5 gives a fraction of -0.5, 30 minutes, 0 seconds and -12 degrees, so the
      // result is -12° 30' 0".
      double minutes = Math.abs(value % 1.0D * 60.0D);
      double seconds = minutes % 1.0D * 60.0D;
      double[] parts = new double[]{(double)((int)value), (double)((int)minutes), seconds};
      DecimalFormat format = new DecimalFormat("0.##");
      // Values between -1 and 0 truncate to 0 degrees and lose their sign, so a minus is prefixed;
      // for example, -0.5 renders as -0° 30' 0".
      return String.format("%s%s° %s' %s\"", value < 0.0D && parts[0] == 0.0D ? "-" : "", format.format(parts[0]), format.format(parts[1]), format.format(parts[2]));
   }

   public static Double toDecimal(Ratio degrees, Ratio minutes, Ratio seconds, boolean negative) {
      // Degrees use their absolute value, so the sign comes only from negative; for example, 10,
      // 30 and 36 with negative set gives -10.51. A NaN sum returns null.
      double value = Math.abs(degrees.doubleValue()) + minutes.doubleValue() / 60.0D + seconds.doubleValue() / 3600.0D;
      Double result;
      if (Double.isNaN(value)) {
         result = null;
      } else if (negative) {
         result = value * -1.0D;
      } else {
         result = value;
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other != null && this.getClass() == other.getClass()) {
            GeoCoordinate coordinate = (GeoCoordinate)other;
            if (Double.compare(coordinate.latitude, this.latitude) != 0 || Double.compare(coordinate.longitude, this.longitude) != 0) {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      byte zero = 0;
      long bits;
      // A zero coordinate hashes as zero bits, so 0.0 and -0.0 share a hash even though
      // Double.compare in equals tells them apart.
      if (this.latitude != 0.0D) {
         bits = Double.doubleToLongBits(this.latitude);
      } else {
         bits = 0L;
      }

      int hash = (int)(bits ^ bits >>> 32);
      if (this.longitude != 0.0D) {
         bits = Double.doubleToLongBits(this.longitude);
      } else {
         bits = (long)zero;
      }

      return hash * 31 + (int)(bits >>> 32 ^ bits);
   }

   @Override
   public final String toString() {
      return this.latitude + ", " + this.longitude;
   }
}
