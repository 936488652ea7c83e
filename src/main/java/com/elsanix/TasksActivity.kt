/*
 * Shows the task list of one notebook entry and lets the user add, check, delete and edit its
 * tasks. open() decides whether the screen may start and passes the entry's id, title and locked
 * flag as intent extras, which the getters below read back. onCreate wires the RecyclerView to a
 * TasksAdapter whose EditActions callbacks call NoteInteractor. Each successful result replaces
 * adapter.models inside recyclerView.post. onResume reloads the whole list, so the screen always
 * reflects stored data after returning from TaskActivity or NoteActivity.
 */
package com.elsanix

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import com.elsanix.activity.InAppActivity
import com.elsanix.data.NoteInteractor
import com.elsanix.data.entity.Task
import com.elsanix.data.model.Custom
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.widget.adapter.TasksAdapter
import com.elsanix.presenter.widget.decorator.SeparatorDecoration
import com.elsanix.utils.centerText

import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_tasks.*

class TasksActivity : BaseActivity() {

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_LOCKED_SIZE = "locked"
        private const val KEY_TITLE = "title"

        fun open(context: Context, custom: Custom) {
            // Unlocked entries always open; a locked entry opens only when preferences report
            // premium, otherwise the purchase screen is shown instead.
            if (!custom.locked || App.appComponent.preferences().isPremium()) {
                context.startActivity(Intent(context, TasksActivity::class.java).apply {
                    putExtra(KEY_ID, custom.id)
                    putExtra(KEY_TITLE, custom.title)
                    // The locked flag travels under KEY_LOCKED_SIZE and is handed to TasksAdapter
                    // in onCreate.
                    putExtra(KEY_LOCKED_SIZE, custom.locked)
                })
            } else {
                InAppActivity.open(context, "premium_purchase_notebook")
            }
        }
    }

    @Inject
    lateinit var interactor: NoteInteractor

    private var actionText: TextView? = null
    private lateinit var adapter: TasksAdapter

    // Read from the launching intent on each access; getStringExtra returns null if the activity
    // was started without this extra.
    val id get() = intent.getStringExtra(KEY_ID)

    private val noteTitle get() = intent.getStringExtra(KEY_TITLE)

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks)
        // Injection must happen before any callback or onResume touches interactor.
        App.appComponent.inject(this)

        setSupportActionBar(toolbar)
        toolbar?.centerText()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(SeparatorDecoration(this,
            ContextCompat.getColor(this, R.color.note_divider), 1f))
        recyclerView.setHasFixedSize(true)
        // Falls back to false when the extra is missing.
        adapter = TasksAdapter(intent.getBooleanExtra(KEY_LOCKED_SIZE, false))
        recyclerView.adapter = adapter
        adapter.listener = object : TasksAdapter.EditActions {
            override fun onAddItem(text: String) {
                onAddItem()
            }

            override fun onDelete(task: Task, position: Int) {
                debounceAction {
                    // deleteTask emits the updated task list, which replaces the adapter's models;
                    // post defers the swap to the view's message queue.
                    subscribe(interactor.deleteTask(id, task)
                            .subscribe(Consumer {
                                recyclerView.post { adapter.models = it }
                            }, Consumer {
                                it.printStackTrace()
                                Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
                            }))
                }
            }

            // Text changes in the input row need no action here; the text is read from
            // adapter.text when a task is added.
            override fun onChangeEditText(text: String) {

            }

            override fun onEdit(task: Task, position: Int) {
                debounceAction {
                    TaskActivity.open(this@TasksActivity, id, task)
                }
            }

            override fun onChecked(task: Task, checked: Boolean, position: Int) {
                debounceAction {
                    subscribe(interactor.taskChecked(id, task, checked)
                            .subscribe(Consumer {
                                recyclerView.post { adapter.models = it }
                            }, Consumer {
                                it.printStackTrace()
                                Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
                                // Redraws the row so it shows the stored state again. The +1 skips
                                // row 0, which holds the input row: a task at index 2 of models is
                                // row 3. If the task is not found, indexOf gives -1 and row 0 is
                                // redrawn; a null models list throws here.
                                adapter.notifyItemChanged(adapter.models!!.indexOf(task) + 1)
                            }))
                }
            }

        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)
            title = noteTitle
        }
    }

    override fun onResume() {
        super.onResume()
        // A load failure closes the screen rather than showing an empty list.
        subscribe(interactor.getTasks(id).subscribe(Consumer {
            recyclerView.post { adapter.models = it }
        }, Consumer {
            it.printStackTrace()
            finish()
        }))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.notes_edit, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item.itemId == R.id.action_create) {
                    // The action view's label reads "edit" and opens NoteActivity, while selecting
                    // the item itself adds a task in onOptionsItemSelected.
                    actionText = item.actionView.findViewById(R.id.label)
                    actionText?.text = getString(R.string.edit)
                    actionText?.setOnClickListener { onEditNote() }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_create -> {
                onAddItem()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun onEditNote() {
        debounceAction {
            // Reads the id straight from the intent, the same value the id getter returns.
            NoteActivity.open(this, intent.getStringExtra(KEY_ID))
        }
    }

    fun onAddItem() {
        // Used by the adapter callback and the menu; it ignores the text the callback passes and
        // reads adapter.text instead.
        onAddItem(adapter.text)
    }

    private fun onAddItem(text: String) {
        // Only the exact empty string is skipped; whitespace-only text still creates a task.
        if (text == "") {
            return
        }
        // The input is cleared before the request is sent; on failure the error branch restores
        // the same text.
        adapter.resetEdit()
        EventTracker.trackTaskAdded()

        subscribe(interactor
                .addTask(id, text)
                .subscribe(Consumer {
                    recyclerView.post { adapter.models = it }
                }, Consumer {
                    adapter.resetEdit()
                    // Only row 0, the input row, is redrawn to show the restored text.
                    recyclerView.post { adapter.text = text; adapter.notifyItemChanged(0) }
                    it.printStackTrace()
                    Toast.makeText(applicationContext, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show()
                }))
    }
}
