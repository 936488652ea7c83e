/*
 * Declares article reads and bookmark changes as RxJava results: Single for values, Completable
 * for adding and removing bookmarks by id.
 */
package com.elsanix.data

import com.elsanix.data.entity.Article
import io.reactivex.Completable
import io.reactivex.Single

interface ArticleRepository {
    fun articles(): Single<List<Article>>
    fun search(query: String): Single<List<Article>>
    fun favorites(): Single<List<Article>>
    fun article(id: Long): Single<Article>
    fun addBookmark(id: Long): Completable
    fun removeBookmark(id: Long): Completable
    fun isBookmark(id: Long): Single<Boolean>
}
