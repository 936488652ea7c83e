/*
 * An immutable task record that can travel through Android Parcels. The secondary constructor
 * reads fields in the same fixed order that writeToParcel writes them. locked is stored as the int
 * 1 or 0.
 */
package com.elsanix.data

import android.os.Parcel
import android.os.Parcelable

data class QueryTask(
        val noteId: String,
        val taskId: String,
        val name: String,
        val createTime: Long,
        val locked: Boolean
) : Parcelable {

    /**
     * The read order must match writeToParcel exactly. Reordering either side makes fields read
     * each other's bytes.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readLong(),
            1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(noteId)
        writeString(taskId)
        writeString(name)
        writeLong(createTime)
        writeInt((if (locked) 1 else 0))
    }

    override fun describeContents(): Int  = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryTask> = object : Parcelable.Creator<QueryTask> {
            override fun createFromParcel(source: Parcel): QueryTask = QueryTask(source)

            override fun newArray(size: Int): Array<QueryTask?> = arrayOfNulls(size)
        }
    }
}
