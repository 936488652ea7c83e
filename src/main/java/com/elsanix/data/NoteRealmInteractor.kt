/*
 * Wraps blocking Realm reads and writes on notes and their tasks into RxJava Single and
 * Completable values, so no work happens until a subscriber arrives. Each public method opens the
 * default Realm instance and closes it with use. Writes go inside executeTransaction, and each
 * reader finds its note or task through the private blocking helpers. Methods that return task
 * lists query again after the write, then load the results and collect them into a List before the
 * instance closes. A missing note or task throws IllegalArgumentException, which reaches
 * subscribers as an error.
 */
package com.elsanix.data

import android.content.Context

import com.elsanix.data.entity.Note
import com.elsanix.data.entity.Task

import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class NoteRealmInteractor(val context: Context) : NoteInteractor {

    /**
     * Sorts by Note.KEY_SORT ascending, and notes with an equal key come newest-created first.
     */
    override fun getNotes(): Single<List<Note>> = Single.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            realm.where(Note::class.java).findAll()
                    .sort(Note.KEY_SORT, Sort.ASCENDING, Note.KEY_CREATE_TIME, Sort.DESCENDING).apply { load() }.toList()
        }
    }

    override fun getNote(noteId: String): Single<Note> = Single.fromCallable {
        Realm.getDefaultInstance().use { getNoteBlocking(it, noteId) }
    }

    override fun getTask(queryTask: QueryTask): Single<Task> = Single.fromCallable {
        Realm.getDefaultInstance().use { getTaskBlocking(it, queryTask) }
    }

    override fun getTasks(noteId: String): Single<List<Task>> = Single.fromCallable {
        Realm.getDefaultInstance().use { getTasksBlocking(getNoteBlocking(it, noteId)).apply { load() }.toList() }
    }

    override fun addTask(noteId: String, name: String): Single<List<Task>> = Single.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val note = getNoteBlocking(realm, noteId)
                // The new task takes the note's current color, so updateNote's color cascade stays
                // consistent.
                note.tasks.add(Task(name = name, color = note.color))
                note.updateTime = System.currentTimeMillis()
            }
            // Queries the note again after the transaction commits, so the returned list includes
            // the new task.
            getTasksBlocking(getNoteBlocking(realm, noteId)).apply { load() }.toList()
        }
    }

    private fun getNoteBlocking(realmInstance: Realm?, id: String): Note {
        // A null argument falls back to the default instance, and the caller does not close that
        // instance here.
        val realm = realmInstance ?: Realm.getDefaultInstance()
        return realm.where(Note::class.java).equalTo(Note.KEY_ID, id).findFirst()
                ?: throw IllegalArgumentException("Can't find note by id $id")
    }

    private fun getTaskBlocking(realmInstance: Realm?, queryTask: QueryTask): Task {
        val realm = realmInstance ?: Realm.getDefaultInstance()
        // All three fields must match, so a task renamed since the QueryTask was built is not
        // found and this throws.
        return realm.where(Task::class.java)
                .equalTo("id", queryTask.taskId)
                .equalTo("createTime", queryTask.createTime)
                .equalTo("name", queryTask.name)
                .findFirst()
                ?: throw IllegalArgumentException("Can't find task by id ${queryTask.taskId}, by createTime ${queryTask.createTime}, by name ${queryTask.name}")
    }

    /**
     * Orders the note's tasks by createTime descending, so the newest task comes first.
     */
    private fun getTasksBlocking(note: Note): RealmResults<Task> = note.tasks.sort("createTime", Sort.DESCENDING)

    override fun removeNote(noteId: String): Completable = Completable.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            val note = getNoteBlocking(realm, noteId)
            realm.executeTransaction { note.deleteFromRealm() }
        }
    }

    override fun addNote(name: String, color: Int): Completable = Completable.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.copyToRealm(Note(name = name, color = color))
            }
        }
    }

    override fun taskChecked(noteId: String, task: Task, isChecked: Boolean): Single<List<Task>> = Single.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            val note = getNoteBlocking(realm, noteId)
            realm.executeTransaction {
                // Checked state is stored as an Int, with 1 for checked and 0 for unchecked.
                task.checked = if (isChecked) 1 else 0
                // One timestamp is shared so the task and its note record the same update time.
                val time = System.currentTimeMillis()
                task.updateTime = time
                note.updateTime = time
            }
            getTasksBlocking(getNoteBlocking(realm, noteId)).apply { load() }.toList()
        }
    }

    override fun taskDelete(task: Task): Completable = Completable.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { task.deleteFromRealm() }
        }
    }

    override fun taskUpdate(task: Task, name: String): Completable = Completable.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                task.name = name
                task.updateTime = System.currentTimeMillis()
            }
        }
    }

    override fun deleteTask(noteId: String, task: Task): Single<List<Task>> = Single.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { task.deleteFromRealm() }
            getTasksBlocking(getNoteBlocking(realm, noteId)).apply { load() }.toList()
        }
    }

    override fun updateNote(noteId: String, name: String, color: Int): Completable = Completable.fromCallable {
        Realm.getDefaultInstance().use { realm ->
            val note = realm.where(Note::class.java).equalTo(Note.KEY_ID, noteId).findFirst()
            if (note == null) throw IllegalArgumentException("Can't find note by id $noteId")
            realm.executeTransaction {
                note.name = name
                note.color = color
                // Every task is recolored to match its note, the same rule addTask applies when
                // creating a task.
                note.tasks.forEach { it.color = color }
                note.updateTime = System.currentTimeMillis()
            }
        }
    }

}
