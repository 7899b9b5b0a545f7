/*
 * Robolectric helpers. settle runs the paused main looper in real-time slices so that answers
 * posted there get delivered, and waitFor polls a condition between such slices. launchMain starts
 * MainActivity signed out and returns it once both lists are full.
 */
package com.example.open_main

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.main.R
import com.example.open_main.activity.MainActivity
import com.example.open_main.modules.paperanswer.PaperAnswerAdapter
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun waitFor(what: String, condition: () -> Boolean) {
    // At about 25 ms per round, 15 s allows roughly 600 polls before the test fails.
    val end = System.currentTimeMillis() + 15000
    while (!condition()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        settle(1)
    }
}

// Runs the main looper while the backend answers.
fun settle(times: Int = 40) = repeat(times) {
    // The real sleep gives the network thread time, and idleFor then runs what it posted; the
    // default 40 rounds take about a second.
    Thread.sleep(25)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
}

/** SPUtils keeps its preferences across tests, so each test starts signed out. */
fun launchMain(): MainActivity {
    SPUtils.getInstance().clear()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Five homework rows and a full first page of 10 answers is what the served data yields.
    waitFor("both lists") { activity.adapter.data.size == 5 && paperAnswers(activity).data.size == 10 }
    return activity
}

fun paperAnswers(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as PaperAnswerAdapter

fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
