package com.oblera.pulse.tracker.internal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and SDRN formatting. SDRNs are plain concatenations, so "" and "null" ids format too.
 */
public final class ObleraUtils {

    /**
     * ISO-8601 with milliseconds and zone offset, e.g. "2020-01-31T12:00:00.000+01:00".
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    private ObleraUtils() {
    }

    public static String formatDate(Date date) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * Throws ParseException when the start of the text does not match. Text after a match is
     * ignored, and a "Z" offset parses as UTC.
     */
    public static Date parseDate(String date) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
    }

    /**
     * For example, ("org", "abc") gives "sdrn:org:environment:abc". The other formatters differ
     * only in the middle segment.
     */
    public static String formatEnvironmentId(String organization, String id) {
        return "sdrn:" + organization + ":environment:" + id;
    }

    public static String formatUserId(String namespace, String id) {
        return "sdrn:" + namespace + ":user:" + id;
    }

    public static String formatClientId(String organization, String clientId) {
        return "sdrn:" + organization + ":client:" + clientId;
    }

    public static String formatApplicationSignature(String organization, String signature) {
        return "sdrn:" + organization + ":application:" + signature;
    }
}
