/*
 * Crops a bitmap to its centred square and paints it as an anti-aliased circle for Picasso. The
 * shader shifts the source so the square lands at the output's origin, and the oval clips it
 * round.
 */
package com.elsanix.data.picasso

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.squareup.picasso.Transformation

class CircleImageTransformation : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)

        // Dividing by a float keeps half pixels, so a 300x200 source gives size 200, x 50 and y 0.
        val x = (source.width - size) / 2.toFloat()
        val y = (source.height - size) / 2.toFloat()

        val shader = BitmapShader(source,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Shift the source so its centered square lines up with the output.
        val matrix = Matrix()
        matrix.setTranslate(-x, -y)
        shader.setLocalMatrix(matrix)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader

        val bitmap = Bitmap.createBitmap(size, size, source.config)

        val canvas = Canvas(bitmap)
        canvas.drawOval(RectF(0f, 0f, size.toFloat(), size.toFloat()), paint)

        // Picasso expects the input to be recycled when a new bitmap is returned.
        source.recycle()
        return bitmap
    }

    override fun key(): String {
        return "circleImageTransformation"
    }
}
