package cleanservice

import app.bean.CleanerItem

/** The notifications the cleaner has taken from the status bar, newest first. */
object CleanCache {
    val cache: MutableList<CleanerItem> = mutableListOf()
}
