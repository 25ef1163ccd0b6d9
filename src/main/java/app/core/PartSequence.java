/*
 * Describes a string as named parts joined by separators and checks values against that layout.
 * The builder enforces the order part, separator, part and so on, ending on a part. parse cuts a
 * value at each separator in turn and runs each piece through its part's validator, and isValid
 * turns parse failures into false. The built sequence takes the builder's map and lists by
 * reference, so the two share them.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PartSequence {
    public HashMap parse(String value) {
        List parts = new ArrayList(partNames.size());
        int ipos = 0;
        // Each separator is searched for from where the previous one ended, taking its first
        // occurrence, so a middle part cannot contain the separator that follows it.
        for (int i = 0; i < separators.size(); ++i) {
            String sep = (String) separators.get(i);
            int sepPos = value.indexOf(sep, ipos);
            if (sepPos == -1) {
                throw new IllegalArgumentException(String.format(
                    "Cannot find separator '%s', possible missing parts", sep));
            }
            parts.add(value.substring(ipos, sepPos));
            ipos = sepPos + sep.length();
        }
        // The rest after the last separator becomes the final part, even if it contains separator
        // characters. Example with '.' and '-' on 'sk.enc-3': '.' at 2 gives 'sk', '-' found from
        // 3 at 6 gives 'enc', and '3' remains.
        parts.add(value.substring(ipos));
        HashMap values = new HashMap();
        Iterator ip = parts.iterator();
        for (String name : (ArrayList<String>) partNames) {
            // parts holds one entry per separator plus one, and build requires the number of names
            // to be exactly that.
            if (!ip.hasNext()) {
                throw new IllegalArgumentException("Missing a value for part: " + name);
            }
            String data = (String)ip.next();
            Validator validator = (Validator) validators.get(name);
            if (!validator.isValid(data)) {
                throw new IllegalArgumentException(String.format(
                    "Validation failed for part: %s, value: %s, validator: %s",
                    name, data, validator.describe()));
            }
            values.put(name, data);
        }
        return values;
    }

    public boolean isValid(String value) {
        try {
            // Only IllegalArgumentException is caught; a null value makes parse throw
            // NullPointerException, which reaches the caller.
            parse(value);
        } catch (IllegalArgumentException ex) {
            return false;
        }
        return true;
    }

    public final HashMap validators;
    public final ArrayList partNames;
    final ArrayList separators;

    private PartSequence(PartSequenceBuilder builder) {
        this.validators = builder.validatorsByName;
        this.partNames = builder.partNames;
        this.separators = builder.separators;
    }

    public static final class PartSequenceBuilder {
        /**
         * Rejects a repeated name and any part not preceded by a separator, which leaves names one
         * ahead of separators after each added part.
         */
        public PartSequenceBuilder addPart(String name, Validator validator) {
            if (validatorsByName.containsKey(name)) {
                throw new IllegalStateException(String.format(
                    "Part already exists, name: %s refers to validator: %s", name,
                    ((Validator) validatorsByName.get(name)).describe()));
            }
            if (partNames.size() != separators.size()) {
                throw new IllegalStateException(
                    "Parts other than the first part must follow a separator.");
            }
            validatorsByName.put(name, validator);
            partNames.add(name);
            return this;
        }

        public PartSequenceBuilder addSeparator(String separator) {
            // Equal counts mean nothing has been added yet or the last addition was a separator,
            // so a separator here would come first or be doubled.
            if (partNames.size() == separators.size()) {
                throw new IllegalStateException("Separator must follow a part.");
            }
            separators.add(separator);
            return this;
        }

        public PartSequence build() {
            // Example: part, '.', part gives two names and one separator and builds; ending on a
            // separator gives two and two and throws.
            if (partNames.size() != separators.size() + 1) {
                throw new IllegalStateException("Sequence must be terminated by a part");
            }
            return new PartSequence(this);
        }

        HashMap validatorsByName = new HashMap();
        ArrayList partNames = new ArrayList();
        ArrayList separators = new ArrayList();
    }
}
