package com.brabevel.ooplinux.model

import com.litesuits.orm.db.annotation.PrimaryKey

/** The saved state of one command, a LiteOrm entity keyed by its name. */
class CmdStatus(@PrimaryKey var cmd: String = "", var summary: String = "", var favor: Boolean = false)
