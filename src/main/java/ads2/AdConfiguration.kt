package ads2

import java.util.Collections

/**
 * The ad units that have loaded an ad in this process.
 */
object AdConfiguration {
    val loadedUnits: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
