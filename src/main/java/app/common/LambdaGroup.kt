package app.common

/**
 * A plain object of the kind given; ConsentManager takes one as its lock.
 */
class LambdaGroup(val kind: Int)
