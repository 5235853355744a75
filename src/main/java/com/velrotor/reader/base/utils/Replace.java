package com.velrotor.reader.base.utils;

/**
 * Fills the [KEY] tokens of a template, e.g. a URL; a token the template does not have is
 * skipped.
 */
public class Replace {
    private String mText;

    private Replace(String template) {
        mText = template;
    }

    public static Replace in(String template) {
        return new Replace(template);
    }

    public Replace replaceOptional(String key, String value) {
        // Replaces every occurrence, literally and not as a regex. A null value throws
        // NullPointerException in String.replace.
        mText = mText.replace("[" + key + "]", value);
        return this;
    }

    public Replace replaceOptional(String key, int value) {
        return replaceOptional(key, String.valueOf(value));
    }

    public CharSequence format() {
        return mText;
    }
}
