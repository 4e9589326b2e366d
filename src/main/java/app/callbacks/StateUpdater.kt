/*
 * Holds a lambda that calls b on its i_2 receiver with q_2.e and Unit.
 */
package app.callbacks

import J0.i_2
import J0.q_2

val StateUpdater = { receiver: i_2 ->
    receiver.b(q_2.e, Unit)
}
