package app.startup

class PreloadRequester(
    private val manager: w.c_2
) {
    /**
     * Suspends for the whole call and returns nothing.
     */
    suspend fun preload() {
        w.c_2.c(
            manager,
            1.0f,
            w.d_2.p(12000, 2, w.z_2.c)
        )
    }
}
