package ads2

/**
 * Outcome of one load: a failure is a value, not a thrown exception.
 */
sealed class AdResult

class AdLoadSuccess(val ad: Any) : AdResult()

class AdLoadFailure(val error: Throwable) : AdResult()
