package app.core;

import com.renviro.ontalk.application.OnTalk;

/**
 * The password policy's minimum length, read once at construction; zero or less means none. The
 * context gives the rule's message.
 */
public final class LengthRule {
    public final OnTalk context;
    public final int minLength;

    public LengthRule(OnTalk context, TalkConfig config) {
        this.context = context;
        this.minLength = config.config.security.passwordPolicy.lengthRule.minLength;
    }
}
