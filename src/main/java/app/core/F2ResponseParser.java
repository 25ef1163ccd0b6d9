/*
 * Parses a comma-separated challenge of name=value fields into a ScramChallenge. It requires a
 * non-empty r, a non-empty integer i and a non-empty s, and throws MalformedHeaderException at the
 * first one that is missing or bad.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class F2ResponseParser {
    public static ScramChallenge parse(final String challenge) throws MalformedHeaderException {
        final String[] fields = challenge.split(",");
        // The count covers raw comma pieces only, so three pieces without r, i or s still fail
        // below, and extra unknown fields are kept but ignored.
        if (fields.length < 3) {
            throw new MalformedHeaderException("F2 response should have 3 parts");
        }
        final Map<String, String> numbers = new HashMap<>();
        for (String field : fields) {
            final int equals = field.indexOf("=");
            // An index above zero skips pieces with no '=' or an empty name. Only the first '='
            // splits, so 's=ab=' keeps 'ab=' as its value, and a repeated name keeps its last
            // value.
            if (equals > 0) {
                numbers.put(field.substring(0, equals), field.substring(equals + 1));
            }
        }

        final String nonce = numbers.get("r");
        if (nonce == null || TextUtils.isEmpty(nonce)) {
            throw new MalformedHeaderException("F2 response should have r value");
        }

        final String iteration = numbers.get("i");
        int iterationCount;
        if (iteration == null || TextUtils.isEmpty(iteration)) {
            throw new MalformedHeaderException("F2 response should have i value");
        }
        // Example: 'r=abc,s=xyz,i=4096' gives nonce abc, salt xyz and count 4096, while 'i=4k'
        // makes parseInt throw and is reported as a non-integer.
        try {
            iterationCount = Integer.parseInt(iteration);
        } catch (NumberFormatException e) {
            throw new MalformedHeaderException("F2 i value should be integer");
        }

        final String salt = numbers.get("s");
        if (salt == null || TextUtils.isEmpty(salt)) {
            throw new MalformedHeaderException("F2 response should have s value");
        }

        // The untouched challenge string is passed along with the three parsed values.
        return new ScramChallenge(nonce, iterationCount, salt, challenge);
    }
}
