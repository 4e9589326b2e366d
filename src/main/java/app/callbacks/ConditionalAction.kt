/*
 * A no-argument callback that wraps one of two lambdas. Kind 0 holds a (Boolean) -> Unit that is
 * called with the negated flag, and kind 1 holds a () -> Unit that runs only when the flag is
 * true.
 */
package app.callbacks

class ConditionalAction : () -> Unit {
     val kind: Int
    val flag: Boolean
    val action: Any

    constructor(action: () -> Unit, flag: Boolean) {
        this.kind = 1
        this.flag = flag
        this.action = action
    }

    constructor(action: (Boolean) -> Unit, flag: Boolean) {
        this.kind = 0
        this.flag = flag
        this.action = action
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                var negated = !flag
                (action as (Boolean) -> Unit).invoke(negated)
            }
            else -> {
                if (flag) {
                    (action as () -> Unit).invoke()
                }
            }
        }
    }
}
