/*
 * Enumerates the key alias formats, each defined as a PartSequence of named parts joined by
 * separators. parse splits an alias and checks it against that sequence, and format builds an
 * alias from named values after validating each one. fillDefaults supplies the fixed prefix
 * values. fromAlias uses the leading prefix to pick a short list of candidate types, then falls
 * back to trying every type.
 */
package app.core;

import app.core.PartSequence.PartSequenceBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public enum KeyType {
    /**
     * Example: 'sk.enc-3' parses to PREFIX sk, KEY_USAGE enc and KEY_VERSION 3.
     */
    SERVER_KEY(new PartSequenceBuilder()
        .addPart("PREFIX", new PrefixValidator("sk"))
        .addSeparator(".")
        .addPart("KEY_USAGE", KeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_VERSION", KeyVersionPart.validator)
        .build()
    ),
    /**
     * Example: 'tk.acme.sign-12' parses to PREFIX tk, TENANT_ID acme, KEY_USAGE sign and
     * KEY_VERSION 12.
     */
    TENANT_KEY(new PartSequenceBuilder()
        .addPart("PREFIX", new PrefixValidator("tk"))
        .addSeparator(".")
        .addPart("TENANT_ID", TenantIdPart.validator)
        .addSeparator(".")
        .addPart("KEY_USAGE", KeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_VERSION", KeyVersionPart.validator)
        .build()
    ),
    /**
     * Ends in a key id, not a version: for example 'uk.acme.bob.enc-abcd1234', where the key id
     * needs at least eight characters and the user id three to fifteen.
     */
    USER_KEY(new PartSequenceBuilder()
        .addPart("PREFIX", new PrefixValidator("uk"))
        .addSeparator(".")
        .addPart("TENANT_ID", TenantIdPart.validator)
        .addSeparator(".")
        .addPart("USER_ID", UserIdPart.validator)
        .addSeparator(".")
        .addPart("KEY_USAGE", KeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_ID", KeyIdPart.validator)
        .build()
    ),
    /**
     * Same shape as TENANT_KEY, but the second part is a customer id of five to thirty-six
     * characters.
     */
    CUSTOMER_KEY(new PartSequenceBuilder()
        .addPart("PREFIX", new PrefixValidator("ck"))
        .addSeparator(".")
        .addPart("CUSTOMER_ID", CustomerIdPart.CUSTOMER_ID)
        .addSeparator(".")
        .addPart("KEY_USAGE", KeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_VERSION", KeyVersionPart.validator)
        .build()
    ),
    /**
     * The literal prefix is '0', so '0.enc-1' matches, and fromAlias picks this type for any alias
     * starting '0.'.
     */
    V5_SERVER_KEY(new PartSequenceBuilder()
        .addPart("PREFIX", new PrefixValidator("0"))
        .addSeparator(".")
        .addPart("KEY_USAGE", KeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_VERSION", KeyVersionPart.validator)
        .build()
    ),
    /**
     * There is no literal prefix part, so fromAlias reaches this type only through its fallback
     * list or the full scan, and fillDefaults adds nothing for it.
     */
    V5_DOMAIN_KEY(new PartSequenceBuilder()
        .addPart("V5_DOMAIN_SN", V5DomainSnPart.validator)
        .addSeparator(".")
        .addPart("KEY_USAGE", KeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_VERSION", V5KeyVersionPart.validator)
        .build()
    ),
    /**
     * Shares its first part with V5_DOMAIN_KEY but takes the wider ExtKeyUsagePart usage and a key
     * id. fromAlias tries it before V5_DOMAIN_KEY, so a string both accept resolves here.
     */
    V5_KEYID_KEY(new PartSequenceBuilder()
        .addPart("V5_DOMAIN_SN", V5DomainSnPart.validator)
        .addSeparator(".")
        .addPart("KEY_USAGE", ExtKeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_ID", KeyIdPart.validator)
        .build()
    ),
    /**
     * The federation domain may contain '+' and run up to fifty characters, unlike the other id
     * parts.
     */
    FEDERATION_KEY(new PartSequenceBuilder()
        .addPart("PREFIX", new PrefixValidator("fk"))
        .addSeparator(".")
        .addPart("FEDERATION_DOMAIN", FederationDomainKeyPart.FEDERATION_DOMAIN)
        .addSeparator(".")
        .addPart("KEY_USAGE", KeyUsagePart.validator)
        .addSeparator("-")
        .addPart("KEY_VERSION", KeyVersionPart.validator)
        .build()
    );

    /**
     * Returns part names mapped to their text, or throws IllegalArgumentException when a separator
     * is missing or a part fails its validator.
     */
    public HashMap parse(String value) {
        return this.parser.parse(value);
    }

    public String format(Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        // Separators are taken in declaration order, one before each part after the first.
        Iterator sIter = parser.separators.iterator();
        for (String name : (ArrayList<String>) parser.partNames) {
            String value = values.get(name);
            // A name that is present with a null value passes this check and goes on to the
            // validator; PrefixValidator and IntegerValidator both return false for null.
            if (null == value && !values.containsKey(name)) {
                throw new IllegalArgumentException(
                    String.format("Missing value for part: %s", name));
            }
            Validator validator = (Validator) parser.validators.get(name);
            if (!validator.isValid(value)) {
                throw new IllegalArgumentException(String.format(
                    "Validation failed for part '%s': %s, using validator: %s",
                    name, value, validator.describe()));
            }
            // A separator is added only once the builder holds text, which puts one before every
            // part after the first as long as the first value is non-empty.
            if (builder.length() > 0) {
                builder.append((String)sIter.next());
            }
            // Example for SERVER_KEY with PREFIX=sk, KEY_USAGE=enc and KEY_VERSION=3: appends
            // 'sk', then '.enc', then '-3', giving 'sk.enc-3'.
            builder.append(values.get(name));
        }
        return builder.toString();
    }

    /**
     * Puts each PrefixValidator part's literal prefix into the given defaults and returns that
     * same object; other parts are left alone.
     */
    public KeyParams fillDefaults(KeyParams defaults) {
        for (String name : (ArrayList<String>) parser.partNames) {
            Validator validator = (Validator) parser.validators.get(name);
            if (validator instanceof PrefixValidator) {
                defaults.put(name, ((PrefixValidator)validator).prefix);
            }
        }
        return defaults;
    }

    /**
     * Looks up a key type from a key value
     * @param value the value of the key type to lookup
     * @return key type of the given value.
     *         null if no key type was matched.
     */
    public static KeyType fromAlias(String value) {
        // A null alias throws rather than returning null.
        if (null == value) {
            throw new IllegalArgumentException("alias is null");
        }
        List keyTypeList;
        // A known prefix narrows the search to a single type; any other string tries V5_KEYID_KEY
        // first, then V5_DOMAIN_KEY.
        if (value.startsWith("sk.")) {
            keyTypeList = Collections.singletonList(SERVER_KEY);
        } else if (value.startsWith("tk.")) {
            keyTypeList = Collections.singletonList(TENANT_KEY);
        } else if (value.startsWith("uk.")) {
            keyTypeList = Collections.singletonList(USER_KEY);
        } else if (value.startsWith("ck.")) {
            keyTypeList = Collections.singletonList(CUSTOMER_KEY);
        } else if (value.startsWith("0.")) {
            keyTypeList = Collections.singletonList(V5_SERVER_KEY);
        } else if (value.startsWith("fk.")) {
            keyTypeList = Collections.singletonList(FEDERATION_KEY);
        } else {
            keyTypeList = Arrays.asList(V5_KEYID_KEY, V5_DOMAIN_KEY);
        }
        final KeyType type = findMatch(value, keyTypeList);
        // When the narrowed list fails, every type is tried in declaration order, and null comes
        // back only if none accepts the value.
        if (null == type) {
            return findMatch(value, Arrays.asList(values()));
        }
        return type;
    }

    /**
     * Returns the first type in list order whose sequence parses the value without error, so list
     * order decides when more than one type would match.
     */
    public static KeyType findMatch(String value, List<KeyType> keyTypeList) {
        for (KeyType type : keyTypeList) {
            if (type.parser.isValid(value)) {
                return type;
            }
        }
        return null;
    }

    KeyType(PartSequence parser) {
        this.parser = parser;
    }

    public final PartSequence parser;
}
