package com.velrotor.reader.base.preferences

import android.content.Context

/**
 * The audio feature's settings file. Nothing stores a setting in it yet.
 */
class AudioPreferences(context: Context) : Preferences(context, "audio_preferences")
