/*
 * Presents Storage's current result as a read-only List of Article without copying it. Size and
 * indexed access are passed to Storage, and membership is a lookup by article id. Iteration walks
 * indices from zero up to the size seen when the iterator was made. Index searches, list iterators
 * and sublists throw UnsupportedOperationException.
 */
package com.elsanix.data

import com.elsanix.data.entity.Article

class ListArticle(val storage: Storage) : List<Article> {
    override fun get(index: Int): Article {
        return storage.getByIndex(index)
    }

    /**
     * Read from storage.resultSize on every access, so the size follows any change in Storage.
     */
    override val size: Int
        get() = storage.resultSize

    override fun contains(element: Article): Boolean {
        // Matches by id only, so a different Article object with the same id counts as contained.
        return storage.getById(element.id) != null
    }

    override fun containsAll(elements: Collection<Article>): Boolean {
        // An empty collection returns true.
        for (article in elements) {
            if (!contains(article)) {
                return false
            }
        }
        return true
    }

    override fun indexOf(element: Article): Int {
        throw UnsupportedOperationException()
    }

    override fun isEmpty(): Boolean {
        return size == 0
    }

    override fun iterator(): Iterator<Article> {
        return object : Iterator<Article> {
            private var cursor = 0
            /**
             * end is fixed when the iterator is created, so later changes to resultSize don't
             * change how many items are visited.
             */
            private val end = size

            override fun hasNext(): Boolean {
                return cursor < end
            }

            override fun next(): Article {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }

                // Returns the item at cursor, then advances it; cursor 0 yields item 0 and leaves
                // cursor at 1.
                return storage.getByIndex(cursor++)
            }
        }
    }

    override fun lastIndexOf(element: Article): Int {
        throw UnsupportedOperationException()
    }

    override fun listIterator(): ListIterator<Article> {
        throw UnsupportedOperationException()
    }

    override fun listIterator(index: Int): ListIterator<Article> {
        throw UnsupportedOperationException()
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<Article> {
        throw UnsupportedOperationException()
    }
}
