package com.elsanix.data.extensions

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Works off the main thread, delivers the result on it
 */
fun <T> Single<T>.withSchedulers(): Single<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Same as the Single version: the work runs on io, and completion and errors arrive on the main
 * thread.
 */
fun Completable.withSchedulers(): Completable =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
