/*
 * Launches the main screen signed out and checks that the first row of each list shows the name
 * from the served data.
 */
package com.example.open_main

import android.widget.TextView
import com.example.main.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherShowsHomeworkAndPaperAnswersFromTheBackend() {
        val activity = launchMain()
        // Reads the name view of row 0 in the list with that id.
        fun name(list: Int) = row(activity.findViewById(list), 0).findViewById<TextView>(R.id.name).text.toString()
        assertEquals("Unit 1 单词跟读", name(R.id.homework_list))
        assertEquals("第1期答案", name(R.id.recycler_view))
    }
}
