/*
 * Maps a constraint controller to the simple name of its runtime class.
 */
package app.work2

import androidx.work.impl.constraints.controllers.ConstraintController

object SimpleNameMapper : (ConstraintController<*>) -> String {
    override fun invoke(controller: ConstraintController<*>): String = controller.javaClass.simpleName
}
