/*
 * Key pairing an ImageVector with config flags. Equality needs both to match, and hashCode
 * combines them as configFlags plus 31 times the vector's hash.
 */
package app.cache.keys

import androidx.compose.ui.graphics.vector.ImageVector

class ImageVectorKey(
    val imageVector: ImageVector,
    val configFlags: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageVectorKey) return false
        val entry = other as ImageVectorKey
        if (this.imageVector != entry.imageVector) return false
        if (this.configFlags != entry.configFlags) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, flags 2 and a vector hash of 5 give 157.
        return this.configFlags + this.imageVector.hashCode() * 31
    }

    override fun toString(): String {
        return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }

}
