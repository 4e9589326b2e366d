/*
 * Keeps the name, optional handler, migration producer and scope given at construction, plus a
 * lock object and a cached value that starts as null.
 */
package app.ui.support

import android.content.Context
import A5.y_2
import G1.a_2
import J1.d_2

internal class PreferenceDataStoreDelegate(
    name: String,
    corruptionHandler: a_2<*>?,
    produceMigrations: (Context) -> List<*>,
    scope: y_2
) : s5.a_2<Context, d_2<*>> {
    private val name: String = name
    private val corruptionHandler: a_2<*>? = corruptionHandler
    private val produceMigrations: (Context) -> List<*> = produceMigrations
    private val scope: y_2 = scope

    private val lock = Any()

    /**
     * Volatile, so a write made on one thread is seen by reads on other threads.
     */
    @Volatile
    private var cached: d_2<*>? = null

}
