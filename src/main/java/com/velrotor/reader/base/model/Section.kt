/*
 * A section known by its name alone, which may be null.
 */
package com.velrotor.reader.base.model

class Section(val name: String?)
