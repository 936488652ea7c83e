/*
 * Drives a task list. The first row is a text field for adding tasks, and each later row shows one
 * task with a colour, an HTML-formatted name with tappable links, a checkbox, and swipe-revealed
 * edit and delete actions. Assigning models diffs the old and new lists with TaskDiff and forwards
 * the changes shifted past the header. Typing in the header updates text and notifies the
 * EditActions listener, and the send action hands the text to onAddItem and clears it. Binding a
 * row records the task's update time in dates, which TaskDiff reads to catch changes that equality
 * alone misses.
 */
package com.elsanix.presenter.widget.adapter

import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.elsanix.EventTracker
import com.elsanix.R
import com.elsanix.data.entity.Task
import com.elsanix.data.model.Colors
import com.elsanix.presenter.widget.view.ColorView
import com.elsanix.utils.MapsMeUtils
import com.elsanix.utils.TextViewLinkHandler
import com.elsanix.utils.hideKeyboard

import ru.rambler.libs.swipe_layout.SwipeLayout

class TasksAdapter(private val locked: Boolean) :
        HeaderRecyclerViewAdapter<Task, TasksAdapter.TaskHolder, TasksAdapter.HeaderHolder>(), TextView.OnEditorActionListener {

  override var models: List<Task>? = null
    set(value) {
      // The diff is computed against the previous list before field is replaced, so TaskDiff sees
      // both lists; a null list counts as empty.
      val result = DiffUtil.calculateDiff(TaskDiff(field, value, dates))
      field = value
      // Positions are shifted by one because of the header row.
      result.dispatchUpdatesTo(object : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
          notifyItemRangeChanged(position + 1, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
          notifyItemMoved(fromPosition + 1, toPosition + 1)
        }

        override fun onInserted(position: Int, count: Int) {
          notifyItemRangeInserted(position + 1, count)
        }

        override fun onRemoved(position: Int, count: Int) {
          notifyItemRangeRemoved(position + 1, count)
        }
      })
    }
  /**
   * Maps a task id to the updateTime seen the last time that task was bound. It is written only in
   * onBindViewItemHolder and read by TaskDiff.
   */
  private var dates: MutableMap<String, Long> = mutableMapOf()
  /**
   * Current header input, kept here so that a rebound or recycled header shows it again.
   */
  var text: String = ""
  private val textWatcher: TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      text = s.toString()
      listener?.apply { onChangeEditText(text) }

      // The editor action is attached only while there is text, so pressing send on an empty field
      // has no handler.
      if (text.isNotEmpty()) {
        editText?.setOnEditorActionListener(this@TasksAdapter)
      } else {
        editText?.setOnEditorActionListener(null)
      }
    }

    override fun afterTextChanged(s: Editable?) {}
  }

  /**
   * The EditText of the most recently bound header; it stays null until a header is bound, and
   * also when locked.
   */
  private var editText: EditText? = null
  var listener: EditActions? = null

  /**
   * Setting the field to empty goes through textWatcher, so a bound header still reports an empty
   * string to the listener and detaches the editor action.
   */
  fun resetEdit() {
    text = ""
    editText?.apply {
      setText("")
      hideKeyboard()
    }
  }

  /**
   * Position 0 is always the header. Other rows get one of two types by checked state, and that
   * type selects the layout in onCreateViewItemHolder.
   */
  override fun getItemViewType(position: Int): Int =
          if (position == 0) TYPE_HEADER
          else if (getItem(position).isChecked()) KEY_ITEM_CHECKED else KEY_ITEM_UNCHECKED

  /**
   * Always returns true, so every editor action is consumed. Only send with non-blank text adds a
   * task, then empties the field and text and reports the empty text; for example "  " is blank,
   * so nothing is added.
   */
  override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_SEND && !text.isBlank()) {
      listener?.onAddItem(text)
      v.text = ""
      text = ""
      editText?.clearFocus()
      listener?.onChangeEditText(text)
    }
    return true
  }

  /**
   * The watcher is detached while the stored text is written back, so setText does not echo a
   * change to the listener, and is then reattached.
   */
  override fun onBindViewHeaderHolder(holder: HeaderHolder, position: Int) {
    holder.editName?.removeTextChangedListener(textWatcher)
    holder.editName?.setText(text)
    holder.editName?.addTextChangedListener(textWatcher)
    editText = holder.editName
  }

  override fun onBindViewItemHolder(holder: TaskHolder, position: Int) {
    val task = getItem(position)
    // Remembered so that TaskDiff can later tell whether this task changed since it was shown.
    dates[task.id] = task.updateTime

    val html = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Html.fromHtml(task.name, Html.FROM_HTML_MODE_LEGACY)
    } else {
      @Suppress("DEPRECATION")
      Html.fromHtml(task.name)
    }
    holder.name.text = html

    // A tapped link is split into a title and coordinates, with commas turned into dots before
    // parsing, and then opened with MapsMeUtils. Any exception while parsing or opening is caught
    // and only printed.
    holder.name.movementMethod = object : TextViewLinkHandler() {
      override fun onLinkClick(url: String) {
        try {
          val activity = (holder.name.context as Activity)
          val split = url.split(*charArrayOf())
          val title = split[0]
          val lat        = split[1].split(*charArrayOf())[0].replace(",", ".").toDouble()
          val lon        = split[1].split(*charArrayOf())[1].replace(",", ".").toDouble()
          MapsMeUtils.openMap(activity, title, lat, lon)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }

    holder.color.fillColor = ContextCompat.getColor(holder.color.context, Colors.color(task.color))
    // Both action handlers close the swipe first and report the position captured at bind time.
    holder.delete.setOnClickListener {
      holder.swipe.reset()
      EventTracker.trackTaskDelete()
      listener?.onDelete(task, position)
    }
    holder.edit.setOnClickListener {
      holder.swipe.reset()
      listener?.onEdit(task, position)
    }

    // The previous listener is removed before the state is set, so a recycled holder does not
    // report a change for the task it showed before.
    holder.checkbox.setOnCheckedChangeListener(null)
    holder.checkbox.isChecked = task.isChecked()
    holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
      holder.swipe.reset()
      EventTracker.trackTaskUpdatedChecked()
      listener?.onChecked(task, isChecked, position)
    }
  }

  /**
   * Any type other than KEY_ITEM_UNCHECKED gets the done layout, with its name struck through.
   */
  override fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): TaskHolder =
          if (viewType == KEY_ITEM_UNCHECKED) {
            TaskHolder(
              LayoutInflater.from(parent.context).inflate(
                  R.layout.model_task,
                  parent,
                  false
              )
            )
          } else {
            TaskHolder(
              LayoutInflater.from(parent.context).inflate(
                  R.layout.model_task_done,
                  parent,
                  false
              )
            ).apply {
              name.apply {
                paintFlags =
                        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
              }
            }
          }

  override fun onCreateViewHeaderHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
    val view = LayoutInflater.from(parent.context).inflate(
            R.layout.model_task_edit, parent,
            false
    )

    // When locked, the header is a plain View, so editName is null and header binding and
    // resetEdit touch no field.
    if (locked) return HeaderHolder(View(parent.context))

    return HeaderHolder(view)
  }

  class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    var editName: EditText? = view.findViewById(R.id.editName)
  }

  class TaskHolder(view: View) : RecyclerView.ViewHolder(view) {
    var color     : ColorView = view.findViewById(R.id.color)
    var name      : TextView  = view.findViewById(R.id.name)
    var checkbox  : CheckBox  = view.findViewById(R.id.checkbox)
    val swipe     : SwipeLayout = view.findViewById(R.id.swipe)
    var delete    : View      = view.findViewById(R.id.action_delete)
    var edit      : View      = view.findViewById(R.id.action_edit)
    val front     : View      = view.findViewById(R.id.list_item)
    val back      : View      = view.findViewById(R.id.back)
  }

  interface EditActions {
    fun onAddItem(text: String)
    fun onChangeEditText(text: String)
    fun onDelete(task: Task, position: Int)
    fun onEdit(task: Task, position: Int)
    fun onChecked(task: Task, checked: Boolean, position: Int)
  }

  /**
   * Item view types returned by getItemViewType alongside TYPE_HEADER.
   */
  companion object {
    const val KEY_ITEM_CHECKED = 2
    const val KEY_ITEM_UNCHECKED = 3
  }

  /**
   * Matches tasks by id and compares contents by equality, treating entries that fail isValid as
   * null.
   */
  class TaskDiff(
          val old: List<Task>?,
          val new: List<Task>?,
          val dates: MutableMap<String, Long>
  ) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldValue: Task? = if (old?.get(oldItemPosition)?.isValid() == true) {
        old[oldItemPosition]
      } else {
        null
      }
      val newValue: Task? = if (new?.get(newItemPosition)?.isValid() == true) {
        new[newItemPosition]
      } else {
        null
      }

      // Two invalid entries never match; if only one is valid, its id is compared against null.
      if (oldValue == null && newValue == null) {
        return false
      }
      return newValue?.id == oldValue?.id
    }

    override fun getOldListSize(): Int = old?.size ?: 0
    override fun getNewListSize(): Int = new?.size ?: 0

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldValue: Task? = if (old?.get(oldItemPosition)?.isValid() == true) {
        old[oldItemPosition]
      } else {
        null
      }
      val newValue: Task? = if (new?.get(newItemPosition)?.isValid() == true) {
        new[newItemPosition]
      } else {
        null
      }

      if (oldValue == null && newValue == null) {
        return false
      }
      // Equal tasks still count as changed when the update time recorded at bind differs from the
      // old task's. For example, if a task was bound at 100 and the old entry now reports 120, the
      // result is false and the row is rebound.
      val equals = newValue == oldValue
      if (equals) {
        val date = dates[newValue?.id]
        if (date != null && date != oldValue?.updateTime) {
          return false
        }
      }
      return equals
    }
  }
}
