/*
 * Serves the guide's articles and the user's bookmarks as Rx results that run on the io scheduler
 * and deliver on the main thread. Article lookups and searches read the shared storage, and
 * bookmark calls go to the interactor. Favorites join the two by looking up each bookmarked id in
 * storage.
 */
package com.elsanix.data

import com.elsanix.data.entity.Article
import io.reactivex.Completable
import io.reactivex.Single
import com.elsanix.data.extensions.withSchedulers

class ArticleRepositoryImpl(private val bookmarkInteractor: BookmarkInteractor,
                            private val storage: Storage) : ArticleRepository {

    /**
     * The full list is the search path with an empty query, so it takes the same lock on storage.
     */
    override fun articles(): Single<List<Article>> = search("")

    override fun search(query: String): Single<List<Article>> = Single.fromCallable {
        // the storage keeps one result set: a query and its reading go together
        synchronized(storage) {
            storage.query(query, true, 0.0, 0.0)
            ListArticle(storage).toList()
        }
    }.withSchedulers()

    override fun favorites(): Single<List<Article>> = Single.fromCallable {
        // Keeps the order the interactor returns and drops any bookmarked id that storage.getById
        // can't resolve.
        bookmarkInteractor.bookmarks().mapNotNull { storage.getById(it.id) }
    }.withSchedulers()

    override fun article(id: Long): Single<Article> = Single.fromCallable {
        // An unknown id becomes an error of the Single instead of a null article.
        storage.getById(id) ?: throw IllegalArgumentException("Can't find article by id $id")
    }.withSchedulers()

    override fun addBookmark(id: Long): Completable =
            Completable.fromAction { bookmarkInteractor.add(id) }.withSchedulers()

    override fun removeBookmark(id: Long): Completable =
            Completable.fromAction { bookmarkInteractor.remove(id) }.withSchedulers()

    override fun isBookmark(id: Long): Single<Boolean> =
            Single.fromCallable { bookmarkInteractor.isBookmark(id) }.withSchedulers()
}
