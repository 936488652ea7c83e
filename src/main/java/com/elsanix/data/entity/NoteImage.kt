/*
 * Card images for notes, with a random picker that Note uses for its default image.
 */
package com.elsanix.data.entity

import com.elsanix.R
import java.util.Random

enum class NoteImage(val image: Int) {
    Plane(R.drawable.im_card_plane),
    Ship(R.drawable.im_card_ship),
    Route(R.drawable.im_card_route),
    Pack(R.drawable.im_card_pack);

    companion object {

        private val random = Random()

        fun random(): NoteImage {
            // nextInt(3) gives 0, 1 or 2, so only Plane, Ship or Route come back.
            return when(random.nextInt(3)) {
                0 -> Plane
                1 -> Ship
                2 -> Route
                else -> Plane
            }
        }
    }
}
