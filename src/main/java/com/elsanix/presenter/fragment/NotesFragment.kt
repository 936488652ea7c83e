/*
 * Lists the user's notes, with edit actions wired to the adapter. Delete removes a note and
 * reloads, and tapping a note opens its tasks. Edit opens NoteActivity with the note's id, and a
 * tap on the header row opens NoteActivity with no id. The list reloads on every resume, so
 * changes made in those screens appear.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.elsanix.App
import com.elsanix.EventTracker
import com.elsanix.NoteActivity
import com.elsanix.R
import com.elsanix.TasksActivity
import com.elsanix.data.NoteInteractor
import com.elsanix.data.entity.Note
import com.elsanix.data.model.MapNoteToCustom
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.presenter.widget.adapter.NotesAdapter
import com.elsanix.presenter.widget.adapter.RecyclerItemClickListener
import javax.inject.Inject

/**
 * The user's lists with add, edit and delete
 */
@Layout(layout = R.layout.layout_recycler)
@Title(title = R.string.title_lists)
class NotesFragment : BaseFragment() {

    @Inject
    lateinit var interactor: NoteInteractor

    private val adapter = NotesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.listener = object : NotesAdapter.EditActions {
            override fun onDelete(note: Note) {
                EventTracker.trackNoteDelete()
                // The reload runs only after the removal completes, so it reads the notes without
                // the deleted one.
                subscribe(interactor.removeNote(note.id).subscribe({ load() }) { it.printStackTrace() })
            }

            override fun onListNote(note: Note) {
                // The note is converted with MapNoteToCustom, as CardsInteractorImpl does for its
                // cards, before TasksActivity opens.
                TasksActivity.open(activity!!, MapNoteToCustom(context!!)(note))
            }

            override fun onEdit(note: Note) {
                NoteActivity.open(activity!!, note.id)
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            it.addOnItemTouchListener(RecyclerItemClickListener(context!!,
                    object : RecyclerItemClickListener.OnItemClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // the header row adds a list
                            if (position == 0) {
                                // Taps at other positions do nothing in this listener.
                                NoteActivity.open(activity!!)
                            }
                        }
                    }))
        }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        // Each load replaces the adapter's whole model list.
        subscribe(interactor.getNotes().subscribe({ adapter.models = it }) { it.printStackTrace() })
    }
}
