/*
 * Turns a PushFactoryParam into a Notification drawn with custom RemoteViews. buildNotification
 * wraps the param in a short-lived factory only to reach the createBuilder extension. It then
 * fills the builder with the item's title, message, image and color, all read through a context
 * localized for the app's language. When the param's from value is "Screen_unlock", fixed push
 * resources replace the item's icon, image and color. The heads-up view is added last, and one
 * manufacturer's devices return before that step.
 */
package app.notify

import android.app.Application
import android.app.Notification
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.builder.createBuilder
import app.work.DeleteIntents
import com.norroro.clean.R
import java.util.Locale

data class PushNotificationFactory(
    val pushFactoryParam: PushFactoryParam
) : NotificationFactory {


    companion object {
        fun buildNotification(
            pushFactoryParam: PushFactoryParam,
            context: Application,
            channel: NotificationChannelCompat,
            notifyId: Int
        ): Notification {
            // Every text and resource lookup below goes through this context, so item text follows
            // the per-app language rather than the bare Application's.
            val localizedContext =
                ContextCompat.getContextForLanguage(context)
            return PushNotificationFactory(pushFactoryParam = pushFactoryParam).createBuilder(
                localizedContext, channel
            ).apply {
                setPriority(NotificationCompat.PRIORITY_MAX)
                setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                // Only this exact, case-sensitive value switches to the fixed push resources; any
                // other value uses the item's own.
                val isPushFlag = pushFactoryParam.from == "Screen_unlock"

                setSmallIcon(
                    if (isPushFlag) R.drawable.icon_push_smallicon else pushFactoryParam.push.iconRes
                )


                // The collapsed content text uses the item's title, not its message.
                setContentText(
                    pushFactoryParam.push.getTitle(
                        localizedContext
                    )
                )

                setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                // Grouping by notifyId gives each id its own group, e.g. id 12 goes into
                // "group:12", so pushes with different ids never share a group.
                setGroup("group:$notifyId")

                val normalView =
                    RemoteViews(localizedContext.packageName, R.layout.layout_push_view)
                normalView.setTextViewText(
                    R.id.tv_title,
                    pushFactoryParam.push.getTitle(localizedContext)
                )
                normalView.setTextViewText(
                    R.id.tv_description,
                    pushFactoryParam.push.getMessage(localizedContext)
                )
                // Below API 30 the small image is made visible and set explicitly; from API 30 on,
                // iv_small keeps whatever visibility and image the layout declares.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    normalView.setViewVisibility(
                        R.id.iv_small,
                        View.VISIBLE
                    )
                    normalView.setImageViewResource(
                        R.id.iv_small,
                        if (isPushFlag) {
                            R.drawable.icon_push_bigicon
                        } else {
                            pushFactoryParam.push.getImageRes()
                        }
                    )
                }
                setCustomContentView(normalView)

                val bigView =
                    RemoteViews(
                        localizedContext.packageName,
                        R.layout.layout_push_big_view
                    )
                // Unlike the small image, the big view sets its image at every API level.
                bigView.setImageViewResource(
                    R.id.iv_big,
                    if (isPushFlag) R.drawable.icon_push_bigicon else pushFactoryParam.push.getImageRes()
                )
                bigView.setTextViewText(
                    R.id.tv_title,
                    pushFactoryParam.push.getTitle(
                        localizedContext
                    )
                )
                bigView.setTextViewText(
                    R.id.tv_description,
                    pushFactoryParam.push.getMessage(localizedContext)
                )
                setCustomBigContentView(bigView)

                setColor(
                    if (isPushFlag) {
                        ContextCompat.getColor(
                            localizedContext,
                            R.color.notification_bg_color_06
                        )
                    } else {
                        // A null color from the item falls back to COLOR_DEFAULT, which leaves the
                        // accent color unset.
                        pushFactoryParam.push.getColor(localizedContext) ?: NotificationCompat.COLOR_DEFAULT
                    }
                )
                setStyle(NotificationCompat.DecoratedCustomViewStyle())

                // The item builds the tap intent itself, receiving the localized context, notifyId
                // and the from value.
                setContentIntent(
                    pushFactoryParam.push.createPendingIntent(
                        localizedContext,
                        notifyId,
                        pushFactoryParam.from,
                    )
                )
                // The delete intent is created for the same notifyId as the content intent.
                setDeleteIntent(
                    DeleteIntents.createDeleteIntent(
                            localizedContext,
                            notifyId
                    )
                )
                // 小米机型不设置悬浮通知视图
                if (Build.MANUFACTURER.lowercase(Locale.ROOT).contains("xiaomi")) return build()

                // Reached only when the manufacturer check above did not match; the return inside
                // the inline apply leaves buildNotification with a notification that has no
                // heads-up view.
                val headerBigView =
                    RemoteViews(localizedContext.packageName, R.layout.fold_header_view)
                headerBigView.setTextViewText(
                    R.id.tv_title,
                    pushFactoryParam.push.getTitle(
                        localizedContext
                    )
                )
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    headerBigView.setViewVisibility(
                        R.id.iv_small,
                        View.VISIBLE
                    )
                    headerBigView.setImageViewResource(
                        R.id.iv_small,
                        if (isPushFlag) {
                            R.drawable.icon_push_bigicon
                        } else {
                            pushFactoryParam.push.getImageRes()
                        }
                    )
                }


                // The switch icon is made visible only in the heads-up layout.
                headerBigView.setViewVisibility(R.id.iv_switch, View.VISIBLE)
                headerBigView.setTextViewText(
                    R.id.tv_description,
                    pushFactoryParam.push.getMessage(localizedContext)
                )
                setCustomHeadsUpContentView(headerBigView)
            }.build()
        }
    }
}
