/*
 * Seeds the database with one packing list. As a Realm transaction, it builds a task for each
 * entry of the pack string array and stores a Note of the Pack type that holds them.
 */
package com.elsanix.data.initial

import android.content.Context
import com.elsanix.R
import com.elsanix.data.entity.Note
import com.elsanix.data.entity.NoteImage
import com.elsanix.data.entity.NoteType
import com.elsanix.data.entity.Task
import com.elsanix.data.model.Colors
import io.realm.Realm
import io.realm.RealmList

/**
 * What a new install starts with: the packing checklist
 */
class InitialData(val context: Context) : Realm.Transaction {

    override fun execute(realm: Realm) {
        val tasks = RealmList<Task>()
        // Each task takes the Pack colour key, the same one as its note.
        context.resources.getStringArray(R.array.pack_tasks).forEach {
            tasks.add(Task(name = it, color = Colors.PACK.key))
        }
        realm.copyToRealm(Note(
                name = context.getString(R.string.pack_title),
                color = Colors.PACK.key,
                tasks = tasks,
                type = NoteType.Pack.name,
                sort = NoteType.Pack.sort,
                image = NoteImage.Pack.name))
    }
}
