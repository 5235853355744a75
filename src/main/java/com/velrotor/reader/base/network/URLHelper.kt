package com.velrotor.reader.base.network

import com.velrotor.reader.Application
import com.velrotor.reader.R
import com.velrotor.reader.base.utils.Replace

object URLHelper {

    /** The url with the app's own tokens ([CUSTOMER]) filled in. */
    @JvmStatic
    fun enrichUrl(url: String): String = enrichUrl(Replace.`in`(url)).format().toString()

    /**
     * Fills CUSTOMER from the customer_prefix resource; the String overload above formats the
     * result.
     */
    @JvmStatic
    fun enrichUrl(replace: Replace): Replace =
        replace.replaceOptional("CUSTOMER", Application.getVR().getString(R.string.customer_prefix))
}
