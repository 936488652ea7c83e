/*
 * Turns single taps on RecyclerView rows into item-click callbacks. A GestureDetector, built once
 * in init from the application context, decides whether a touch sequence is a tap.
 * onInterceptTouchEvent feeds it the events and reports the child view under the touch together
 * with its adapter position.
 */
package com.elsanix.presenter.widget.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class RecyclerItemClickListener(
        context: Context,
        private val listener: OnItemClickListener?
) : RecyclerView.OnItemTouchListener {

  private var gestureDetector: GestureDetector

  init {
    gestureDetector = GestureDetector(context.applicationContext, object : GestureDetector.SimpleOnGestureListener() {
      override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
      }
    })
  }

  override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }
  override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}

  override fun onInterceptTouchEvent(
          view: RecyclerView,
          e: MotionEvent
  ): Boolean {
    val childView = view.findChildViewUnder(e.x, e.y)
    // Because of short-circuiting, the detector only sees events that land on a child while a
    // listener is set. It returns true on the up event of a single tap, and that fires the
    // callback.
    if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
      listener.onItemClick(childView, view.getChildAdapterPosition(childView))
    }
    // Never intercepts, so the RecyclerView still scrolls and the rows still receive their own
    // touches.
    return false
  }

  interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
  }
}
