/*
 * Dagger module providing singleton file-access objects: the OBB storage, built with the app
 * preferences, and a Picasso instance extended with ThumbHandler.
 */
package com.elsanix.data.module

import android.content.Context

import com.elsanix.data.AppPreferences
import com.elsanix.data.picasso.ThumbHandler
import com.elsanix.data.zip.ObbStorage
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class FileModule {

    @Provides @Singleton
    fun getObbStorage(context: Context, appPreferences: AppPreferences): ObbStorage {
        return ObbStorage(context, appPreferences)
    }

    @Provides @Singleton
    fun getPicasso(context: Context, obbUriHandler: ThumbHandler): Picasso {
        val builder = Picasso.Builder(context)
        // Registering the handler lets Picasso also load requests that ThumbHandler accepts,
        // besides its built-in sources.
        builder.addRequestHandler(obbUriHandler)
        return builder.build()
    }

}
