/*
 * Key pairing a Resources.Theme with an Int id, where two keys are equal only when both the theme
 * and the id match.
 */
package app.cache.keys

import android.content.res.Resources

class ThemeKey(
    val theme: Resources.Theme,
    val id: Int
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeKey) return false
        val key = other as ThemeKey
        if (this.theme != key.theme) return false
        if (this.id != key.id) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, id 3 and a theme hash of 1 give 34.
        return this.id + this.theme.hashCode() * 31
    }

    override fun toString(): String {
        return "Key(theme=$theme, id=$id)"
    }
}
