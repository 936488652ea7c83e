/*
 * Builds the Lists screen's cards once the notes arrive. The cards come in a fixed order, so their
 * positions follow the order of the additions in getCards.
 */
package com.elsanix.data

import android.content.Context
import com.elsanix.R
import com.elsanix.data.model.Action
import com.elsanix.data.model.MapNoteToCustom
import com.elsanix.data.model.Message
import io.reactivex.Single

/**
 * The cards of Lists: the message until it is closed, the user's lists, the places, the create action, the cities
 */
class CardsInteractorImpl(val context: Context,
                          private val appPreferences: AppPreferences,
                          private val noteInteractor: NoteInteractor,
                          private val placesInteractor: PlacesInteractor,
                          private val citiesInteractor: CitiesInteractor) : CardsInteractor {

    /**
     * Example: with the message closed, two notes, no places and three cities, there are six
     * cards: the notes at 0 and 1, the action at 2 and the cities at 3 to 5.
     */
    override fun getCards(): Single<List<Any>> = noteInteractor.getNotes().map { notes ->
        val cards = ArrayList<Any>()
        if (!appPreferences.isCardMessageClosed()) {
            cards.add(Message(R.drawable.ic_card_message, context.getString(R.string.card_message)))
        }
        // Each note becomes a card through MapNoteToCustom.
        cards.addAll(notes.map(MapNoteToCustom(context)))
        // A null from getPlaces leaves the places card out.
        placesInteractor.getPlaces()?.let { cards.add(it) }
        cards.add(Action(R.drawable.ic_card_action, context.getString(R.string.card_action)))
        cards.addAll(citiesInteractor.getCities())
        cards
    }

    override fun onCardMessageClose() {
        appPreferences.onCardMessageClose()
    }
}
