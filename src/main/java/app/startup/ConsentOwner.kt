package app.startup

/**
 * The screen that asks for ad consent before ads load: UmpConsentCoroutine waits on its answer.
 */
interface ConsentOwner {
    /** True when ads may be requested once the consent flow is over. */
    suspend fun requestUmpConsent(): Boolean
}
