/*
 * Builds the integer attribute list passed to EGL when choosing a config, asking for 8 bits each
 * of red, green and blue.
 */
package app.core;

import java.util.ArrayList;

public final class EglConfigChooser {
  private int glVersion = 2;

  // EGL attribute list: red, green and blue sizes, renderable type, terminated by EGL_NONE
  public final int[] buildConfigAttribs() {
    // Entries are key/value pairs, and the list ends with a single terminating key.
    ArrayList chooserList = new ArrayList();
    int wantedRedSize = 8;
    chooserList.add(12324);
    chooserList.add(wantedRedSize);
    int wantedGreenSize = 8;
    chooserList.add(12323);
    chooserList.add(wantedGreenSize);
    int wantedBlueSize = 8;
    chooserList.add(12322);
    chooserList.add(wantedBlueSize);
    // glVersion is private and stays 2 in this class, so the value 4 is added; the three color
    // pairs, this pair and the terminator give 9 entries.
    if (glVersion == 2 || glVersion == 3) {
      Integer glBit = null;
      if (glVersion == 3) {
        glBit = 64;
      } else {
        glBit = 4;
      }
      chooserList.add(12352);
      chooserList.add(glBit);
    }
    chooserList.add(12344);
    int[] numArray = new int[chooserList.size()];
    for (int i = 0; i < numArray.length; ++i) {
      numArray[i] = (int) ((Integer) chooserList.get(i)).intValue();
    }
    return numArray;
  }
}
