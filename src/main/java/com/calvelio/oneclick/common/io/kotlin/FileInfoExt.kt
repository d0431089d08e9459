package com.calvelio.oneclick.common.io.kotlin

import com.calvelio.oneclick.common.io.FileInfo

/**
 * The extension of the file's name (without the dot), or an empty string if it has none.
 */
val FileInfo.extension: String
    get() = name.substringAfterLast('.', "")

/**
 * The file's name without its extension.
 */
val FileInfo.nameWithoutExtension: String
    get() = name.substringBeforeLast(".")
