package com.velrotor.reader.utilities.android

import com.velrotor.reader.Application
import com.velrotor.reader.R

/**
 * The term is read on every call. A string without a %s placeholder comes back unchanged and the
 * term goes unused.
 */
object ResourcesUtilities {

    /**
     * The string with the app's word for its publications (e.g. "newspaper") put in for %s.
     */
    @JvmStatic
    fun getStringWithDefaultPublicationsTerm(id: Int): CharSequence =
        Application.getVR().getString(id, Application.getVR().getString(R.string.default_publications_term))

    /**
     * The string with the app's word for one publication (e.g. "the newspaper") put in for %s.
     */
    @JvmStatic
    fun getStringWithDefaultPublicationTerm(id: Int): String =
        Application.getVR().getString(id, Application.getVR().getString(R.string.default_publication_term))
}
