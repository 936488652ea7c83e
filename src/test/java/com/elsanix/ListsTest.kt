/*
 * Exercises the Lists section: its cards and the closable message card, and creating, renaming,
 * recolouring and deleting a list. It also covers checklist items, a city's places and the
 * hand-off to the map app, the notes fragment, premium gating, and the note store itself. holder
 * forces a tall exact layout so every needed row has a view holder. Taps and swipes are sent as
 * raw MotionEvents to the RecyclerView when row touch handling must see them; otherwise
 * performClick is used. Started activities are not launched by the framework: each step reads the
 * recorded Intent through started, builds the next activity from it, and calls pause().resume() on
 * the earlier controller so it shows the changed data.
 */
package com.elsanix

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.NavigationView
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.MapsMeActivity
import com.elsanix.activity.PlacesActivity
import com.elsanix.activity.SearchActivity
import com.elsanix.data.NoteRealmInteractor
import com.elsanix.data.QueryTask
import com.elsanix.data.entity.NoteType
import com.elsanix.data.model.Action
import com.elsanix.data.model.City
import com.elsanix.data.model.Colors
import com.elsanix.data.model.Custom
import com.elsanix.data.model.Message
import com.elsanix.presenter.fragment.NotesFragment
import com.elsanix.presenter.widget.adapter.CardsAdapter
import com.elsanix.presenter.widget.adapter.NotesAdapter
import com.elsanix.presenter.widget.adapter.TasksAdapter
import com.mapswithme.maps.api.MapsWithMeApi
import com.my.tracker.MyTracker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    /**
     * A getter, so each use reads the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * A new interactor on every read. Tests use it to seed the store and to inspect it without the
     * screens.
     */
    private val notes get() = NoteRealmInteractor(RuntimeEnvironment.getApplication())

    private fun openLists(main: MainActivity): RecyclerView {
        // Goes through the navigation handler, as a drawer tap would, instead of replacing the
        // fragment directly.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_lists))
        return recyclerOf(main)
    }

    private fun recyclerOf(activity: MainActivity): RecyclerView {
        // Idling commits the fragment transaction before the container is read. The wait for more
        // than one item keeps tests from reading a list that has not filled yet.
        looper.idle()
        val rv = activity.supportFragmentManager.findFragmentById(R.id.container)!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rv.adapter!!.itemCount > 1 }
        return rv
    }

    private fun cards(rv: RecyclerView) = (rv.adapter as CardsAdapter).models!!

    private fun holder(rv: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // An exact 2000 by 8000 layout is tall enough to lay out every position these tests use.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. The layout
        // is redone on each call, so holders match the latest adapter data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 2000, 8000)
        return rv.findViewHolderForAdapterPosition(position)!!
    }

    private fun text(rv: RecyclerView, position: Int, id: Int) =
            holder(rv, position).itemView.findViewById<TextView>(id).text.toString()

    /** A finger tap on a row, as RecyclerItemClickListener reads it. */
    private fun tap(rv: RecyclerView, position: Int) = tapOn(rv, holder(rv, position).itemView)

    /** A finger tap on the middle of a view shown in the list. */
    private fun tapOn(rv: RecyclerView, view: View) {
        // Window coordinates of the view and the list are subtracted to get the list-relative
        // point that dispatchTouchEvent expects. For example, a 2000-wide row at window x 0 under
        // a list at x 0 is hit at x 1000.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { rv.getLocationInWindow(it) }
        val x = at[0] - origin[0] + view.width / 2f
        val y = at[1] - origin[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        // DOWN then UP at the same spot 20 ms apart reads as a tap, not a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0))
        looper.idle()
    }

    /** A finger drag from the middle of the row at [position] far to the left, which opens its Edit and Delete. */
    private fun swipe(rv: RecyclerView, position: Int) {
        val row = holder(rv, position).itemView
        // top and bottom are already relative to the list, so no window offset is needed.
        val y = (row.top + row.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        // Offsets 0, 30, 300, 600, 600 pixels left of the row centre. Index 0 is DOWN, 4 is UP and
        // the rest are MOVE. With a 2000-wide row, x runs 1000, 970, 700, 400, 400.
        for ((i, dx) in listOf(0, 30, 300, 600, 600).withIndex()) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 4 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, row.width / 2f - dx, y, 0))
        }
        looper.idle()
    }

    /** The toolbar's action label (its menu item's action view), after the debounce window has passed. */
    private fun label(activity: Activity, itemId: Int): TextView {
        // Advancing the main looper one second first means the click is not swallowed by the
        // debounce. The label is the action view of the toolbar menu item.
        looper.idleFor(Duration.ofSeconds(1))
        return activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(itemId).actionView.findViewById(R.id.label)
    }

    /**
     * Consumes the next recorded start, so successive calls check Intents in the order they were
     * started. Fails if the Intent targets another class.
     */
    private fun started(activity: Activity, clazz: Class<*>): Intent {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(clazz.name, intent.component?.className)
        return intent
    }

    @Test
    fun listsShowCardsAndAClosedMessageStaysClosed() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = openLists(main)
        assertEquals(main.getString(R.string.title_lists), main.title)
        val cards = cards(rv)
        assertTrue(cards[0] is Message)
        assertEquals(NoteType.Pack.name, (cards[1] as Custom).type)
        assertTrue(cards[2] is Action)
        // Card order: the message, the packing-list Custom, the action card, then three cities.
        assertEquals(listOf("Taipei", "Kaohsiung", "Tainan"), cards.drop(3).map { (it as City).title })
        assertEquals(main.getString(R.string.card_message), text(rv, 0, R.id.message))
        assertEquals("Packing list", text(rv, 1, R.id.title))
        assertEquals("9 items", text(rv, 1, R.id.extra))
        // each city's title stands on its picture, decoded from the bundled asset
        assertEquals(listOf("Taipei", "Kaohsiung", "Tainan"), (3..5).map { text(rv, it, R.id.title) })
        looper.idleFor(Duration.ofSeconds(1)) // Picasso hands decoded pictures on in batches, after a short delay
        waitFor { (3..5).all { holder(rv, it).itemView.findViewById<ImageView>(R.id.image).drawable is BitmapDrawable } }

        // Closing the message removes it from the adapter and tracks a track_card event whose
        // parameters include list_popup_close.
        holder(rv, 0).itemView.findViewById<View>(R.id.close).performClick()
        looper.idle()
        assertFalse(cards(rv).any { it is Message })
        assertTrue(MyTracker.getTrackedEvents().any { it.name == "track_card" && it.params?.containsValue("list_popup_close") == true })

        val again = openLists(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // A fresh MainActivity must not show the message again, so the closed state outlives the
        // activity. The five cards are the packing list, the action card and three cities.
        assertEquals(5, cards(again).size)
        assertFalse(cards(again).any { it is Message })
    }

    @Test
    fun actionCardCreatesAListThatIsRenamedRecolouredAndDeleted() {
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        val rv = openLists(main)
        tap(rv, 2)
        val newList = started(main, NoteActivity::class.java)

        val blank = Robolectric.buildActivity(NoteActivity::class.java, newList).setup().get()
        // A name of spaces only is refused: the activity stays open and the store still holds just
        // the packing list.
        blank.findViewById<EditText>(R.id.editName).setText("   ")
        label(blank, R.id.action_create).performClick()
        assertFalse(blank.isFinishing)
        assertEquals(1, notes.getNotes().blockingGet().size)

        val create = Robolectric.buildActivity(NoteActivity::class.java, newList).setup().get()
        create.findViewById<EditText>(R.id.editName).setText("Taipei day 1")
        // Colour rows are zero-based positions while Colors keys start at 1, hence key - 1. NOTE_5
        // is row 4.
        holder(create.findViewById(R.id.recyclerView), Colors.NOTE_5.key - 1).itemView.performClick()
        label(create, R.id.action_create).performClick()
        assertTrue(create.isFinishing)
        // Resuming the main screen reloads the cards. Seven is one more than before, and the new
        // list sits at position 2, ahead of the action card.
        mainController.pause().resume()
        waitFor { cards(rv).size == 7 }
        val card = cards(rv)[2] as Custom
        assertEquals("Taipei day 1", card.title)
        assertEquals(Colors.NOTE_5.gradient, card.gradient)
        assertEquals("Taipei day 1", text(rv, 2, R.id.title))

        tap(rv, 2)
        val tasks = Robolectric.buildActivity(TasksActivity::class.java, started(main, TasksActivity::class.java)).setup().get()
        // In TasksActivity the create label opens NoteActivity to edit the current list. That
        // Intent is kept as edit and reused for the delete below.
        label(tasks, R.id.action_create).performClick()
        val edit = started(tasks, NoteActivity::class.java)
        val rename = Robolectric.buildActivity(NoteActivity::class.java, edit).setup().get()
        assertEquals("Taipei day 1", rename.findViewById<EditText>(R.id.editName).text.toString())
        val colours = rename.findViewById<RecyclerView>(R.id.recyclerView)
        // The list's saved colour comes pre-checked in the editor.
        assertTrue((holder(colours, Colors.NOTE_5.key - 1).itemView as Checkable).isChecked)
        rename.findViewById<EditText>(R.id.editName).setText("Taipei, day one")
        holder(colours, Colors.NOTE_6.key - 1).itemView.performClick()
        label(rename, R.id.action_create).performClick()
        assertTrue(rename.isFinishing)
        mainController.pause().resume()
        waitFor { (cards(rv)[2] as Custom).title == "Taipei, day one" }
        assertEquals(Colors.NOTE_6.gradient, (cards(rv)[2] as Custom).gradient)

        // Built from the same edit Intent, so this NoteActivity targets the list just renamed.
        val delete = Robolectric.buildActivity(NoteActivity::class.java, edit).setup().get()
        // a double tap deletes the list once; the second tap finds no list and reports it instead of ending the app
        assertEquals(emptyList<Throwable>(), rxCrashes { repeat(2) { delete.findViewById<View>(R.id.delete).performClick() } })
        // The failed second delete shows unknown_error as a toast, and the activity still
        // finishes.
        assertEquals(main.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast())
        assertTrue(delete.isFinishing)
        mainController.pause().resume()
        // Back to six cards, with no card of type Custom left.
        waitFor { cards(rv).size == 6 }
        assertFalse(cards(rv).any { it is Custom && it.type == NoteType.Custom.name })
    }

    @Test
    fun checklistAddsChecksRenamesAndDeletesItems() {
        notes.addNote("Taipei day 1", Colors.NOTE_5.key).blockingAwait()
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val rv = openLists(mainController.get())
        tap(rv, 2)
        val tasksController = Robolectric.buildActivity(TasksActivity::class.java,
                started(mainController.get(), TasksActivity::class.java)).setup()
        val tasks = tasksController.get()
        assertEquals("Taipei day 1", tasks.findViewById<Toolbar>(R.id.toolbar).title)
        val list = tasks.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as TasksAdapter
        // Rows start at 1 because row 0 is the entry EditText, and the count comes from the
        // adapter's models.
        fun names() = (1..adapter.models!!.size).map { text(list, it, R.id.name) }

        for (item in listOf("Passport", "Boarding pass", "Raincoat")) {
            val field = holder(list, 0).itemView as EditText
            field.setText(item)
            // IME_ACTION_SEND adds the typed item. The 5 ms sleep gives each following item a
            // later creation time.
            field.onEditorAction(EditorInfo.IME_ACTION_SEND)
            waitFor { adapter.models?.any { it.name == item } == true }
            Thread.sleep(5)
        }
        // Newest first, so the last item added is on top.
        assertEquals(listOf("Raincoat", "Boarding pass", "Passport"), names())
        assertEquals("", (holder(list, 0).itemView as EditText).text.toString())

        (holder(list, 2) as TasksAdapter.TaskHolder).checkbox.performClick()
        waitFor { adapter.models!![1].isChecked() }
        // Checking an item keeps its place. Its row switches to the checked view type with a
        // checked box and struck-through text, while the others stay unchecked.
        assertEquals(listOf("Raincoat", "Boarding pass", "Passport"), names())
        val done = holder(list, 2) as TasksAdapter.TaskHolder
        assertEquals(TasksAdapter.KEY_ITEM_CHECKED, done.itemViewType)
        assertTrue(done.checkbox.isChecked && done.name.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals(TasksAdapter.KEY_ITEM_UNCHECKED, holder(list, 1).itemViewType)

        // Advances main-looper time before the gesture so delayed work from earlier steps has run.
        looper.idleFor(Duration.ofSeconds(1))
        // Row 3 is "Passport". The swipe exposes its edit button, which tapOn then hits through
        // the list's touch handling.
        swipe(list, 3)
        tapOn(list, (holder(list, 3) as TasksAdapter.TaskHolder).edit)
        val task = Robolectric.buildActivity(TaskActivity::class.java, started(tasks, TaskActivity::class.java)).setup().get()
        assertEquals("Passport", task.findViewById<EditText>(R.id.editName).text.toString())
        task.findViewById<EditText>(R.id.editName).setText("Passport and visa")
        label(task, R.id.action_save).performClick()
        assertTrue(task.isFinishing)
        tasksController.pause().resume()
        // The renamed item keeps its place at the end of the list.
        waitFor { names().last() == "Passport and visa" }

        looper.idleFor(Duration.ofSeconds(1))
        // Row 1 is "Raincoat"; deleting it leaves two items.
        swipe(list, 1)
        tapOn(list, (holder(list, 1) as TasksAdapter.TaskHolder).delete)
        waitFor { adapter.models!!.size == 2 }
        assertEquals(listOf("Boarding pass", "Passport and visa"), names())

        mainController.pause().resume()
        // The lists screen's card for this list must now count two items.
        waitFor { text(rv, 2, R.id.extra) == "2 items" }

        // an item that the store can no longer delete (it is gone already) is reported, not a crash
        looper.idleFor(Duration.ofSeconds(1))
        swipe(list, 2)
        tapOn(list, (holder(list, 2) as TasksAdapter.TaskHolder).edit)
        val gone = Robolectric.buildActivity(TaskActivity::class.java, started(tasks, TaskActivity::class.java)).setup().get()
        // Deletes the task straight through the store while TaskActivity still holds it, so the
        // delete button meets an item that is already gone.
        notes.taskDelete(gone.taskNote!!).blockingAwait()
        assertEquals(emptyList<Throwable>(), rxCrashes { gone.findViewById<View>(R.id.delete).performClick() })
        assertEquals(tasks.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast())
        assertTrue(gone.isFinishing)

        // a link in an item whose address holds a bare percent sign is tapped without a crash
        val field = holder(list, 0).itemView as EditText
        // The item name is HTML, whose href holds a bare percent sign. The row shows only the link
        // text.
        field.setText("""<a href="https://shop.example/raincoat?off=10%">Raincoat</a>""")
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor { adapter.models?.any { it.name.contains("10%") } == true }
        val link = (holder(list, 1) as TasksAdapter.TaskHolder).name
        assertEquals("Raincoat", link.text.toString())
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Touches just inside the text's left padding at mid height, where the link text
            // starts; DOWN then UP form the tap.
            link.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, action, link.totalPaddingLeft + 2f, link.height / 2f, 0))
        }
    }

    @Test
    fun cityCardOpensItsPlacesAndAPlaceOpensTheMap() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Position 3 is the first city card, Taipei.
        tap(openLists(main), 3)
        val places = Robolectric.buildActivity(PlacesActivity::class.java, started(main, PlacesActivity::class.java)).setup().get()
        looper.idle()
        assertEquals("Taipei", places.title)
        shadowOf(places).clickMenuItem(R.id.action_search)
        started(places, SearchActivity::class.java)
        val list = places.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Taipei 101", "National Palace Museum", "Shilin Night Market"),
                (0 until list.adapter!!.itemCount).map { text(list, it, R.id.title) })

        // With nothing resolving ACTION_REQUEST, tapping a place opens MapsMeActivity instead of
        // sending a map request.
        holder(list, 2).itemView.performClick()
        started(places, MapsMeActivity::class.java)

        // Once a resolver is registered, the same tap sends ACTION_REQUEST carrying only this
        // place's name and coordinates.
        shadowOf(places.packageManager).addResolveInfoForIntent(Intent(MapsWithMeApi.ACTION_REQUEST), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.mapswithme.maps.pro"; name = "MapsApi" }
        })
        holder(list, 2).itemView.performClick()
        val map = shadowOf(places).nextStartedActivity
        assertEquals(MapsWithMeApi.ACTION_REQUEST, map.action)
        assertArrayEquals(doubleArrayOf(25.088), map.getDoubleArrayExtra(MapsWithMeApi.EXTRA_POINT_LATS), 1e-9)
        assertArrayEquals(doubleArrayOf(121.524), map.getDoubleArrayExtra(MapsWithMeApi.EXTRA_POINT_LONS), 1e-9)
        assertEquals("Shilin Night Market", map.getStringArrayExtra(MapsWithMeApi.EXTRA_POINT_NAMES)!!.single())
    }

    @Test
    fun notesFragmentListsAddsEditsOpensAndDeletes() {
        notes.addNote("Taipei day 1", Colors.NOTE_5.key).blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Shows NotesFragment directly instead of going through the menu.
        main.replaceByClass(NotesFragment::class.java)
        val rv = recyclerOf(main)
        val adapter = rv.adapter as NotesAdapter
        // Two notes: the packing list and the one added above.
        waitFor { adapter.models?.size == 2 }
        assertEquals(listOf("Packing list", "Taipei day 1"), (1..2).map { text(rv, it, R.id.name) })
        val row = holder(rv, 2) as NotesAdapter.NoteHolder
        // The added note has no tasks, and its colour swatch uses note_5, matching Colors.NOTE_5.
        assertEquals("0 items", row.count.text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.note_5), row.color.fillColor)
        val id = adapter.models!![1].id

        tap(rv, 0)
        // Row 0 opens NoteActivity without an "id" extra, that is, for a new note.
        assertFalse(started(main, NoteActivity::class.java).hasExtra("id"))
        swipe(rv, 2)
        tapOn(rv, row.edit)
        // The edit button passes the note's id as a String extra, and the row front opens
        // TasksActivity with the same id.
        assertEquals(id, started(main, NoteActivity::class.java).getStringExtra("id"))
        tapOn(rv, row.front)
        assertEquals(id, started(main, TasksActivity::class.java).getStringExtra("id"))
        swipe(rv, 2)
        tapOn(rv, row.delete)
        waitFor { adapter.models?.size == 1 }
        assertEquals(listOf("Packing list"), notes.getNotes().blockingGet().map { it.name })
    }

    @Test
    fun aLockedListNeedsPremium() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val locked = Custom(id = "ultimate", title = "Ultimate list", locked = true, type = NoteType.Custom.name)
        TasksActivity.open(main, locked)
        // A locked card opens InAppActivity with source premium_purchase_notebook, while the
        // unlocked copy opens TasksActivity.
        assertEquals("premium_purchase_notebook", started(main, InAppActivity::class.java).getStringExtra("source"))
        TasksActivity.open(main, locked.copy(locked = false))
        started(main, TasksActivity::class.java)

        // After savePremium, the locked card opens TasksActivity and passes "locked" as true.
        App.appComponent.preferences().savePremium()
        TasksActivity.open(main, locked)
        assertTrue(started(main, TasksActivity::class.java).getBooleanExtra("locked", false))
    }

    @Test
    fun storeSortsFindsAndDeletesAsTheNotesNeed() {
        notes.addNote("Day 1", Colors.NOTE_1.key).blockingAwait()
        // The 5 ms gap gives Day 2 a later createTime than Day 1.
        Thread.sleep(5)
        notes.addNote("Day 2", Colors.NOTE_2.key).blockingAwait()
        // sort, then createTime descending: the packing list first, then the newest list
        assertEquals(listOf("Packing list", "Day 2", "Day 1"), notes.getNotes().blockingGet().map { it.name })

        // Index 2 is Day 1, the oldest of the added lists.
        val day1 = notes.getNotes().blockingGet()[2]
        val ticket = notes.addTask(day1.id, "Tickets").blockingGet().single()
        val query = QueryTask(day1.id, ticket.id, ticket.name, ticket.createTime, false)
        // getTask returns the very same task object for a matching QueryTask. Changing only the
        // name gives IllegalArgumentException.
        assertSame(ticket, notes.getTask(query).blockingGet())
        notes.getTask(query.copy(name = "Other")).test().assertError(IllegalArgumentException::class.java)

        // deleteTask emits the remaining tasks, none here, and the deleted object then reports
        // isValid false.
        assertTrue(notes.deleteTask(day1.id, ticket).blockingGet().isEmpty())
        assertFalse(ticket.isValid())
        assertTrue(notes.getNote(day1.id).blockingGet().tasks.isEmpty())
        notes.getTask(query).test().assertError(IllegalArgumentException::class.java)

        notes.removeNote(day1.id).blockingAwait()
        // Once a note is removed, reading it or adding a task to its id fails with
        // IllegalArgumentException.
        notes.getNote(day1.id).test().assertError(IllegalArgumentException::class.java)
        assertEquals(listOf("Packing list", "Day 2"), notes.getNotes().blockingGet().map { it.name })
        notes.addTask(day1.id, "Tickets").test().assertError(IllegalArgumentException::class.java)
    }
}
