/*
 * Note kinds, each with a sort value that Note copies into its own sort field: Pack 0, Custom 100.
 */
package com.elsanix.data.entity

enum class NoteType(val sort: Int) {
    Pack(0),
    Custom(100);
}
