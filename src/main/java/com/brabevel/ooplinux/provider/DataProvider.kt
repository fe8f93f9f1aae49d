/*
 * Turns the markdown files under assets/cmd into Command objects. It answers suggestion queries
 * with a cursor of _id and suggestion text, one row per matching name. It only reads: insert and
 * getType give null, and update and delete report zero rows.
 */
package com.brabevel.ooplinux.provider

import android.app.SearchManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import com.brabevel.ooplinux.model.Command

/** Reads the pages in assets/cmd, and suggests the command names that start with the typed text. */
class DataProvider : ContentProvider() {

    companion object {
        /**
         * Takes asset file names such as "ls.md" and strips the suffix; names must not be null.
         */
        fun getCommandList(context: Context, names: Array<String>?) =
                getCommandList(context, names!!.map { it.removeSuffix(".md") })

        fun getCommandList(context: Context, names: List<String>): ArrayList<Command> =
                names.mapTo(ArrayList()) { Command(it, context.assets.open("cmd/$it.md").reader().readText()) }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): MatrixCursor {
        val cursor = MatrixCursor(arrayOf("_id", SearchManager.SUGGEST_COLUMN_TEXT_1))
        val typed = selectionArgs?.firstOrNull() ?: ""
        context!!.assets.list("cmd")!!.map { it.removeSuffix(".md") }.filter { it.startsWith(typed) }
                .forEachIndexed { i, name -> cursor.addRow(arrayOf(i, name)) }
        return cursor
    }

    override fun onCreate() = true

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
