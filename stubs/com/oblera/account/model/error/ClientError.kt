// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.model.error

import android.os.Parcel
import android.os.Parcelable

/**
 * An error of the library; the login screen returns it under "EXTRA_ERROR".
 */
class ClientError(val errorType: ErrorType, val message: String) : Parcelable {

    enum class ErrorType { INVALID_USER_CREDENTIALS, SESSION_NOT_FOUND }

    override fun toString() = "ClientError($errorType, $message)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorType.name)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClientError> {
            override fun createFromParcel(source: Parcel) = ClientError(ErrorType.valueOf(source.readString()!!), source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ClientError>(size)
        }
    }
}
