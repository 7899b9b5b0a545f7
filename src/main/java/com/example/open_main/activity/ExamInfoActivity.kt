/*
 * Shows two launch-intent extras with no layout file: title becomes the screen title, and
 * examinationCompetitionDetail becomes the text of a padded TextView.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class ExamInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        setContentView(TextView(this).apply {
            // Padding is 32 raw pixels per side, not dp.
            setPadding(32, 32, 32, 32)
            text = intent.getStringExtra("examinationCompetitionDetail")
        })
    }
}
