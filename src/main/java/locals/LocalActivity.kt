package locals

import android.app.Activity
import androidx.compose.runtime.staticCompositionLocalOf

// The activity that hosts the current composition. Screens provide it around their content and
// read it back as their own activity type.
val LocalActivity = staticCompositionLocalOf<Activity> { error("LocalActivity is not provided") }
