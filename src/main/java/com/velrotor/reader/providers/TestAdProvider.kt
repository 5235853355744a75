/*
 * Builds an ArrayList of AdSource by handing a fresh empty list to the block and then returning
 * it.
 */
package com.velrotor.reader.providers

import com.velrotor.reader.base.model.AdSource

fun ads(block: (ArrayList<AdSource>) -> Unit): ArrayList<AdSource> {
    val result = ArrayList<AdSource>( )
    block(result)
    return result
}
