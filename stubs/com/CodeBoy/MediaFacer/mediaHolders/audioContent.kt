// Part of the MediaFacer stand-in (see MediaFacer.kt): one audio item.
package com.CodeBoy.MediaFacer.mediaHolders

/** [name] is its display name, [filePath] its file path, [assetFileStringUri] its content uri as a string. */
class audioContent(val name: String, val filePath: String?, val assetFileStringUri: String)
