/*
 * A Parcelable that also exposes its content as a char array through getChars.
 */
package app.core;

import android.os.Parcelable;

public interface CharArrayParcelable extends Parcelable{

    char[] getChars();
}
