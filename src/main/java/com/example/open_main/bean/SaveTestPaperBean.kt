/*
 * Empty class; TestMainView.jumptoSuccessPage receives an instance of it.
 */
package com.example.open_main.bean

class SaveTestPaperBean
