/*
 * A Boolean property delegate over the "ooplinux" shared preferences. Reads give the value stored
 * under name, or default when there is none, and writes are stored asynchronously with apply.
 */
package com.brabevel.ooplinux.util

import android.content.Context
import com.brabevel.ooplinux.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference(private val name: String, private val default: Boolean) : ReadWriteProperty<Any?, Boolean> {
    private val prefs by lazy { App.appContext.getSharedPreferences("ooplinux", Context.MODE_PRIVATE) }

    override fun getValue(thisRef: Any?, property: KProperty<*>) = prefs.getBoolean(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = prefs.edit().putBoolean(name, value).apply()
}
