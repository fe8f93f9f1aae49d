package com.brabevel.ooplinux.util

import java.util.regex.Pattern

object DealStrSub {
    /** The first group of the first match of rgex in soap, across lines, or "" when nothing matches. */
    fun getSubUtilSimple(soap: String, rgex: String): String {
        val matcher = Pattern.compile(rgex, Pattern.DOTALL).matcher(soap)
        return if (matcher.find()) matcher.group(1) else ""
    }
}
