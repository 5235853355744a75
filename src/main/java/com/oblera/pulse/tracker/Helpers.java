package com.oblera.pulse.tracker;

import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

/**
 * Helper functions.
 */
public final class Helpers {

    /**
     * This class should not be instantiated.
     */
    private Helpers() {
    }

    /**
     * Thin wrappers over ObleraUtils, so creationDate and location timestamps share one date
     * format.
     */
    public static String formatDate(final Date date) {
        return ObleraUtils.formatDate(date);
    }

    public static String formatEnvironmentId(final String organization, final String id) {
        return ObleraUtils.formatEnvironmentId(organization, id);
    }

    public static String formatUserId(final String namespace, final String id) {
        return ObleraUtils.formatUserId(namespace, id);
    }

}
