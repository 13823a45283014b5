/*
 * Wraps a single integer id as a Parcelable, with the id marked @Expose for Gson. The parcel holds
 * only that int, so writeToParcel and createFromParcel must stay in step.
 */
package io.selrivan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class ObjectWithId(
    @Expose
    val id: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object as CREATOR to rebuild instances; newInstance is a shorthand
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<ObjectWithId> {
        fun newInstance(id: Int) = ObjectWithId(id)

        override fun createFromParcel(parcel: Parcel): ObjectWithId {
            return ObjectWithId(parcel.readInt())
        }

        override fun newArray(size: Int): Array<ObjectWithId?> {
            return arrayOfNulls(size)
        }
    }
}
