package app.clean.task

import util.Utils

suspend fun tabClickCoroutine(tabs: F.e_2) {
    // The tab_click event is logged before F.H_2.t runs with the fixed index 1.
    Utils.logEvent(Utils.INSTANCE, "tab_click", TabClickBundle.INSTANCE, 2)
    F.H_2.t(tabs, 1)
}
