package ads2

/**
 * Where a native ad is drawn: Banner uses the small layout, the others the large one.
 */
enum class AdCallback {
    Banner,
    Interstitial,
    Dialog,
}
