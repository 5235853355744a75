package com.velrotor.reader.base.model

/**
 * An ad configuration item.
 */
class AdSource(val name: String)
