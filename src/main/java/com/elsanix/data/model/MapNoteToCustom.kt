/*
 * Function object that turns a Note entity into a Custom card, using the context to load plural
 * strings.
 */
package com.elsanix.data.model

import android.content.Context

import com.elsanix.R
import com.elsanix.data.entity.Note
import com.elsanix.data.entity.NoteImage
import com.elsanix.data.entity.NoteType

class MapNoteToCustom(val context: Context) : (Note) -> Custom {

    override fun invoke(note: Note): Custom {
        // Unknown image names fall back to the plane image
        val action = try {
            NoteImage.valueOf(note.image)
        } catch (e: Exception) {
            NoteImage.Plane
        }
        // The task count picks the plural form and fills the number, so three tasks format with 3.
        val sub = context.resources.getQuantityString(R.plurals.number_of_todos,
            note.tasks.size, note.tasks.size)
        // Pack notes always get the pack gradient; other notes look up their color key.
        val gradient = if (note.type.equals(NoteType.Pack.name)) R.drawable.custom_pack_gradient
        else Colors.gradient(note.color)

        return Custom(note.id, note.name, sub, note.isLocked(), note.type, action.image, gradient)
    }
}
