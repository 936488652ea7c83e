/*
 * Declares the Retrofit client for the current-weather endpoint. It queries by place name and app
 * id and returns the Gson-parsed result as an RxJava Observable.
 */
package com.elsanix.network

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface Api {

    @GET("/data/2.5/weather")
    fun getWeather(
            @Query("q") q: String,
            @Query("appid") appid: String)
            : Observable<Model.Result>

    companion object {
        // Each call builds a new Retrofit instance and service proxy.
        fun create(): Api = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.openweathermap.org/")
                .build().create(Api::class.java)
    }
}
