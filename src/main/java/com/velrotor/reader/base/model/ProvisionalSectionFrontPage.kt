package com.velrotor.reader.base.model

import java.io.Serializable

/**
 * A front page of an issue on offer, in several image sizes.
 */
class ProvisionalSectionFrontPage(val section: String? = null, val images: List<Image> = emptyList()) : Serializable {

    /**
     * The area is computed as a Long so that large images cannot overflow an Int. A tie keeps the
     * first image, and an empty list gives null.
     */
    fun findImageWithHighestResolution(): Image? = images.maxByOrNull { it.width.toLong() * it.height }
}
