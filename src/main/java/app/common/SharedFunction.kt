package app.common

import android.os.Bundle
import app.media.ApkFileBean

/**
 * A one-argument callable shared by several lists, chosen by kind. Kind 8 keys an apk row by its
 * file's path, which no two rows share; kind 25 fills the AIclean bundle.
 */
class SharedFunction(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        // The junk clean's Clean click (CleanActivityAction 2): function_scan_end_click of AIclean.
        25 -> (p1 as Bundle).putString("function_type", "AIclean")
        else -> (p1 as ApkFileBean).path
    }
}
