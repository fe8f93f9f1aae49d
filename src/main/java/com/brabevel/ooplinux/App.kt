/*
 * Sets up app-wide singletons at startup: onCreate stores the Application, its context and a
 * debug-logging LiteOrm on database "ooplinx.db" in companion properties that any code can read
 * but only this class can assign.
 */
package com.brabevel.ooplinux

import android.app.Application
import android.content.Context

import com.litesuits.orm.LiteOrm

class App : Application() {

    companion object {
        lateinit var instance: Application
            private set
        lateinit var appContext: Context
            private set
        lateinit var liteOrm: LiteOrm
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        liteOrm =  LiteOrm.newSingleInstance(this, "ooplinx.db")
        liteOrm.setDebugged(true)
    }
}
