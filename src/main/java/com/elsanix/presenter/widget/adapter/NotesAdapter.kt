/*
 * Lists notes below a fixed add-note header row. Each note row can be swiped, and its delete and
 * edit actions and row taps are forwarded to an EditActions listener. Assigning models diffs the
 * old list against the new one with NoteDiff and shifts every update by one to allow for the
 * header. The dates map is filled on each item bind with the update time last shown for each note
 * id, so the diff can tell when a note's content changed.
 */
package com.elsanix.presenter.widget.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanix.R
import com.elsanix.data.entity.Note
import com.elsanix.data.model.Colors
import com.elsanix.presenter.widget.view.ColorView
import ru.rambler.libs.swipe_layout.SwipeLayout

class NotesAdapter : HeaderRecyclerViewAdapter<Note, NotesAdapter.NoteHolder, NotesAdapter.HeaderHolder>() {
    /**
     * This is optional; taps are dropped while it is null.
     */
    var listener: EditActions? = null
    /**
     * Maps a note id to the updateTime last bound for it. It is shared with each NoteDiff, and
     * entries are never removed here.
     */
    private val dates = mutableMapOf<String, Long>()

    override var models: List<Note>? = null
        set(value) {
            // The diff is computed while field still holds the old list; assigning first would
            // compare the new list with itself.
            val result = DiffUtil.calculateDiff(NoteDiff(field, value, dates))
            field = value
            // Positions are shifted by one to account for the header row
            result.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    // For example, an insertion at list index 2 is notified at adapter position 3,
                    // because position 0 is the header.
                    notifyItemRangeInserted(position + 1, count)
                }

                override fun onRemoved(position: Int, count: Int) {
                    notifyItemRangeRemoved(position + 1, count)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1)
                }

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    // The payload is not forwarded, so the changed range is rebound in full.
                    notifyItemRangeChanged(position + 1, count)
                }
            })
        }

    override fun onBindViewItemHolder(holder: NoteHolder, position: Int) {
        // getItem subtracts the header row, so adapter position 1 binds the first note.
        val note = getItem(position)
        holder.bindModel(note)
        // Recording the bound time lets a later diff report this note as changed once its update
        // time differs.
        dates[note.id] = note.updateTime
        // Holders are recycled, so any swipe left open by the previous note is closed before
        // reuse.
        holder.swipe.reset()
        // Locked notes cannot be swiped open to reveal the actions.
        holder.swipe.isLeftSwipeEnabled = !note.isLocked()
        // Listeners are replaced on every bind and capture this note, so a recycled holder never
        // reports the note it showed before.
        holder.front.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                holder.swipe.reset()
                listener?.onListNote(note)
            }

        })
        holder.delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The lock is checked again at tap time, in addition to blocking the swipe.
                if (!note.isLocked()) {
                    holder.swipe.reset()
                    listener?.onDelete(note)
                }
            }
        })
        holder.edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!note.isLocked()) {
                    holder.swipe.reset()
                    listener?.onEdit(note)
                }
            }
        })
    }

    override fun onBindViewHeaderHolder(holder: HeaderHolder, position: Int) = Unit
    override fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): NoteHolder {
        return NoteHolder(LayoutInflater.from(parent.context).inflate(R.layout.model_note, parent, false))
    }

    override fun onCreateViewHeaderHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
        return HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.model_note_add, parent, false))
    }

    class NoteHolder(view: View) : RecyclerView.ViewHolder(view) {
        val color = view.findViewById<ColorView>(R.id.color)
        val name = view.findViewById<TextView>(R.id.name)
        val count = view.findViewById<TextView>(R.id.count)
        val swipe = view.findViewById<SwipeLayout>(R.id.swipe)
        val delete: View = view.findViewById(R.id.action_delete)
        val edit: View = view.findViewById(R.id.action_edit)
        val front: View = view.findViewById(R.id.list_item)
        val back: View = view.findViewById(R.id.back)

        fun bindModel(note: Note) {
            // Colors.color turns the note's color value into a color resource, which is resolved
            // to an actual color here.
            color.fillColor = ContextCompat.getColor(color.context, Colors.color(note.color))
            name.text = note.name
            count.apply {
                // The task count both selects the plural form and fills in the number.
                text = context.resources.getQuantityString(R.plurals.number_of_todos, note.tasks.size, note.tasks.size)
            }
        }
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        var add: TextView = view.findViewById(R.id.add)
    }

    interface EditActions {
        fun onDelete(note: Note)
        fun onListNote(note: Note)
        fun onEdit(note: Note)
    }

    class NoteDiff(
        val old: List<Note>?,
        val new: List<Note>?,
        val dates: Map<String, Long>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return old?.size ?: 0
        }

        override fun getNewListSize(): Int {
            return new?.size ?: 0
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Invalid notes are treated as absent.
            val oldNote = if (old?.get(oldItemPosition)?.isValid == true) old[oldItemPosition] else null
            val newNote = if (new?.get(newItemPosition)?.isValid == true) new[newItemPosition] else null
            // Two absent entries never count as the same item, so DiffUtil handles them as a
            // removal plus an insertion.
            return if (newNote == null && oldNote == null) {
                false
            } else newNote?.id == oldNote?.id
        }

        // Equal notes still differ if their update time changed since they were last bound
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldNote = if (old?.get(oldItemPosition)?.isValid == true) old[oldItemPosition] else null
            val newNote = if (new?.get(newItemPosition)?.isValid == true) new[newItemPosition] else null
            return if (newNote == null && oldNote == null) {
                false
            } else newNote == oldNote && (dates[newNote?.id] == null || dates[newNote?.id] == oldNote?.updateTime)
        }

    }
}
