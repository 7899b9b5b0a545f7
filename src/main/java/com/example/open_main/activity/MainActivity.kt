/*
 * onCreate wires three parts: the homework RecyclerView bound to one shared adapter, an edit
 * button that flips that adapter's flag, and the paper-answer fragment. It then starts the
 * homework request. Rows start screens and request permissions through the activity handed to the
 * adapter, as the tests observe.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.main.R
import com.example.open_main.adapter.QuestionOfClassAdapter
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.modules.paperanswer.PaperAnswerFragment
import com.example.open_main.net.Api

/**
 * The launcher: the homework list with its edit toggle, and the paper answers of group 1.
 */
class MainActivity : AppCompatActivity() {
    /**
     * The tests read its rows and flags through activity.adapter.
     */
    val adapter = QuestionOfClassAdapter(R.layout.item_homework)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        adapter.activity = this
        findViewById<RecyclerView>(R.id.homework_list).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = this@MainActivity.adapter
        }
        findViewById<Button>(R.id.edit_btn).setOnClickListener {
            // Flipping the flag redraws nothing by itself; notifyDataSetChanged rebinds every row,
            // which the tests expect to move rows from minus 45 dp to 0.
            adapter.iseditor = !adapter.iseditor
            adapter.notifyDataSetChanged()
        }
        // On recreation the fragment manager restores the fragment, so adding it again would put a
        // second one in paper_answer.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.paper_answer, PaperAnswerFragment.newInstance(1))
                .commit()
        }
        // Api runs this callback on the main thread, so the adapter is updated directly; a failed
        // call leaves the list as it was.
        Api.service.homeWorkList().enqueue(object : MyCallBack<HttpHomeWorkBean>() {
            override fun success(data: HttpHomeWorkBean?) {
                adapter.setNewInstance(data?.data?.toMutableList())
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
