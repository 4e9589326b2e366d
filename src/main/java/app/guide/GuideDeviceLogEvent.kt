package app.guide

import android.os.Bundle
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity

/**
 * The parameters of new_guide2_click, the device guide's card clicks. Kind 1 is the storage card;
 * click_count is how many times the guide's storage card was clicked before this click.
 */
class GuideDeviceLogEvent(private val guide: GuideDeviceActivity, private val kind: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("function_type", "devicestatus")
        if (kind == 1) bundle.putString("click_type", "storage")
        bundle.putString("click_count", guide.clickCount.toString())
    }
}
