/*
 * A command's name and page text, serializable so it can travel in Intent extras.
 */
package com.brabevel.ooplinux.model

import java.io.Serializable

class Command(var cmd: String = "", var markinfo: String = "") : Serializable
