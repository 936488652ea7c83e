/*
 * Declares loading the phrasebook and loading one category's phrases, both as deferred RxJava
 * Singles.
 */
package com.elsanix.data

import com.elsanix.data.model.phrasebook.Category
import com.elsanix.data.model.phrasebook.Phrase
import com.elsanix.data.model.phrasebook.Phrasebook

import io.reactivex.Single

interface PhrasebookInteractor {

    fun phrasebook(): Single<Phrasebook>
    fun phrases(category: Category): Single<List<Phrase>>

}
