/*
 * Maps integer keys 0 to 9 to gradient drawables.
 */
package com.elsanix.data.entity

import com.elsanix.R

enum class NoteGradient(val key: Int, private val drawableRes: Int) {

    PACK(0, R.drawable.custom_pack_gradient),
    N1(1, R.drawable.custom_n1_gradient),
    N2(2, R.drawable.custom_n2_gradient),
    N3(3, R.drawable.custom_n3_gradient),
    N4(4, R.drawable.custom_n4_gradient),
    N5(5, R.drawable.custom_n5_gradient),
    N6(6, R.drawable.custom_n6_gradient),
    N7(7, R.drawable.custom_n7_gradient),
    N8(8, R.drawable.custom_n8_gradient),
    N9(9, R.drawable.custom_n9_gradient);

    /**
     * Ignores its own receiver and looks up the entry with the given key, falling back to N1 for
     * unknown keys, so res(12) yields N1's drawable.
     */
    fun res(key: Int): Int = (values().find { it.key == key } ?: N1).drawableRes

}
