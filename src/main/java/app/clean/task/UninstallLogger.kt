/*
 * Fills an analytics Bundle for the uninstall screen. Id 0 writes click type back, id 1 writes
 * cancel, and any other id writes uninstall. Alongside the click type goes a from value listing
 * which suggestions are currently selected. The from value is computed separately in each branch
 * from the activity's suggestions, so it reflects the selection at the moment the logger is
 * invoked.
 */
package app.clean.task

import android.os.Bundle
import com.norroro.clean.ui.activity.UninstallActivity

class UninstallLogger(
    private val activity: UninstallActivity,
    val id: Int,
) : (Bundle) -> Unit {
    override fun invoke(params: Bundle): Unit = with(receiver = params) {
        when (id) {
            0 -> {
                this.putString("click_type", "back")
                // from holds the 1-based positions of the selected suggestions joined by commas.
                // With the second and fourth of four selected it is "2,4". Indexes of unselected
                // beans become null and are dropped by filterNotNull.
                this.putString(
                    "from",
                    activity.suggestions.mapIndexed { index, bean ->
                        if (bean.selected.value) {
                            index + 1
                        } else {
                            null
                        }
                    }.filterNotNull()
                        .joinToString(
                            separator = ",",
                        ),
                )
            }
            1 -> {
                this.putString("click_type", "cancel")
                // While isUninstalling is true, cancel logs only the click type and leaves from
                // out.
                if (!activity.isUninstalling.value) {
                    this.putString(
                        "from",
                        activity.suggestions.mapIndexed { index, bean ->
                            if (bean.selected.value) {
                                index + 1
                            } else {
                                null
                            }
                        }.filterNotNull()
                            .joinToString(
                                separator = ",",
                            ),
                    )
                }
            }
            else -> {
                // Any id other than 0 and 1 lands here.
                this.putString("click_type", "uninstall")
                this.putString(
                    "from",
                    activity.suggestions.mapIndexed { index, bean ->
                        if (bean.selected.value) {
                            index + 1
                        } else {
                            null
                        }
                    }.filterNotNull()
                        .joinToString(
                            separator = ",",
                        ),
                )
            }
        }
    }
}
