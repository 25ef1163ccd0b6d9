/*
 * After a true Boolean result, sends the stored text as a plaintext message through the host's SIP
 * client session, skipping the send when there is no session. An ErrorCodeException from the send
 * becomes a long toast: a generic error string followed by a code-specific reason. Null or false
 * results, errors and completion do nothing.
 */
package app.core;

import android.widget.Toast;

final class TextSaveCallback implements ResultCallback2 {
    private ConversationBaseActivity host;
    private String text;

    TextSaveCallback(ConversationBaseActivity host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public final void onSuccess(Object obj) {
        Boolean valueOf = (Boolean) obj;
        if (valueOf != null && valueOf.booleanValue()) {
            try {
                SipClient client = this.host.sipClient;
                String message = this.text;
                if (client.session != null) {
                    client.session.messagePlaintext(message);
                }
            } catch (ErrorCodeException e) {
                ConversationBaseActivity conversationBaseActivity = this.host;
                String string = this.host.getString(2131361933) + ": ";
                // Codes 1 to 4 each append their own reason string. Any other code leaves only the
                // generic prefix ending in ": ".
                switch (e.code) {
                    case 1:
                        string = new StringBuilder().append(string).append(this.host.getString(2131362143)).toString();
                        break;
                    case 2:
                        string = new StringBuilder().append(string).append(this.host.getString(2131362408)).toString();
                        break;
                    case 3:
                        string = new StringBuilder().append(string).append(this.host.getString(2131362826)).toString();
                        break;
                    case 4:
                        string = new StringBuilder().append(string).append(this.host.getString(2131361965)).toString();
                        break;
                    default:
                        break;
                }
                // Duration 1 is Toast.LENGTH_LONG, which gives the combined message more time on
                // screen.
                Toast.makeText(conversationBaseActivity, string, 1).show();
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onComplete() {
    }
}
