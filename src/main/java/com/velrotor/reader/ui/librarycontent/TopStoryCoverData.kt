/*
 * Carries one top-story cover's customer, catalog, reference id, title and image as a Parcelable,
 * so it can pass between Android components. The secondary constructor reads fields in the same
 * order that writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.velrotor.reader.ui.librarycontent

import android.os.Parcel
import android.os.Parcelable
import com.velrotor.reader.base.model.Image

data class TopStoryCoverData(val customer:String, val catalog:Int, val refId:String, val title:String, val image: Image): Parcelable {
    /**
     * A null string read back becomes an empty string, and this read order must match
     * writeToParcel exactly.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readSerializable() as Image
    )

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(customer)
        dest?.writeInt(catalog)
        dest?.writeString(refId)
        dest?.writeString(title)
        dest?.writeSerializable(image)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopStoryCoverData> = object : Parcelable.Creator<TopStoryCoverData> {
            override fun createFromParcel(source: Parcel): TopStoryCoverData = TopStoryCoverData(source)
            override fun newArray(size: Int): Array<TopStoryCoverData?> = arrayOfNulls(size)
        }
    }

}
