package com.example.open_main.activity

import androidx.appcompat.app.AppCompatActivity

// Opened by QuestionOfClassAdapter; its content lies outside this code.
class HomeWorkResultActivity : AppCompatActivity()
