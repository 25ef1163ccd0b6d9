/*
 * Shows the terms acceptance dialog: a congratulation text, then two tappable links joined by a
 * connecting word, then a close button. Each link is a ClickableLinkSpan that carries its own
 * listener. The dialog can't be cancelled, and its back key finishes the activity, so the close
 * button is how the user dismisses it and stays in the app.
 */
package app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;

public class PrivacyPolicyDialogFragment extends DialogFragment {
  private TextView policyText;
  private Button closeButton;

  @SuppressWarnings("ConstantConditions") @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this fragment instance when the activity is recreated.
    setRetainInstance(true);
    // Style 0 is the normal dialog style, and the privacy theme is applied on top of it.
    setStyle(0, R.style.Theme_Ontalk_Light_Dialog_Privacy);
    // Blocks touches outside and the back key from cancelling; PrivacyPolicyDialog handles back
    // instead.
    setCancelable(false);
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // getTheme() returns the style set in onCreate, so the dialog is built with it.
    return new PrivacyPolicyDialog(this, getActivity(), getTheme());
  }

  @SuppressWarnings("ConstantConditions") @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().setTitle(getString(R.string.title_conditions_acception));
    View view = inflater.inflate(R.layout.dialog_privacy, container, false);
    policyText = (TextView) view.findViewById(R.id.text_privacy_policy);
    // Html.fromHtml turns the string's markup into styled text. The links are appended after it,
    // so it must come first.
    policyText.setText(Html.fromHtml(getString(R.string.status_congrats_registrated)));
    // The terms link uses PrivacyPolicyClickListener; the privacy policy link below uses
    // PrivacyLinkClickListener.
    policyText.append(makeLinkText(getString(R.string.terms_of_use), new PrivacyPolicyClickListener(this)));
    policyText.append(getString(R.string.text_and));
    policyText.append(makeLinkText(getString(R.string.title_privacy_policy), new PrivacyLinkClickListener(this)));
    // Without LinkMovementMethod the spans would not receive taps.
    policyText.setMovementMethod(LinkMovementMethod.getInstance());
    closeButton = (Button) view.findViewById(R.id.button_privacy_ok);
    closeButton.setOnClickListener(new PrivacyDialogDismissListener(this));
    return view;
  }

  final void dismissDialog() {
    dismiss();
  }

  private SpannableString makeLinkText(String text, View.OnClickListener onClickListener) {
    ClickableLinkSpan clickableText = new ClickableLinkSpan(this, onClickListener);
    SpannableString spannableString = new SpannableString(text);
    // The span covers the whole text; an empty string yields a span of zero length.
    spannableString.setSpan(clickableText, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }
}
