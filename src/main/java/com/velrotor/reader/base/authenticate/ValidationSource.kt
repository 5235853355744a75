package com.velrotor.reader.base.authenticate

/**
 * Tells the authentication server where a validation came from.
 */
enum class ValidationSource(val source: String) {
    /**
     * source is the string sent to the server, not the enum constant's name.
     */
    NAV_DRAWER("navdrawer"), LOGIN("login")
}
