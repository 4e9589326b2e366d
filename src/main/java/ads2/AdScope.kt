package ads2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide scope of the ad layer; one failed job does not cancel the others.
 */
object AdScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main)
