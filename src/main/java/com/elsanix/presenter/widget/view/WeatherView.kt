/*
 * Shows the current temperature, a city label and a weather icon, and fetches them each time the
 * view is attached to a window. getWeather sends the capital and appid strings from resources to
 * Api, runs the request on the io scheduler and delivers the result on the main thread to
 * setWeather. setWeather fills the text views and maps the icon code to a drawable through
 * setIcon. Detaching disposes the stored subscription, so a late response no longer reaches the
 * views.
 */
package com.elsanix.presenter.widget.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.elsanix.R
import com.elsanix.network.Api
import com.elsanix.network.Model
import com.elsanix.utils.OtherUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class WeatherView : RelativeLayout {
    /**
     * Holds the current weather subscription so onDetachedFromWindow can cancel it; it stays null
     * until the first attach.
     */
    private var disposable:Disposable?=null
    private var iconWidth: ImageView? = null
    private var capital = ""
    private var appid = ""
    /**
     * Api.create() runs only on first access, which is the first getWeather call.
     */
    val api: Api by lazy { Api.create()}
    private var textWeatherValue: TextView? = null
    private var textWeatherCity: TextView? = null
    private var iconBase: ImageView? = null

    /**
     * All three constructors do the same setup: read the query strings, pad left, right and bottom
     * (top stays 0), inflate weather_view into this layout, then look up the children. The
     * findViewById calls must come after the inflate, because before it the children do not exist.
     */
    constructor(context: Context?) : super(context){
        capital= resources.getString(R.string.capital)
        appid = resources.getString(R.string.appid)
        val padding= resources.getDimensionPixelOffset(R.dimen.normal)
        setPadding(padding, 0, padding, padding)
        RelativeLayout.inflate(getContext(), R.layout.weather_view, this)
        textWeatherValue = findViewById(R.id.textWeatherValue)
        textWeatherCity = findViewById(R.id.textWeatherCity)
        iconBase = findViewById(R.id.iconBase)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        capital= resources.getString(R.string.capital)
        appid = resources.getString(R.string.appid)
        val padding= resources.getDimensionPixelOffset(R.dimen.normal)
        setPadding(padding, 0, padding, padding)
        RelativeLayout.inflate(getContext(), R.layout.weather_view, this)
        textWeatherValue = findViewById(R.id.textWeatherValue)
        textWeatherCity = findViewById(R.id.textWeatherCity)
        iconBase = findViewById(R.id.iconBase)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        capital= resources.getString(R.string.capital)
        appid = resources.getString(R.string.appid)
        val padding= resources.getDimensionPixelOffset(R.dimen.normal)
        setPadding(padding, 0, padding, padding)
        RelativeLayout.inflate(getContext(), R.layout.weather_view, this)
        textWeatherValue = findViewById(R.id.textWeatherValue)
        textWeatherCity = findViewById(R.id.textWeatherCity)
        iconBase = findViewById(R.id.iconBase)
    }

    /**
     * Network work runs on io, and the callbacks run on the main thread because setWeather touches
     * views.
     */
    private fun getWeather() {
        disposable = api.getWeather(capital, appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())?.subscribe({
                    result ->
                    setWeather(result)
                }, {
                    // Failures are only logged, so the views keep whatever they showed before.
                    e->
                    Log.e(javaClass.name,e.message)
                })
    }

    private fun setWeather(result: Model.Result) {
        // Passes the response's main.temp through OtherUtils.kelvinToCelsiusString for display.
        textWeatherValue?.text = OtherUtils.kelvinToCelsiusString(result.main.temp)
        textWeatherCity?.text = resources.getString(R.string.capital)
        // Only the first weather entry's icon code is used, so an empty list throws here. Several
        // codes share a drawable: "03d", "04d", "03n" and "04n" all show ic_04d, and the night
        // codes from "09n" on reuse the day drawables. Any unlisted code falls back to ic_04d.
        when (result.weather[0].icon) {
            "01d" -> setIcon(R.drawable.ic_01d)
            "02d" -> setIcon(R.drawable.ic_02d)
            "03d" -> setIcon(R.drawable.ic_04d)
            "04d" -> setIcon(R.drawable.ic_04d)
            "09d" -> setIcon(R.drawable.ic_09d)
            "10d" -> setIcon(R.drawable.ic_10d)
            "11d" -> setIcon(R.drawable.ic_11d)
            "13d" -> setIcon(R.drawable.ic_13d)
            "01n" -> setIcon(R.drawable.ic_01n)
            "02n" -> setIcon(R.drawable.ic_02n)
            "03n" -> setIcon(R.drawable.ic_04d)
            "04n" -> setIcon(R.drawable.ic_04d)
            "09n" -> setIcon(R.drawable.ic_09d)
            "10n" -> setIcon(R.drawable.ic_10d)
            "11n" -> setIcon(R.drawable.ic_11d)
            "13n" -> setIcon(R.drawable.ic_13d)
            else -> setIcon(R.drawable.ic_04d)
        }
    }

    /**
     * Puts the same drawable on both image views; the safe calls skip a view that is null.
     */
    private fun setIcon(id: Int) {
        iconBase?.setImageResource(id)
        iconWidth?.setImageResource(id)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts a new request, so a view that is re-attached fetches again.
        getWeather()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the pending request so its callbacks do not run after detach.
        disposable?.dispose()
    }
}
