/*
 * Empty class; TestMainView.showpage receives a mutable list of it.
 */
package com.example.common.bean

class QuestionListBean
