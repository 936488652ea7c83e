/*
 * Contract for storing bookmarked article ids and reading them back.
 */
package com.elsanix.data

import com.elsanix.data.entity.Bookmark

interface BookmarkInteractor {
    fun bookmarks(): List<Bookmark>
    fun add(id: Long)
    fun remove(id: Long)
    fun isBookmark(id: Long): Boolean
}
