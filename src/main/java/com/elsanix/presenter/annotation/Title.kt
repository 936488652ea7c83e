package com.elsanix.presenter.annotation

/**
 * Title that a BaseFragment shows in its activity's toolbar
 */
@Target(AnnotationTarget.CLASS)
annotation class Title(val title: Int)
