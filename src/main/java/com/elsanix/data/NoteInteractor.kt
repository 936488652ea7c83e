/*
 * Lists note and task operations as RxJava types. Reads return Single, and note edits, taskDelete
 * and taskUpdate return Completable. Task changes made by noteId emit a List<Task>.
 */
package com.elsanix.data

import com.elsanix.data.entity.Note
import com.elsanix.data.entity.Task
import io.reactivex.Completable
import io.reactivex.Single

interface NoteInteractor {
    fun getNotes(): Single<List<Note>>
    fun getNote(noteId: String): Single<Note>
    fun addNote(name: String, color: Int): Completable
    fun removeNote(noteId: String): Completable
    fun updateNote(noteId: String, name: String, color: Int): Completable
    fun getTask(queryTask: QueryTask): Single<Task>
    fun taskDelete(task: Task): Completable
    fun taskUpdate(task: Task, name: String): Completable
    fun getTasks(noteId: String): Single<List<Task>>
    fun addTask(noteId: String, name: String): Single<List<Task>>
    fun deleteTask(noteId: String, task: Task): Single<List<Task>>
    fun taskChecked(noteId: String, task: Task, isChecked: Boolean): Single<List<Task>>

}
