package app.clean.task

/**
 * Animates toward 1f; the scope argument is unused.
 */
class ProgressFlowCollector(private val animatable: w.c_2) : suspend (A5.y_2) -> Unit {
    override suspend fun invoke(scope: A5.y_2) {
        // runs up to 1f over 20 seconds
        w.c_2.c(animatable, 1.0f, w.d_2.p(20000, 2, w.z_2.c))
    }
}
