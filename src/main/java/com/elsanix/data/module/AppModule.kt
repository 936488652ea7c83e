/*
 * Dagger module that exposes the Application as the app-wide Context and builds shared preferences
 * and the billing object from it; each binding is a singleton, so all consumers share one
 * instance.
 */
package com.elsanix.data.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.elsanix.R

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.solovyev.android.checkout.Billing

@Module
class AppModule(private val application: Application){

    @Provides @Singleton
    fun provideApplicationContext(): Context {
        return application
    }

    @Provides
    @Singleton
    fun provideAppPreference(context: Context): SharedPreferences {
        // The preferences file is named after the app's package and opened in private mode.
        return context.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)
    }

    @Provides @Singleton
    fun provideBillingModel(): Billing {
        return Billing(application, object : Billing.DefaultConfiguration() {
            override fun getPublicKey(): String {
                return application.resources.getString(R.string.rsa_key)
            }
        })
    }
}
