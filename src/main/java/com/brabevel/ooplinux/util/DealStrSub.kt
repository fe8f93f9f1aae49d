package com.brabevel.ooplinux.util

import java.util.regex.Pattern

object DealStrSub {
    /** The first group of the first match of regex in text, across lines, or "" when nothing matches. */
    fun getSubUtilSimple(text: String, regex: String): String {
        val matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(text)
        return if (matcher.find()) matcher.group(1) else ""
    }
}
