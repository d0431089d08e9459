/*
 * Holds an alarm time, user, client and its tasks, and stores them with Gson as JSON in one fixed
 * file in app-private storage. writeToFile replaces that file, first creating its folder and file
 * if they are missing. readFromFile parses the file back, or returns null if the file is absent or
 * anything fails. deleteFile removes it. All three find the file through getFile, which creates
 * missing parts only when asked to.
 */
package com.calvelio.oneclick.tasks.kotlin.notification

import android.content.Context
import android.content.ContextWrapper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.calvelio.oneclick.tasks.model.TaskItem

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import timber.log.Timber

internal class TaskAlarmFileData(
    val alarmTime: Long,
    val userId: String,
    val clientId: String,
    val itemTasks: List<TaskItem>
) {

    fun toJson(): String = GSON.toJson(this)

    @Throws(IOException::class)
    fun writeToFile(context: Context) {
        val file = getFile(context, createIfNotExists = true) ?: return
        val json = toJson()

        // With append set to false the earlier contents are truncated, so the file only ever holds
        // the latest snapshot.
        FileOutputStream(file, /* append = */ false).use {
            it.write(json.toByteArray())
            it.flush()
        }
    }

    companion object {
        private val TAG: String = TaskAlarmFileData::class.java.simpleName
        private const val FOLDER_NAME = "alarmmanager"
        private const val FILENAME = "alarm"

        @Volatile
        private var GSON: Gson = GsonBuilder().create()

        fun fromJson(json: String): TaskAlarmFileData = GSON.fromJson(json, TaskAlarmFileData::class.java)

        fun readFromFile(context: Context): TaskAlarmFileData? {
            return try {
                val file = getFile(context) ?: return null
                FileInputStream(file).use {
                    // The buffer is sized from available() and filled by a single read, then
                    // decoded as one string.
                    val bytes = ByteArray(it.available())
                    it.read(bytes)
                    fromJson(String(bytes))
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "error on reading task alarm file")
                null
            }
        }

        @Throws(IOException::class)
        fun deleteFile(context: Context) {
            val file = getFile(context) ?: return
            file.delete()
        }

        @Throws(IOException::class)
        private fun getFile(context: Context, createIfNotExists: Boolean = false): File? {
            val directory = File(
                    ContextWrapper(context).getDir(
                            /* name = */ context.filesDir.name,
                            /* mode = */ Context.MODE_PRIVATE),
                    /* child = */ FOLDER_NAME)

            // When not creating, a missing folder or file returns null, so readFromFile and
            // deleteFile simply do nothing.
            if (!directory.exists()) {
                if (createIfNotExists) directory.mkdirs() else return null
            }

            return File(directory, FILENAME).apply {
                if (!exists()) {
                    if (createIfNotExists) createNewFile() else return null
                }
            }
        }
    }
}
