/*
 * Empty class with no fields, constructor parameters or methods.
 */
package com.example.common.bean

class TestQuestionThreeVO
