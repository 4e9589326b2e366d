package app.clean.task

import app.util.Logger

/**
 * The tasks' debug log (ScanEndLogger, CleanStatsSaver), written through Logger.
 */
internal fun logInfo(info: String) {
    Logger.log(info)
}
