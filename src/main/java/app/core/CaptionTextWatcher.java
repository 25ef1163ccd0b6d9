package app.core;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.renviro.ontalk.ui.media.CaptionInputFragment;

public final class CaptionTextWatcher

  implements TextWatcher {

  private CaptionInputFragment fragment;

  public CaptionTextWatcher(CaptionInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public final void afterTextChanged(Editable s) {

    int textLength = s.length();
    // The counter is refreshed on every edit, including edits that push the text over the limit.
    CaptionInputFragment.refreshCounter(fragment);

    // More than 255 characters turns the background to the error color. Exactly 255 is still
    // accepted and clears it to transparent.
    if (textLength > 255)
      fragment.mCaptionEditText.setBackgroundColor(CaptionInputFragment.getErrorColor(fragment));
    else fragment.mCaptionEditText.setBackgroundColor(Color.TRANSPARENT);

  }

}
