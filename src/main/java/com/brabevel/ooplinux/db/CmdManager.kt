package com.brabevel.ooplinux.db

import com.brabevel.ooplinux.App
import com.brabevel.ooplinux.model.CmdStatus

object CmdManager {
    /** The saved status of the command, or null when it has none. */
    fun getStatusByCmd(cmd: String) = App.liteOrm.queryById(cmd, CmdStatus::class.java)

    fun getAllFavorCommandStatus() = App.liteOrm.query(CmdStatus::class.java).filter { it.favor }.sortedBy { it.cmd }
}
