/*
 * Saves any entity, inserting or replacing, through the app's LiteOrm.
 */
package com.brabevel.ooplinux.db

import com.brabevel.ooplinux.App

object DatabaseManager {
    fun getInstance() = this

    fun save(entity: Any) = App.liteOrm.save(entity)
}
