package com.velrotor.reader.base.model

/**
 * Where the user started a piece of audio.
 */
enum class AudioTrackingSource {
    /**
     * Each constant's name() is its string form, so renaming one changes that string.
     */
    AudioUniverse,
    FrontPage
}
