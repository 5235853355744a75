package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * An image by its address and size.
 */
class Image(val url: String? = null, val width: Int = 0, val height: Int = 0) : Serializable
