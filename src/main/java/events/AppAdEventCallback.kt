package events

import ads2.AdContext
import android.os.Bundle
import cleanservice.DispatchingFunction

/**
 * AdEventTracker's name for DispatchingFunction (kind 17, its AdContext
 * branch): fills an ad request event with the unit's apply_source and function_type.
 */
class AppAdEventCallback(
    private val info: AdContext,
    private val kind: Int,
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        DispatchingFunction(info, kind).invoke(bundle)
    }
}
