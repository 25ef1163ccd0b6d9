package app.core;

import android.os.Parcelable;

/**
 * A parcelable record that carries a secret as a char array (the enrolment's password).
 */
public interface CharDataRecord extends Parcelable {
    char[] getChars();
}
