/*
 * Marker interface for views a BaseMvpPresenter attaches; it declares no methods.
 */
package com.example.common.core

interface BaseMvpView
