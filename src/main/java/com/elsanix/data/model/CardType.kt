/*
 * Enumerates card kinds, each with a fixed integer code from one to five.
 */
package com.elsanix.data.model

enum class CardType(val code: Int) {
    Message(1), Places(2), Custom(3), Action(4), City(5)
}
