package com.brabevel.ooplinux.ui

import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View

/** The up arrow closes the screen; findViewById gives the view, not null. */
open class OopActivity : AppCompatActivity() {
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
