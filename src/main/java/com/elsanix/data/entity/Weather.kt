/*
 * Declares an empty Weather class with no fields or behavior.
 */
package com.elsanix.data.entity

class Weather
