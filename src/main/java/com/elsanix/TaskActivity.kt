/*
 * Lets the user rename or delete one task of a note. A caller starts it through open, which packs
 * the note id and task fields into a parcelable QueryTask extra; onCreate reads that extra back,
 * loads the task through the injected interactor and fills the name field once the task arrives.
 * Save can be triggered from the menu label, the toolbar item or the keyboard's done action, and
 * every path runs onUpdateTask. Each subscription is passed to subscribe, and a save or delete
 * closes the screen whether it succeeds or fails.
 */
package com.elsanix

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.elsanix.data.NoteInteractor
import com.elsanix.data.QueryTask
import com.elsanix.data.entity.Task
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.utils.centerText

import io.reactivex.functions.Action

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_task.*

class TaskActivity : BaseActivity() {

  companion object {
    const val KEY_QUERY_TASK = "query_task"

    fun open(context: Context, noteId: String, task: Task) {
      EventTracker.trackTaskEdit()
      val queryTask = QueryTask(noteId, task.id, task.name, task.createTime, task.locked)
      val intent = Intent(context, TaskActivity::class.java)
      intent.putExtra(KEY_QUERY_TASK, queryTask)
      context.startActivity(intent)
    }
  }

  private var actionText: TextView? = null
  var taskNote: Task? = null

  @Inject
  lateinit var interactor: NoteInteractor

  @SuppressLint("RestrictedApi")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_task)
    // Injection must happen before the interactor is used below, or the lateinit field throws when
    // it is read.
    App.appComponent.inject(this)

    setSupportActionBar(toolbar)
    toolbar?.centerText()

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDefaultDisplayHomeAsUpEnabled(false)
      setHomeAsUpIndicator(R.drawable.ic_back)
      setTitle(R.string.edit_note)
    }

    val disposable = interactor.getTask(getQueryTask())
        .subscribe({ task ->
          setTask(task)
        }, { e ->
          e.printStackTrace()
          // If loading fails, the activity finishes, so the editor is never shown without a task.
          finish()
        })

    subscribe(disposable)
  }

  private fun getQueryTask(): QueryTask {
    return intent.getParcelableExtra(KEY_QUERY_TASK)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.task, menu)
    return true
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    if (menu != null) {
      for (i in 0 until menu.size()) {
        val item = menu.getItem(i)
        if (item.itemId == R.id.action_save) {
          // The save item shows a custom action view, so its label gets its own click listener,
          // and its alpha is set as soon as the label is found.
          actionText = item.actionView.findViewById(R.id.label)
          actionText?.setOnClickListener {
            onUpdateTask()
          }
          updateActionMenu()
        }
      }
    }
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.action_save -> {
        onUpdateTask()
        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  private fun onUpdateTask() {
    // taskNote stays null until setTask runs, so taps before the load completes do nothing, and a
    // blank name is also ignored.
    if (!editName.text.isBlank() && taskNote != null) {
      val text = editName.text.toString()
      EventTracker.trackTaskUpdatedName()
      val disposable = interactor.taskUpdate(taskNote!!, text)
          .subscribe(Action {
            finish()
          }, { e ->
            e.printStackTrace()
            Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
            finish()
          })

      subscribe(disposable)
    }
  }

  // The save action is dimmed while the name is blank
  private fun updateActionMenu() {
    // Until onPrepareOptionsMenu has found the label, actionText is null and this call has no
    // effect.
    actionText?.alpha = if (!editName.text.isBlank()) 1.0f else 0.32f
  }

  private fun setTask(task: Task) {
    taskNote = task
    editName.setText(task.name)
    // Places the cursor after the last character of the loaded name.
    editName.setSelection(task.name.length)
    // The listener returns true for every action id, so it consumes non-done actions too, not only
    // done.
    editName.setOnEditorActionListener { view, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (!view.text.isBlank()) {
          onUpdateTask()
        }
      }
      true
    }
    editName.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Recomputes the label's dimming on every edit, so it follows the text as the user types.
        updateActionMenu()
      }
    })

    delete.text = getString(R.string.delete_note)
    delete.setOnClickListener {
      debounceAction {
        EventTracker.trackTaskDelete()
        // Deletes the task object captured when setTask ran, not whatever taskNote holds later.
        subscribe(interactor.taskDelete(task)
            .subscribe(Action {
              finish()
            }, { e ->
              e.printStackTrace()
              Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
              finish()
            }))
      }
    }
  }
}
