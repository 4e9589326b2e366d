package ads

/** The ad format that a load request asks for. */
enum class AdTypes {
    interstitial,
}
