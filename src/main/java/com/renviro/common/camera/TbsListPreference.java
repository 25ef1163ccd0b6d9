package com.renviro.common.camera;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

import com.renviro.common.util.Log;

import java.util.Arrays;

/**
 * A list preference that can write its state to the app's log.
 */
public class TbsListPreference extends ListPreference {

    public TbsListPreference(Context context) {
        super(context);
    }

    public TbsListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Logs the key, the value and the values it offers. */
    public void print() {
        Log.d("TbsListPreference", getKey() + "=" + getValue() + " of "
                + Arrays.toString(getEntryValues()));
    }
}
