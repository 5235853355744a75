package com.velrotor.reader.ui.tracking.consent

import com.velrotor.reader.base.AppResources
import com.velrotor.reader.mvvm.core.viewmodel.BaseViewModel

class ConsentSharedViewModel(private val appResources: AppResources) : BaseViewModel<Any>()
