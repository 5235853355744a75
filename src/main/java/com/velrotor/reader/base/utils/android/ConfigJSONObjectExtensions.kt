package com.velrotor.reader.base.utils.android

import org.json.JSONArray
import org.json.JSONObject

/**
 * Fields of the app configuration's kiosk, region and audio objects (res/raw/app_config.json).
 */
val JSONObject.id: String
    get() = optString("id")

val JSONObject.regions: JSONArray?
    get() = optJSONArray("regions")

/**
 * -1 when the region has no id.
 */
val JSONObject.regionId: Int
    get() = optInt("region_id", -1)

/**
 * isNull is true for a missing key and for JSON null, so both read as null rather than the "" or
 * "null" that optString gives.
 */
val JSONObject.audioDirectory: String?
    get() = if (isNull("directory")) null else optString("directory")

val JSONObject.audioFileName: String?
    get() = if (isNull("file")) null else optString("file")
