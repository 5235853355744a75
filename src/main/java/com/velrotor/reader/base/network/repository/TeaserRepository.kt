package com.velrotor.reader.base.network.repository

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.network.api.ContentApi

/**
 * The front-page teasers of the content backend.
 */
class TeaserRepository(private val contentApi: ContentApi, private val appResources: AppResources, private val databaseHelper: DatabaseHelper)
