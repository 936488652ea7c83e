/*
 * Contract for building the Lists cards and recording that the message card was closed.
 */
package com.elsanix.data

import io.reactivex.Single

interface CardsInteractor {
    fun getCards(): Single<List<Any>>
    fun onCardMessageClose()
}
