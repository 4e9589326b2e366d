package app.common

import app.media.ApkFileBean

/**
 * A one-argument callable shared by several lists, chosen by kind. Kind 8 keys an apk row by its
 * file's path, which no two rows share.
 */
class SharedFunction(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        else -> (p1 as ApkFileBean).path
    }
}
