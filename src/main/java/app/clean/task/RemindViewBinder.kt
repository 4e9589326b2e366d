/*
 * Fills the reminder layout with battery data. It looks up eight child views by id, then sets
 * visibility, texts and colours from showIcon, charging, level and time. showIcon chooses between
 * charging labels and a notifications-off message. level drives both the percentage text and a
 * three-band colour scheme.
 */
package app.clean.task

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.norroro.clean.R
import com.norroro.clean.ui.activity.RemindActivity
import r5.BatteryWidgetUtils

internal class RemindViewBinder(
    private val showIcon: Boolean,
    private val level: Int,
    private val charging: Boolean,
    private val remindActivity: RemindActivity,
    private val time: String,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // requireViewById throws if an id is missing from the passed view, so the layout must
        // contain all eight.
        val staticIcon = ViewCompat.requireViewById<ImageView>(view, R.id.remind_static_icon)
        val title = ViewCompat.requireViewById<TextView>(view, R.id.remind_tips_static)
        val readyLabel = ViewCompat.requireViewById<TextView>(view, R.id.remind_tips)
        val dynamicIcon = ViewCompat.requireViewById<ImageView>(view, R.id.tips_batter_image_drawable)
        val indicator = ViewCompat.requireViewById<ImageView>(view, R.id.indicate_icon)
        val progressSegment = ViewCompat.requireViewById<ImageView>(view, R.id.progress)
        val batteryDescription = ViewCompat.requireViewById<TextView>(view, R.id.battery_charging_desc)
        val batteryDate = ViewCompat.requireViewById<TextView>(view, R.id.battery_charging_date)

        staticIcon.visibility =
            if (showIcon) View.VISIBLE else View.INVISIBLE

        dynamicIcon.setImageBitmap(BatteryWidgetUtils.levelBitmap(level))

        title.text = if (showIcon) {
            remindActivity.getString(
                if (charging) R.string.charging_label2 else R.string.charging_label,
            )
        } else {
            // With the icon hidden, the title is the notifications-off string prefixed by two
            // spaces; charging matters only when showIcon is true.
            java.lang.String.join("",
                "  ",
                remindActivity.getString(R.string.battery_notifications_off),
            )
        }

        batteryDescription.text = if (showIcon) {
            remindActivity.getString(R.string.battery_level_label)
        } else {
            remindActivity.getString(R.string.battery_models_label)
        }

        readyLabel.text = "$level%"
        batteryDate.text = BatteryWidgetUtils.formatDate(time)

        // Each band includes its lower bound: 80 and up is green, 20 to 79 orange, below 20 red.
        // So level 20 is orange and 19 is red. The container drawable and the progress colour use
        // the same thresholds.
        val batteryContainerRes = when {
            level >= 80 -> R.drawable.container_icon_green
            level >= 20 -> R.drawable.container_icon_orange
            else -> R.drawable.container_icon_red
        }

        val progressColor = when {
            level >= 80 -> Color.parseColor("#72D871")
            level >= 20 -> Color.parseColor("#F8B043")
            else -> Color.parseColor("#FF6565")
        }

        indicator.setBackgroundResource(batteryContainerRes)
        progressSegment.setBackgroundColor(progressColor)
    }
}
