/*
 * Ends the app by starting an activity that clears the task, then finishes itself and kills its
 * own process.
 */
package com.calvelio.oneclick.settings.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process

import androidx.appcompat.app.AppCompatActivity

class ExitActivity : AppCompatActivity() {

    companion object {
        fun exit(context: Context) {
            val intent = Intent(context, ExitActivity::class.java)
            // NEW_TASK lets non-activity contexts start it; with CLEAR_TASK, every other activity
            // in the task is removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
        // Runs after finish() so the process ends with this as the only activity left.
        Process.killProcess(Process.myPid())
    }
}
