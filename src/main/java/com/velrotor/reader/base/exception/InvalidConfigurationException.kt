package com.velrotor.reader.base.exception

/**
 * The app configuration lacks something a screen needs; thrown in debug builds only.
 */
class InvalidConfigurationException(message: String) : RuntimeException(message)
