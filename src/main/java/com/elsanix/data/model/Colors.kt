/*
 * Maps integer keys to a color resource and a gradient drawable resource. Keys 0 to 13 cover the
 * pack, nine notes and four ultimate task entries. Both lookups scan values() in order and fall
 * back to NOTE_1 when the key is null or matches no entry.
 */
package com.elsanix.data.model

import com.elsanix.R

enum class Colors(val key: Int, val color: Int, val gradient: Int) {
    PACK(0, R.color.note_pack, R.drawable.custom_pack_gradient),
    NOTE_1(1, R.color.note_1, R.drawable.custom_n1_gradient),
    NOTE_2(2, R.color.note_2, R.drawable.custom_n2_gradient),
    NOTE_3(3, R.color.note_3, R.drawable.custom_n3_gradient),
    NOTE_4(4, R.color.note_4, R.drawable.custom_n4_gradient),
    NOTE_5(5, R.color.note_5, R.drawable.custom_n5_gradient),
    NOTE_6(6, R.color.note_6, R.drawable.custom_n6_gradient),
    NOTE_7(7, R.color.note_7, R.drawable.custom_n7_gradient),
    NOTE_8(8, R.color.note_8, R.drawable.custom_n8_gradient),
    NOTE_9(9, R.color.note_9, R.drawable.custom_n9_gradient),
    /**
     * The four task entries reuse the pack gradient, so gradient(10) through gradient(13) all
     * return the same drawable as gradient(0).
     */
    TASK_ULTIMATE_1(10, R.color.ultimate_list_task1, R.drawable.custom_pack_gradient),
    TASK_ULTIMATE_2(11, R.color.ultimate_list_task2, R.drawable.custom_pack_gradient),
    TASK_ULTIMATE_3(12, R.color.ultimate_list_task3, R.drawable.custom_pack_gradient),
    TASK_ULTIMATE_4(13, R.color.ultimate_list_task4, R.drawable.custom_pack_gradient);

    companion object {
        /**
         * For example, color(3) returns R.color.note_3, while color(null) or color(42) returns
         * R.color.note_1.
         */
        fun color(key: Int?): Int {
            val color = Colors.values().find {
                val value = it.key

                if (key == null) false
                else value == key
            }

            return color?.let { color.color } ?: NOTE_1.color
        }

        fun gradient(key: Int?): Int {
            val color = Colors.values().find {
                val value = it.key

                if (key == null) false
                else value == key
            }

            return color?.let { color.gradient } ?: NOTE_1.gradient
        }
    }
}
