/*
 * Holds the attached view: it is null until attachView, which alone sets it.
 */
package com.example.common.core.presenter

import com.example.common.core.BaseMvpView

open class BaseMvpPresenter<V : BaseMvpView> {
    var mvpView: V? = null
        private set

    fun attachView(view: V) {
        mvpView = view
    }
}
