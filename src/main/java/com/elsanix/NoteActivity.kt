/*
 * Shows a screen for creating a named, colored note, or for editing or deleting an existing one.
 * open() starts the screen and passes an id only when editing. onCreate then either loads that
 * note through the injected interactor or skips loading, and both paths end in setData, which
 * fills the name field, builds the color adapter and wires the delete button. The toolbar label,
 * the menu item and the keyboard Done action all lead to onUpdateOrSaveNote. Every save or delete
 * result, success or error, finishes the activity.
 */
package com.elsanix

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.elsanix.data.NoteInteractor
import com.elsanix.data.entity.Note
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.widget.adapter.ColorAdapter
import com.elsanix.utils.centerText

import kotlinx.android.synthetic.main.activity_note.*

import javax.inject.Inject

class NoteActivity : BaseActivity(){

    companion object {
        private const val KEY_ID = "id"

        /**
         * A null noteId means a new note, so no extra is added; onCreate and hasNote tell the two
         * modes apart by whether that extra is present.
         */
        fun open(context: Context, noteId: String? = null){
            EventTracker.trackNoteEdit()
            val intent = Intent(context, NoteActivity::class.java)
            noteId?.let {
                intent.putExtra(KEY_ID, noteId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set by App.appComponent.inject in onCreate, so it cannot be used before that call.
     */
    @Inject
    lateinit var interactor: NoteInteractor

    /**
     * Stays null for a new note and until getNote emits when editing; onUpdateOrSaveNote uses it
     * to choose between update and add.
     */
    var note:Note? = null
    /**
     * Found in onPrepareOptionsMenu and null before then, so updateActionMenu changes nothing
     * until the menu has been prepared.
     */
    private var actionText: TextView? = null

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note)
        App.appComponent.inject(this)

        setSupportActionBar(toolbar)

        toolbar?.centerText()

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setHasFixedSize(true)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDefaultDisplayHomeAsUpEnabled(false)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
            it.setTitle(R.string.new_list)
        }

        if(intent!=null && intent.hasExtra(KEY_ID)){
            val noteId = intent.getStringExtra(KEY_ID)
            // A failed load prints the error and closes the screen rather than showing an empty
            // form while an id extra is present.
            val disposable = interactor.getNote(noteId).subscribe({
                setData(it)
            }, {
                it.printStackTrace()
                finish()
            })
            subscribe(disposable)
        } else {
            setData(null)
        }
    }

    /**
     * Checks the intent extra rather than the loaded note, so the label already reads save while
     * the note is still loading.
     */
    private fun hasNote(): Boolean {
        return intent != null && intent.hasExtra(KEY_ID)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.notes_edit, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        menu?.run {
            (0 until size()).forEach {
                val menuItem = getItem(it)
                if(menuItem.itemId == R.id.action_create){
                    // The label sits inside the item's custom action view, so it gets its own
                    // click listener that calls the same save path.
                    actionText = menuItem.actionView?.findViewById<TextView>(R.id.label)

                    actionText?.let {
                        it.setOnClickListener {
                            onUpdateOrSaveNote()
                        }
                    }

                    actionText?.setText(
                            if(hasNote()){
                                getString(R.string.save_button_title)
                            } else {
                                getString(R.string.create_button_title)
                            }
                    )

                    // Sets the label's alpha from the name field's current text each time the menu
                    // is prepared.
                    updateActionMenu()
                }
            }
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if(item.itemId == R.id.action_create){
            onUpdateOrSaveNote()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onUpdateOrSaveNote() {
        debounceAction {
            // A blank or whitespace-only name is ignored with no message.
            if (!editName.text.isBlank()) {
                val key = (recyclerView.adapter as ColorAdapter).getKey()
                val name = editName.text.toString()
                // Events fire only for fields that changed; for example, a rename that keeps the
                // same color tracks only the name update.
                val action = if (note != null) {
                    note?.let {
                        if (it.name != name) EventTracker.trackNoteUpdatedName()
                        if (it.color != key) EventTracker.trackNoteUpdatedColor()
                    }
                    interactor.updateNote(note!!.id, name, key)
                } else {
                    EventTracker.trackNoteAdded()
                    interactor.addNote(name, key)
                }
                val disposable = action
                        .subscribe({ finish() }, {
                            it.printStackTrace()
                            Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
                            finish()
                        })
                subscribe(disposable)
            }
        }
    }

    private fun updateActionMenu(){
        // 0.32 dims the label while the name is blank, but a click still reaches
        // onUpdateOrSaveNote, whose blank check stops it.
        actionText?.alpha = if(editName.text.isBlank()) 0.32f else 1f
    }

    private fun setData(note: Note?){
        this.note = note
        note?.let {
            editName.setText(note.name)
            editName.setSelection(note.name.length)
        }
        with(recyclerView) {
            // Each call builds a new adapter, and setColor receives null for a new note.
            adapter = ColorAdapter().also {
                it.setColor(note?.color)
            }
        }

        // Returns true for every editor action, so each one is consumed, including Done on a blank
        // name.
        editName.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && !v.text.isBlank()) {
                onUpdateOrSaveNote()
            }
            true
        }

        editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke so the label's alpha follows the text.
                updateActionMenu()
            }
        })

        // The delete button is shown only for an existing note; inside the listener, note!! reads
        // the activity's property, which setData has just set.
        note?.run {
            delete.visibility = View.VISIBLE
            delete.text = getString(R.string.delete_list_button_title)
            delete.setOnClickListener {
                EventTracker.trackNoteDelete()
                subscribe(interactor.removeNote(note!!.id).subscribe({
                    finish()
                }, {
                    it.printStackTrace()
                    Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
                    finish()
                }))
            }
        } ?: run {
            delete.visibility = View.GONE
        }
    }
}
