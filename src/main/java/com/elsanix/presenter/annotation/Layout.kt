package com.elsanix.presenter.annotation

/**
 * Layout that a BaseFragment inflates as its view
 */
@Target(AnnotationTarget.CLASS)
annotation class Layout(val layout: Int)
