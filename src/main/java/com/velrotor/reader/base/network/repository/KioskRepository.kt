package com.velrotor.reader.base.network.repository

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.network.api.ContentApi

/**
 * The issues the kiosk lists, from the content backend and the local database.
 */
class KioskRepository(
    private val contentApi: ContentApi,
    private val databaseHelper: DatabaseHelper,
    private val teaserRepository: TeaserRepository,
    private val appResources: AppResources
)
