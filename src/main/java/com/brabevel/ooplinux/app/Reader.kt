/*
 * Enumerates two reader kinds, PDF and EPUB, as enum constants.
 */
package com.brabevel.ooplinux.app

enum class Reader{
    PDF ,EPUB
}
