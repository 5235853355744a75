package com.velrotor.reader.base.utils

import android.content.Context
import com.velrotor.reader.base.AppResources

/**
 * Resources that the app may read again at any time, as for values set after start.
 */
class VolatileResources(context: Context) : AppResources(context)
