package app.common

/** Small actions without captures: 7 is the device guide's back handler, left disabled (back does nothing). */
class CommonAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
