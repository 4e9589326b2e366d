package schedule

import app.adjust.ConfigManager
import kotlin.time.Duration

/** The per-type interval of the package tips: the server's, as the other tips read it. */
fun ConfigManager.Companion.getIntervalHours(): Duration = app.ui.compose.getIntervalHours()
