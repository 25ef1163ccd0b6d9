package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small types of sign-in and enrolment (the enrolment answer, the auth header), the key codec and
 * its part validator, and the theme attribute and dimension that AsteriskSpan reads.
 */
public final class AppResources {

    private AppResources() {
    }

    /** Theme attributes read outside a styleable. */
    public static final class AttrIds {

        /** The theme's accent colour. */
        public static final int colorAccent = R.attr.colorAccent;

        private AttrIds() {
        }
    }

    /**
     * A part validator that accepts a value matching a regular expression as a whole; also holds
     * the padding dimension of AsteriskSpan.
     */
    public static final class DimenIds implements Validator {

        /** Padding around the asterisk of AsteriskSpan. */
        public static final int padding_asterisk = R.dimen.padding_asterisk;

        public final String name;
        public final String pattern;
        private final Pattern compiled;

        public DimenIds(String name, String pattern) {
            this.name = name;
            this.pattern = pattern;
            this.compiled = Pattern.compile(pattern);
        }

        /** Null never matches. */
        @Override
        public boolean isValid(String value) {
            return value != null && compiled.matcher(value).matches();
        }

        @Override
        public String describe() {
            return name + "(" + pattern + ")";
        }
    }

    /**
     * A key string made of parts joined by ".", each checked by its validator. A PrefixValidator
     * part is always its prefix; the other parts take the values given to encode, in order.
     */
    public static final class Codec {

        private final Validator[] parts;

        public Codec(Validator... parts) {
            this.parts = parts;
        }

        /** The parts of a key string, split at every ".". */
        public String[] split(String keyText) {
            return keyText.split("\\.", -1);
        }

        /**
         * Whether the key (or the local part of a jid: "u.tenant.user@domain") has one piece per
         * part and each piece passes its validator.
         */
        public boolean isValid(String keyText) {
            if (keyText == null) {
                return false;
            }
            String[] pieces = split(KeyStringParser.unwrap(new KeyStringParser(keyText).keyText));
            if (pieces.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].isValid(pieces[i])) {
                    return false;
                }
            }
            return true;
        }

        /** Joins the prefixes and the given values, in part order, with ".". */
        public String encode(String... values) {
            List<String> pieces = new ArrayList<>();
            int next = 0;
            for (Validator part : parts) {
                if (part instanceof PrefixValidator) {
                    pieces.add(((PrefixValidator) part).prefix);
                } else {
                    pieces.add(next < values.length ? values[next++] : "");
                }
            }
            return TextUtils.join(".", pieces);
        }

        /** The identifier a key string names: its last part. */
        public String decode(String keyText) {
            String[] pieces = split(keyText);
            return pieces[pieces.length - 1];
        }
    }

    /** Answer to an enrolment challenge request: the user's jid and the channel the code went by. */
    public static final class EnrollmentResponse {

        public final String jid;
        /** "email", "sms" or another channel name; may be empty. */
        public final String channel;

        public EnrollmentResponse(String jid, String channel) {
            this.jid = jid;
            this.channel = channel;
        }
    }

    /** An auth header of the sign-in service: session id, decoded data and scheme. */
    public static final class AuthHeader {

        public final String sid;
        public final String data;
        public final String scheme;

        public AuthHeader(String sid, String data, String scheme) {
            this.sid = sid;
            this.data = data;
            this.scheme = scheme;
        }

        public String getSid() {
            return sid;
        }

        public String getData() {
            return data;
        }
    }
}
