/*
 * Generic contract for anything that receives a model value through bind.
 */
package com.elsanix.data.model

interface Binder<Model> {
    fun bind(model: Model)
}
