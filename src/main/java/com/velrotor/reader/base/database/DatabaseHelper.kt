package com.velrotor.reader.base.database

/**
 * The downloaded catalogs, articles and teaser versions in the app's database.
 */
class DatabaseHelper(private val database: VelrotorDatabase)
