/*
 * Wraps one private SharedPreferences file per name. Subclasses declare each setting as a property
 * delegated to a key overload, chosen by the default's type. Its getter reads the named key and
 * its setter writes it on every access, with no cached copy.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A named SharedPreferences file whose values subclasses declare as delegated properties.
 */
open class Preferences(context: Context?, name: String) {

    /**
     * A null context throws NullPointerException here, at construction.
     */
    protected val preferences: SharedPreferences = context!!.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A missing key, or one set to null, reads as the default.
     */
    protected fun key(name: String, default: String?) = object : ReadWriteProperty<Any?, String?> {
        // Returns the default both when the key is absent and when getString yields null.
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? = preferences.getString(name, default) ?: default
        // apply writes in the background. Passing null to putString removes the key, so later
        // reads give the default.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) = preferences.edit().putString(name, value).apply()
    }

    protected fun key(name: String, default: Boolean) = object : ReadWriteProperty<Any?, Boolean> {
        // Reading a key stored under another type throws ClassCastException, so each name must
        // keep one type across the overloads.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = preferences.getBoolean(name, default)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = preferences.edit().putBoolean(name, value).apply()
    }

    protected fun key(name: String, default: Int) = object : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int = preferences.getInt(name, default)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = preferences.edit().putInt(name, value).apply()
    }

    protected fun key(name: String, default: Long) = object : ReadWriteProperty<Any?, Long> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Long = preferences.getLong(name, default)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = preferences.edit().putLong(name, value).apply()
    }
}
