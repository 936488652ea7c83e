/*
 * Serves Picasso requests for thumbnail and image paths by decoding entries from the expansion zip
 * into bitmaps. Image paths get a data prefix before lookup. Thumbnails that are missing from the
 * zip fall back to a bundled drawable chosen by the number in the file name.
 */
package com.elsanix.data.picasso

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elsanix.R
import com.elsanix.data.zip.ObbStorage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import javax.inject.Inject

class ThumbHandler @Inject constructor(private val context: Context, private val obbStorage: ObbStorage) : RequestHandler() {

    override fun load(request: Request, networkPolicy: Int): Result {
        var image: Bitmap? = null
        var path = request.uri.path
        if (path.startsWith(IMAGE_PATH))
            // A request path of /images/a.png is looked up as data/images/a.png.
            path = "data$path"

        if (obbStorage.contains(path))
            image = obbStorage.stream(path)?.use { BitmapFactory.decodeStream(it) }

        // Fall back to a bundled placeholder picked by the number in the thumb file name
        if (image == null && path.startsWith(THUMB_PATH)) {
            // For data/thumb/12.img the slice is "12", and a non-numeric name gives 0; 12 % 12
            // then selects THUMBS[0].
            val number = path.substring(THUMB_PATH.length + 1, path.length - IMG.length)
                    .toIntOrNull() ?: 0
            image = BitmapFactory.decodeResource(context.resources, THUMBS[number % THUMBS.size])
        }

        // The image can still be null when neither the zip nor the fallback produced a bitmap.
        return Result(image, Picasso.LoadedFrom.DISK)
    }

    override fun canHandleRequest(data: Request): Boolean {
        return data.uri.path.startsWith(THUMB_PATH) or data.uri.path.startsWith(IMAGE_PATH)
    }

    companion object {
        val THUMBS = intArrayOf(R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3, R.drawable.thumb1,
                R.drawable.thumb4, R.drawable.thumb2, R.drawable.thumb2, R.drawable.thumb3,
                R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3, R.drawable.thumb4)
        private const val THUMB_PATH = "data/thumb"
        private const val IMAGE_PATH = "/images"
        private const val IMG = ".img"
    }
}
