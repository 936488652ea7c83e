/*
 * Keeps bookmarks in the default Realm. Each call opens an instance and closes it through use when
 * the call ends. Writes run in a transaction, and add, remove and isBookmark share the lookup by
 * id.
 */
package com.elsanix.data

import com.elsanix.data.entity.Bookmark
import io.realm.Realm
import io.realm.Sort

class BookmarkRealmInteractor : BookmarkInteractor {

    override fun bookmarks(): List<Bookmark> =
            Realm.getDefaultInstance().use { realm ->
                realm.where(Bookmark::class.java).findAll().sort("time", Sort.DESCENDING).toList()
            }

    override fun add(id: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The check inside the transaction keeps a second add of the same id from storing
                // a duplicate.
                if (find(realm, id) == null) {
                    realm.copyToRealm(Bookmark(id))
                }
            }
        }
    }

    override fun remove(id: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { find(realm, id)?.deleteFromRealm() }
        }
    }

    override fun isBookmark(id: Long): Boolean = Realm.getDefaultInstance().use { find(it, id) != null }

    private fun find(realm: Realm, id: Long): Bookmark? =
            realm.where(Bookmark::class.java).equalTo("id", id).findFirst()
}
