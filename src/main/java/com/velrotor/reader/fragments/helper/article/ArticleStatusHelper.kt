/*
 * Records read articles per catalog in private SharedPreferences. Each catalog id, as a string, is
 * the key to a string set of article reference ids. setRead adds one id, isRead checks for it, and
 * clearRead removes the whole set for a catalog.
 */
package com.velrotor.reader.fragments.helper.article

import android.content.Context

import com.velrotor.reader.Application

/**
 * Class to help storing simple read info about items
 */
object ArticleStatusHelper {

    private const val ARTICLE_PREFERENCES = "article_preferences"

    @JvmStatic
    fun setRead(catalogId: Int, articleRefId: String) {
        // An id that is already stored causes no write.
        if (!isRead(catalogId, articleRefId)) {
            val preferences = Application.getAppContext().getSharedPreferences(
                    ARTICLE_PREFERENCES,
                    Context.MODE_PRIVATE
            )
            val readSet = preferences.getStringSet(catalogId.toString(), HashSet())
            // The set is copied before adding to it, because SharedPreferences requires that the
            // set returned by getStringSet not be modified.
            val updatedReadSet = readSet?.toMutableSet() ?: mutableSetOf()
            updatedReadSet.add(articleRefId)
            preferences.edit().putStringSet(catalogId.toString(), updatedReadSet).apply()
        }
    }

    @JvmStatic
    fun isRead(catalogId: Int, articleRefId: String): Boolean {
        val preferences = Application.getAppContext().getSharedPreferences(
                ARTICLE_PREFERENCES,
                Context.MODE_PRIVATE
        )
        val readSet = preferences.getStringSet(catalogId.toString(), HashSet())
        return readSet != null && readSet.contains(articleRefId)
    }

    @JvmStatic
    fun clearRead(catalogId: Int) {
        val preferences = Application.getAppContext().getSharedPreferences(
                ARTICLE_PREFERENCES,
                Context.MODE_PRIVATE
        )
        preferences.edit().remove(catalogId.toString()).apply()
    }

}
