/*
 * Realm-stored bookmark keyed by id, stamped with its creation time, with English as the default
 * language.
 */
package com.elsanix.data.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Bookmark(

        @PrimaryKey
        var id: Long = 0,
        var time: Long = System.currentTimeMillis(),
        var language: String = "en"

): RealmObject()
