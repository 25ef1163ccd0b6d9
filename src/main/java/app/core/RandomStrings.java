/*
 * Builds random strings of letters and digits from one shared SecureRandom.
 */
package app.core;

import java.security.SecureRandom;

public final class RandomStrings {

  private static final SecureRandom RANDOM = new SecureRandom();

  public RandomStrings() {}

  /**
   * The array is filled from the last index down to the first. A length of 0 returns an empty
   * string and a negative length throws.
   */
  public static String randomString(int length) {
    if (length == 0) {
      return "";
    } else if (length < 0) {
      throw new IllegalArgumentException("Requested random string length " + length + " is less than 0.");
    } else {
      char[] result = new char[length];
      SecureRandom random = RANDOM;
      int i = length;
      while (i-- != 0) {
        // Each draw falls in the range 32 to 122. A draw that is not a letter or digit reaches the
        // i++ below, which cancels the loop's decrement, so the same slot is drawn again.
        char newChar = (char) (random.nextInt(91) + 32);
        if (Character.isLetter(newChar) || Character.isDigit(newChar)) {
          if (newChar >= 56320 && newChar <= 57343) {
            if (i != 0) {
              result[i] = newChar;
              i--;
              result[i] = (char) (random.nextInt(128) + 55296);
              continue;
            }
          } else if (newChar >= 55296 && newChar <= 56191) {
            if (i != 0) {
              result[i] = (char) (random.nextInt(128) + 56320);
              i--;
              result[i] = newChar;
              continue;
            }
          } else if (newChar < 56192 || newChar > 56319) {
            result[i] = newChar;
            continue;
          }
        }
        i++;
      }
      return new String(result);
    }
  }
}
