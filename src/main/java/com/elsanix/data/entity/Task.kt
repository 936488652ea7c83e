/*
 * Realm-stored checklist task whose checked state is stored as an Int, with 1 meaning checked.
 */
package com.elsanix.data.entity

import io.realm.RealmObject
import java.util.UUID

open class Task(

        var id: String = UUID.randomUUID().toString(),
        var name: String = "",
        var createTime: Long = System.currentTimeMillis(),
        var updateTime: Long = System.currentTimeMillis(),
        var color: Int = 0,
        var checked: Int = 0,
        var locked: Boolean = false

): RealmObject() {

    fun isChecked(): Boolean {
        // Any value other than 1, including 0, reads as unchecked, and setChecked only ever writes
        // 0 or 1.
        return checked == 1
    }

    fun setChecked(isChecked: Boolean) {
        checked = if (isChecked) 1 else 0
    }

}
