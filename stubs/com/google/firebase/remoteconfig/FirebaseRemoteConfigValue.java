// Stands in for firebase-config's value (not served). Here: a value as FirebaseRemoteConfig holds
// it (its text) with the source it came from (VALUE_SOURCE_DEFAULT for a default,
// VALUE_SOURCE_STATIC for a key nobody set: then the text is "" and reads give false/0/"").
package com.google.firebase.remoteconfig;

import java.util.regex.Pattern;

public class FirebaseRemoteConfigValue {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String asString() {
        return value;
    }

    public boolean asBoolean() {
        return TRUE.matcher(value.trim()).matches();
    }

    /**
     * A set value that is no whole number gives 0 here; Firebase's asLong throws
     * IllegalArgumentException.
     */
    public long asLong() {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
