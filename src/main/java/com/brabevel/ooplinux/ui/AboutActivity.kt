/*
 * Shows one padded TextView with the app name, the installed version name, a blank line and the
 * about text. OopActivity closes the screen when the enabled up arrow is pressed.
 */
package com.brabevel.ooplinux.ui

import android.os.Bundle
import android.widget.TextView
import com.brabevel.ooplinux.R

class AboutActivity : OopActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        val text = TextView(this)
        text.setPadding(48, 48, 48, 48)
        text.text = getString(R.string.app_name) + " " + version + "\n\n" + getString(R.string.about_app)
        setContentView(text)
    }
}
