/*
 * Runs one of two jobs, chosen by the constructor used: wrap a JS reply proxy in a new
 * ProxyHolder, or capture a view as a Base64-encoded JPEG string. The view is held through a
 * WeakReference, so a pending task does not keep it alive. If the view has been collected, or has
 * zero width or height, the result is an empty string instead of an image.
 */
package app.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import android.view.View
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

// 两种任务：包装 WebView reply proxy；或把视图截成低质量 JPEG 并转成 Base64 字符串。
class CallableTask : Callable<Any> {
    val kind: Int
    val payload: Any

    constructor(proxy: JsReplyProxyBoundaryInterface) {
        this.kind = 0
        this.payload = proxy
    }

    constructor(targetRef: View) {
        this.kind = 1
        this.payload = WeakReference(targetRef)
    }

    override fun call(): Any {
        when (kind) {
            0 -> {
                val proxyHolder = ProxyHolder()
                proxyHolder.boundary = payload as JsReplyProxyBoundaryInterface
                return proxyHolder
            }
            else -> {
                val referencedView = (payload as WeakReference<*>).get() as View?
                var str: String = ""
                if (referencedView == null || referencedView.getWidth() == 0 || referencedView.getHeight() == 0) {
                    // 视图已回收或尺寸为 0 时返回空串
                    str = ""
                } else {
                    val createBitmap =
                        Bitmap.createBitmap(referencedView.width, referencedView.height, Bitmap.Config.RGB_565)
                    // The view draws itself into a canvas backed by the new bitmap, producing its
                    // current on-screen look.
                    referencedView.draw(Canvas(createBitmap))
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Quality 10 out of 100 keeps the output small at the cost of heavy loss.
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                    // Flag 2 is Base64.NO_WRAP, so the string contains no line breaks.
                    str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2)
                }
                return str
            }
        }
    }
}
