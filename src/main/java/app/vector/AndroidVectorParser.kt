/*
 * Reads float attributes during vector resource parsing. Every changingConfigurations value seen
 * is merged into config, whether or not the attribute was present. A 64-entry float buffer is kept
 * for callers' use.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.capture.FloatBufferHolder
import app.res.AttributeUtils

// 矢量资源解析上下文：XmlResourceParser + FloatArray 缓冲 + 累积的 changingConfigurations。
class AndroidVectorParser(
    val xmlParser: XmlResourceParser,
) {
    val buffer: FloatBufferHolder = FloatBufferHolder(17, false).also { it.values = FloatArray(64) }
    var config: Int = 0

    fun readFloat(ta: TypedArray, attr: String, resId: Int, default: Float): Float {
        val result: Float
        // The default is returned when the XML lacks the attribute, but the typed array's
        // configuration flags are merged in either case.
        if (AttributeUtils.hasAttribute(xmlParser, attr)) {
            result = ta.getFloat(resId, default)
        } else {
            result = default
        }
        addConfigurations(ta.changingConfigurations)
        return result
    }

    fun addConfigurations(value: Int) {
        // Bitwise OR keeps the flags cumulative; for example, 0x1 followed by 0x4 leaves 0x5.
        config = value or config
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is AndroidVectorParser) return false
        // Equality and hashCode ignore buffer, so two parsers over the same XML parser with the
        // same flags are equal.
        return xmlParser == obj.xmlParser && config == obj.config
    }

    override fun hashCode(): Int {
        return xmlParser.hashCode() * 31 + config
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
