package app.notify

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Builds the app's notifications; getFlow gives the state the resident notification is drawn
 * from.
 */
interface NotificationFactory {
    fun getFlow(context: Context): Flow<WidgetModel> = emptyFlow()
}
