/*
 * Realm-stored note holding a list of tasks plus display data: a color, a randomly picked card
 * image, and a type and sort value that default to Custom; the KEY_ constants hold its field
 * names.
 */
package com.elsanix.data.entity

import io.realm.RealmList
import io.realm.RealmObject
import java.util.UUID

open class Note(

        var id: String = UUID.randomUUID().toString(),
        var name: String = "",
        var color: Int = 0,
        var createTime: Long = System.currentTimeMillis(),
        var updateTime: Long = System.currentTimeMillis(),
        var tasks: RealmList<Task> = RealmList(),
        var locked: Boolean = false,
        var type: String = NoteType.Custom.name,
        var sort: Int = NoteType.Custom.sort,
        var image: String = NoteImage.random().name

): RealmObject() {

    companion object {
        const val KEY_ID = "id"
        const val KEY_NAME = "name"
        const val KEY_TYPE = "type"
        const val KEY_IMAGE = "image"
        const val KEY_COLOR = "color"
        const val KEY_TASKS = "tasks"
        /**
         * This key names Task's checked field rather than one of Note's.
         */
        const val KEY_CHECKED = "checked"
        const val KEY_SORT = "sort"
        const val KEY_CREATE_TIME = "createTime"
    }

    // Always reports unlocked, whatever the stored flag says
    fun isLocked(): Boolean = locked && false

}
