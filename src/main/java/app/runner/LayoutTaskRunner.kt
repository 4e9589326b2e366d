/*
 * Runs one of eleven unrelated tasks chosen by the integer kind, each reading its inputs from
 * three untyped arguments captured at construction. The arguments are cast to the types that task
 * expects, so a wrong pairing of kind and arguments fails with a ClassCastException when invoked.
 * Most kinds return Unit. Kinds 2 and 4 return a newly built holder, and kind 5 returns the result
 * of a shift or null. Kind 8 is by far the largest: it walks a parsed constraint document key by
 * key and fills a ConstraintSetBuilder through helper, grid, chain, barrier and flow references. A
 * shared DimensionParser carries variables and id arrays between keys, so key order matters.
 */
package app.runner

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.platform.AbstractComposeView
import androidx.work.z_2
import app.ads.AdResponseHolder
import app.background.Holder
import app.bean.GlobalBeanHolder
import app.clean.task.ActivityFlagSetter
import app.constraint.Builder
import app.constraint.ConstraintSetBuilder
import app.constraints.ConstraintParsing
import app.enqueue.FutureRunner
import app.geometry.Bounds
import app.graphics.Kind
import app.helpers.BarrierRef
import app.helpers.ChainRef
import app.helpers.FlowRef
import app.helpers.GridRef
import app.helpers.HorizontalChainRef
import app.helpers.VerticalChainRef
import app.layer.DrawLayer
import app.lazylayout.NearestRangeState
import app.lazylayout.ViewportFactory
import app.lazylist.ContentHolder
import app.lazylist.ContextHolder
import app.lazylist.IntervalContent
import app.lazylist.ItemScope
import app.measure.MeasuredChild
import app.pager.ResultHolder
import app.parser.ObjectValue
import app.parser.ParsingException
import app.parser.ValueLeaf
import app.platform.UriHolder
import app.pooling.PoolingListener
import app.refs.ChainStyle
import app.refs.RangeGenerator
import app.refs.StepGenerator
import app.refs.WrapModes
import app.relocation.RelocationNode
import app.scroll.RevealRequest
import app.scroll.ScrollAnimation
import app.scroll.ScrollSpec
import app.scroll.ViewportNode
import app.state.SourceState
import app.state.ValueState
import app.text.LinkHolder
import app.text.LinkUrl
import app.clean.ui.AppHelper
import app.work.DimensionParser
import app.util2.OperationState
import app.util3.AppUtils
import app.vector.VectorList
import app.views.ViewTags
import app.ui.LayoutUtils
import app.workimpl.PureWork
import app.workimpl.WorkHost
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Runs one of several tasks, selected by [kind], on the three captured arguments.
 */
class LayoutTaskRunner(val arg1: Any?, val kind: Int, val arg2: Any?, val arg3: Any?) : Lambda<Any?>(0),
    Function0<Any?> {

    /**
     * Fixes kind to 5 and maps its parameters to arg1, arg2 and arg3, which is the order the kind
     * 5 branch reads them in.
     */
    constructor(action: RelocationNode, layout: HostHolder, doc: Function0<*>) : this(action, 5, layout, doc)
    /**
     * Kinds are tested one by one from 10 down to 0. Any kind outside 0..10 falls through to the
     * final viewport branch, so that branch is the default rather than a numbered case.
     */
    override fun invoke(): Any? {
        val unit = Unit
        // The outline is handed back by assigning it to the caller's ObjectRef, because this
        // branch itself returns Unit.
        if (kind == 10) {
            val holder = arg2 as Holder
            val r = arg3 as DrawScopeNode
            (arg1 as Ref.ObjectRef<Any?>).element = holder.shape.createOutline(r.drawScope.size(), r.layoutDirection, r)

            return unit
        }
        if (kind == 9) {
            val layout = arg1 as z_2
            val focus = arg2 as WorkHost
            val doc = arg3 as OperationState
            // The single z_2 is wrapped in a one-element list so it can be passed as the task list
            // PureWork takes.
            val tasks = AppUtils.singletonListOf(layout)
            val work = PureWork(focus, "PureWorkManager", 2, tasks)
            val runner = FutureRunner(work, doc)

            // run is called directly, so the work executes on the invoking thread before this
            // branch returns.
            runner.run()
            return unit
        }
        if (kind == 8) {
            // Kind 8 first registers one pending entry per measured child, then applies every
            // top-level key of the root's source to the builder in arg3.
            val doc8 = arg1 as List<*>
            val len = doc8.size
            var idx = 0
            val holder = arg2 as Builder
            // Each child's parentData is read, and a null is appended to holder.pending, so
            // pending grows by exactly the number of children in the list.
            while (idx < len) {
                (doc8.get(idx) as MeasuredChild).parentData()
                holder.pending.add(null)
                idx++
            }

            val delegate = holder.root
            // A fresh parser and three empty maps are built on each invocation, so variables and
            // arrays from an earlier run never leak into this one.
            val context = DimensionParser(22, false)
            context.numbers = HashMap<String, Int>()
            context.generators = HashMap<String, Any?>()
            context.arrays = HashMap<String, ArrayList<String>?>()
            val ref = arg3 as ConstraintSetBuilder
            // Keys are visited in the source's order. Arrays defined under "Variables" are only
            // visible to a later "Generate" key, so a Generate block that comes first finds no ids
            // and does nothing. The keys label lets the "contains" cases below jump straight to
            // the next top-level key.
            keys@ for (cid in delegate.source.keys()) {
                val block = delegate.source.get(cid)
                when (cid) {
                    "Variables" -> {
                        // Each variable becomes a number, a range generator with an id array, a
                        // step generator, or a tag lookup. Values of any other shape are skipped.
                        if (block is ObjectValue) {
                            block.keys()
                                .forEach { vid ->
                                    val value = block.get(vid)
                                    if (value is ValueLeaf) {
                                        (context.numbers as HashMap<String, Int>).put(vid, value.int())
                                    } else if (value is ObjectValue && value.has("from") && value.has("to")) {
                                        // Both bounds go through the parser's float conversion
                                        // before the generator and the id list are built from
                                        // them.
                                        val o12 = context.parseFloat(value.get("from"))
                                        val o2 = context.parseFloat(value.get("to"))
                                        val prefix = value.str("prefix")
                                        val postfix = value.str("postfix")
                                        val generators = context.generators as HashMap<String, Any?>
                                        if (generators.containsKey(vid)) {
                                            generators.get(vid)
                                        }
                                        // The generator counts up from zero to the "to" value, and
                                        // a missing prefix or postfix becomes an empty string.
                                        val generator = RangeGenerator()
                                        generator.stop = false
                                        generator.current = 0.0f
                                        generator.prefix = prefix ?: ""
                                        generator.postfix = postfix ?: ""
                                        generator.max = o2
                                        generators.put(vid, generator)
                                        // One id per whole number from "from" to "to", inclusive.
                                        val ids = ArrayList<String>()
                                        // Bounds are truncated by toInt. For example, from 2.7 to
                                        // 4.9 with prefix "b" yields "b2", "b3", "b4". When from
                                        // is greater than to, the list is empty.
                                        var index = o12.toInt()
                                        val last = o2.toInt()
                                        var number = index
                                        while (index <= last) {
                                            ids.add(generator.prefix + number + generator.postfix)
                                            number += 1
                                            index++
                                        }
                                        (context.arrays as HashMap<String, ArrayList<String>?>).put(vid, ids)
                                    } else if (value is ObjectValue && value.has("from") && value.has("step")) {
                                        // A step variable only stores its start and increment. It
                                        // gets no entry in arrays, so a Generate block with the
                                        // same name finds no ids for it.
                                        val o1 = context.parseFloat(value.get("from"))
                                        val o2 = context.parseFloat(value.get("step"))
                                        val generators = context.generators as HashMap<String, Any?>
                                        if (generators.containsKey(vid)) {
                                            generators.get(vid)
                                        }
                                        val step = StepGenerator()
                                        step.increment = o2
                                        step.start = o1
                                        generators.put(vid, step)
                                    } else if (value is ObjectValue && value.has("ids")) {
                                        // Any variable object that has "ids", and none of the
                                        // range or step key pairs, stops the whole parse with this
                                        // exception.
                                        val ids = value.get("ids")
                                        throw ParsingException(
                                            "no array found for key <ids>, found [" + ids.typeName() + "] : " + ids,
                                            value,
                                        )
                                    } else if (value is ObjectValue && value.has("tag")) {
                                        // The array for a tag variable is whatever ref.tags holds
                                        // for that tag name. If there is none, null is stored and
                                        // Generate later skips the variable.
                                        val tagName = value.string("tag")
                                        val nodeNameList = ref.tags[tagName]
                                        (context.arrays as HashMap<String, Any?>).put(vid, nodeNameList)
                                    }
                                }
                        }
                    }

                    "Generate" -> {
                        // Each Generate entry names an array variable, and its object body is
                        // applied as constraints to every id in that array.
                        if (block is ObjectValue) {
                            block.keys()
                                .forEach { vid ->
                                    val value = block.get(vid)
                                    val arrays = context.arrays as HashMap<String, ArrayList<String>?>
                                    val ids = if (arrays.containsKey(vid)) arrays[vid] else null
                                    // Nothing happens when the name has no array or when its body
                                    // is not an object.
                                    if (ids != null && value is ObjectValue) {
                                        for (i in ids) {
                                            // The same context is passed on every call, so
                                            // variables defined earlier stay available while each
                                            // generated id is processed.
                                            ConstraintParsing.applyAlignmentConstraint(ref, context, i, value)
                                        }
                                    }
                                }
                        }
                    }


                    "Helpers" -> {}
                    else -> {
                        // Any other key is a widget or helper id. An object with a "type" is built
                        // as a helper, an object without one is treated as constraints for that
                        // id, and a plain value is stored as a numeric variable under the key.
                        if (block is ObjectValue) {
                            // A type that is present but unknown matches the empty else below, so
                            // that block is ignored.
                            val type = if (block.keys().contains("type")) block.string("type") else null
                            if (type != null) {
                                when (type) {
                                    "vGuideline" -> ConstraintParsing.parseGuideline(1, ref, cid, block)
                                    "column", "row", "grid" -> {
                                        // An existing GridRef facade is reused, so repeated grid
                                        // blocks for one id keep adding to the same grid.
                                        val reference = ref.reference(cid)
                                        val facade = reference.facade
                                        if (facade == null || facade !is GridRef) {
                                            // The grid type comes from the first letter of the
                                            // type name: "row" gives 10, "column" gives 11 and
                                            // "grid" gives 9. These values later gate the rows and
                                            // columns attributes.
                                            val gridType = if (type[0] == 'r') 10 else if (type[0] == 'c') 11 else 9
                                            val created = GridRef(ref, gridType)
                                            reference.facade = created
                                            reference.setWidget(created.widget())
                                        }
                                        val grid = reference.facade as GridRef
                                        for (attr in block.keys()) {
                                            when (attr) {
                                                "orientation" -> grid.orientation = block.get(attr).int()
                                                "padding" -> {
                                                    // One padding value is converted to pixels once per
                                                    // side, so all four sides end up equal.
                                                    val padding = block.get(attr).int().toFloat()
                                                    grid.paddingStart = Math.round(ref.units.toPixels(padding))
                                                    grid.paddingTop = Math.round(ref.units.toPixels(padding))
                                                    grid.paddingEnd = Math.round(ref.units.toPixels(padding))
                                                    grid.paddingBottom = Math.round(ref.units.toPixels(padding))
                                                }

                                                "contains" -> block.find(attr)
                                                "hGap" -> {
                                                    val gap = block.get(attr).float()
                                                    grid.horizontalGap = ref.units.toPixels(gap)
                                                }

                                                "rows" -> {
                                                    val rows = block.get(attr).int()
                                                    // A row count is accepted only when it is positive
                                                    // and the grid was not created as a column grid
                                                    // (type 11).
                                                    if (rows > 0 && grid.gridType != 11) {
                                                        grid.rowCount = rows
                                                    }
                                                }

                                                "vGap" -> {
                                                    val gap = block.get(attr).float()
                                                    grid.verticalGap = ref.units.toPixels(gap)
                                                }

                                                "flags" -> {
                                                    // Flags may be a number or a '|' separated list of
                                                    // names. If reading fails, or a non-number has no
                                                    // text, both values fall back to zero, which leaves
                                                    // grid.flags at 0.
                                                    var flagValue = 0
                                                    var flagText: String? = ""
                                                    try {
                                                        val element = block.get(attr)
                                                        if (element is ValueLeaf) {
                                                            flagValue = element.int()
                                                            flagText = ""
                                                        } else {
                                                            flagText = element.content()
                                                            flagValue = 0
                                                        }
                                                    } catch (e: Exception) {
                                                        System.err.println("Error parsing grid flags " + e)
                                                        flagText = ""
                                                        flagValue = 0
                                                    }
                                                    if (flagText != null && !flagText.isEmpty()) {
                                                        // Named flags separated by '|'.
                                                        val parts = flagText.split("|")
                                                        // Named flags start from zero and are matched
                                                        // case-insensitively, and unknown names are ignored.
                                                        // For example,
                                                        // "SubGridByColRow|spansRespectWidgetOrder" gives 1
                                                        // or 2, which is 3.
                                                        grid.flags = 0
                                                        for (part in parts) {
                                                            val lower = part.lowercase(Locale.getDefault())
                                                            if (lower != "subgridbycolrow") {
                                                                if (lower == "spansrespectwidgetorder") {
                                                                    grid.flags = grid.flags or 2
                                                                }
                                                            } else {
                                                                grid.flags = grid.flags or 1
                                                            }
                                                        }
                                                    } else {
                                                        grid.flags = flagValue
                                                    }
                                                }

                                                "skips" -> {
                                                    // Skips and spans are kept only when the text
                                                    // contains a ':'. Otherwise the grid's previous
                                                    // value stays.
                                                    val text = block.get(attr).content()
                                                    if (text != null && text.contains(":")) {
                                                        grid.skips = text
                                                    }
                                                }

                                                "spans" -> {
                                                    val text = block.get(attr).content()
                                                    if (text != null && text.contains(":")) {
                                                        grid.spans = text
                                                    }
                                                }

                                                "rowWeights" -> {
                                                    // Weight lists are kept only when they contain a
                                                    // comma, so a single weight with no comma is
                                                    // dropped.
                                                    val text = block.get(attr).content()
                                                    if (text != null && text.contains(",")) {
                                                        grid.rowWeights = text
                                                    }
                                                }

                                                "columns" -> {
                                                    val columns = block.get(attr).int()
                                                    // A column count is accepted only when it is
                                                    // positive and the grid was not created as a row
                                                    // grid (type 10).
                                                    if (columns > 0 && grid.gridType != 10) {
                                                        grid.columnCount = columns
                                                    }
                                                }

                                                "columnWeights" -> {
                                                    val text = block.get(attr).content()
                                                    if (text != null && text.contains(",")) {
                                                        grid.columnWeights = text
                                                    }
                                                }

                                                else -> ConstraintParsing.applyAttribute(ref, context, ref.reference(cid), block, attr)
                                            }
                                        }
                                    }

                                    "hChain", "vChain" -> {
                                        // The first letter of the type picks helper 1 for a
                                        // horizontal chain or helper 2 for a vertical chain. The
                                        // result is cast to the matching chain class.
                                        val chain: ChainRef = if (type[0] == 'h') {
                                            ref.helper(1) as HorizontalChainRef
                                        } else {
                                            ref.helper(2) as VerticalChainRef
                                        }
                                        chain.key = cid
                                        for (attr in block.keys()) {
                                            when (attr) {
                                                "bottom", "end", "top", "left", "right", "start" ->
                                                    ConstraintParsing.connectChain(ref, block, chain, attr)

                                                "contains" -> {
                                                    // A "contains" that reaches this case is logged, and
                                                    // the rest of this block's attributes are abandoned
                                                    // in favour of the next top-level key.
                                                    val element = block.get(attr)
                                                    System.err.println(cid + " contains should be an array \"" + element.content() + "\"")
                                                    continue@keys
                                                }

                                                "style" -> {
                                                    val style = block.get(attr).content()
                                                    // Only "packed" and "spread_inside" are recognised,
                                                    // and any other or missing style becomes SPREAD.
                                                    chain.style = when (style) {
                                                        "packed" -> ChainStyle.PACKED
                                                        "spread_inside" -> ChainStyle.SPREAD_INSIDE
                                                        else -> ChainStyle.SPREAD
                                                    }
                                                }

                                                else -> {}
                                            }
                                        }
                                    }

                                    "barrier" -> {
                                        // The right-to-left flag is read once here so that "start"
                                        // and "end" directions can be mapped for the current
                                        // layout direction.
                                        val rtl = ref.rtl
                                        val reference = ref.reference(cid)
                                        val facade = reference.facade
                                        if (facade == null || facade !is BarrierRef) {
                                            // A new barrier starts with direction 4 until a
                                            // "direction" attribute overrides it.
                                            val created = BarrierRef(ref, 5)
                                            created.direction = 4
                                            reference.facade = created
                                            reference.setWidget(created.widget())
                                        }
                                        val barrier = reference.facade as BarrierRef
                                        for (attr in block.keys()) {
                                            when (attr) {
                                                "margin" -> {
                                                    val element = block.find(attr)
                                                    // A margin that is not a plain value becomes NaN,
                                                    // and then the barrier's margin stays unchanged.
                                                    val margin = if (element is ValueLeaf) element.float() else Float.NaN
                                                    if (!margin.isNaN()) {
                                                        barrier.setMargin(ref.units.toPixels(margin))
                                                    }
                                                }

                                                "direction" -> {
                                                    // Unrecognised direction strings leave the current
                                                    // direction in place.
                                                    when (block.string(attr)) {
                                                        "bottom" -> barrier.direction = 6
                                                        "end" -> barrier.direction = if (rtl) 2 else 1
                                                        "top" -> barrier.direction = 5
                                                        "left" -> barrier.direction = 1
                                                        "right" -> barrier.direction = 2
                                                        "start" -> barrier.direction = if (rtl) 1 else 2
                                                        else -> {}
                                                    }
                                                }

                                                "contains" -> block.find(attr)
                                                else -> {}
                                            }
                                        }
                                    }

                                    "hFlow", "vFlow" -> {
                                        // The first letter of the type picks the orientation. A
                                        // "type" attribute inside the block sets flow.orientation
                                        // again from its own text.
                                        val vertical = type[0] == 'v'
                                        val reference = ref.reference(cid)
                                        val facade = reference.facade
                                        if (facade == null || facade !is FlowRef) {
                                            val created = if (vertical) FlowRef(ref, 8) else FlowRef(ref, 7)
                                            reference.facade = created
                                            reference.setWidget(created.widget())
                                        }
                                        val flow = reference.facade as FlowRef
                                        for (attr in block.keys()) {
                                            when (attr) {
                                                "hAlign" -> {
                                                    // "end" maps to 1 and "start" to 0, and anything
                                                    // else, including a missing value, maps to 2.
                                                    flow.horizontalAlign = when (block.get(attr).content()) {
                                                        "end" -> 1
                                                        "start" -> 0
                                                        else -> 2
                                                    }
                                                }

                                                "hStyle" -> {
                                                    val style = block.get(attr).content()
                                                    // An empty style leaves the flow unchanged, and a
                                                    // style name not found in ChainStyle.styleIds sets
                                                    // -1.
                                                    if (style != "") {
                                                        val styles = ChainStyle.styleIds
                                                        flow.horizontalStyle = if (styles.containsKey(style)) styles[style] as Int else -1
                                                    }
                                                }

                                                "hFlowBias" -> flow.horizontalBias = block.get(attr).float()
                                                "vAlign" -> {
                                                    // "baseline" maps to 3, "bottom" to 1 and "top" to
                                                    // 0, and anything else maps to 2.
                                                    flow.verticalAlign = when (block.get(attr).content()) {
                                                        "baseline" -> 3
                                                        "bottom" -> 1
                                                        "top" -> 0
                                                        else -> 2
                                                    }
                                                }

                                                "vStyle" -> {
                                                    val style = block.get(attr).content()
                                                    if (style != "") {
                                                        val styles = ChainStyle.styleIds
                                                        flow.verticalStyle = if (styles.containsKey(style)) styles[style] as Int else -1
                                                    }
                                                }

                                                "padding" -> {
                                                    // As with grids, one padding value is converted to
                                                    // pixels and applied equally to all four sides.
                                                    val padding = block.get(attr).int().toFloat()
                                                    flow.paddingLeft = Math.round(ref.units.toPixels(padding))
                                                    flow.paddingRight = Math.round(ref.units.toPixels(padding))
                                                    flow.paddingTop = Math.round(ref.units.toPixels(padding))
                                                    flow.paddingBottom = Math.round(ref.units.toPixels(padding))
                                                }

                                                "vFlowBias" -> flow.verticalBias = block.get(attr).float()
                                                "contains" -> {
                                                    // As with chains, this is logged and the rest of the
                                                    // block is skipped by moving to the next top-level
                                                    // key.
                                                    val element = block.get(attr)
                                                    System.err.println(cid + " contains should be an array \"" + element.content() + "\"")
                                                    continue@keys
                                                }

                                                "maxElement" -> flow.maxElements = block.get(attr).int()
                                                "hGap" -> flow.horizontalGap = block.get(attr).int()
                                                "type" -> flow.orientation = if (block.get(attr).content() == "hFlow") 0 else 1
                                                "vGap" -> flow.verticalGap = block.get(attr).int()
                                                "wrap" -> {
                                                    val wrap = block.get(attr).content()
                                                    val modes = WrapModes.ids
                                                    // A wrap name not present in WrapModes.ids sets the
                                                    // mode to -1.
                                                    flow.wrapMode = if (modes.containsKey(wrap)) modes[wrap] as Int else -1
                                                }

                                                else -> ConstraintParsing.applyAttribute(ref, context, ref.reference(cid), block, attr)
                                            }
                                        }
                                    }

                                    "hGuideline" -> ConstraintParsing.parseGuideline(0, ref, cid, block)
                                    else -> {}
                                }
                            } else {
                                // A typed-less object describes constraints for the widget whose
                                // id is the key itself.
                                ConstraintParsing.applyAlignmentConstraint(ref, context, cid, block)
                            }
                        } else if (block is ValueLeaf) {
                            (context.numbers as HashMap<String, Int>).put(cid, block.int())
                        }
                    }
                }
            }
            // Kind 8 returns only after every top-level key has been processed, or when a
            // ParsingException is thrown.
            return unit
        }
        if (kind == 7) {
            val holder = arg1 as AdResponseHolder
            val activity = arg2 as Any
            val doc7 = arg3 as Function0<*>

            // When no config is loaded, or when enabled is null, the feature counts as enabled.
            val enabled = GlobalBeanHolder.config?.enabled ?: true
            // The ad runs only when the feature is enabled and the guide type equals "1". In every
            // other case doc7 is invoked directly.
            if (enabled && app.ui.compose.getGuideType() == "1") {
                val ad = holder.ad()
                // doc7 is wrapped in a listener and passed to the ad helper instead of being
                // invoked here, so on this path the ad helper decides when doc7 runs.
                val listener = ActivityFlagSetter(doc7, 6)

                LayoutUtils.checkNetworkAndShowAd(
                    ad,
                    activity as GuideDeviceActivity,
                    "BeginProcess",
                    listener
                )
            } else {
                doc7()
            }
            return unit
        }
        if (kind == 6) {
            val action = arg2 as LinkHolder
            val uri = arg3 as UriHolder
            val target = action.target

            // Link targets that are not LinkUrl are ignored.
            if (target is LinkUrl) {
                try {
                    val uriString = target.url
                    try {
                        // The URL is parsed without checks and opened with an ACTION_VIEW intent
                        // through the holder's context.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                        uri.context.startActivity(intent)
                    } catch (cause: ActivityNotFoundException) {
                        // A missing handler activity is rewrapped as IllegalArgumentException so
                        // that the single outer catch swallows it together with any other
                        // IllegalArgumentException.
                        throw IllegalArgumentException("Can't open $uriString.", cause)
                    }
                } catch (ignored: IllegalArgumentException) {
                    // Opening the link is best effort.
                }
            }
            return unit
        }
        if (kind == 5) {
            val doc = arg2 as HostHolder
            val delayer = arg3 as Function0<*>
            val action = arg1 as RelocationNode
            // When the lookup finds nothing, the branch returns null instead of throwing.
            val doc5 = RelocationNode.lookup(action, doc, delayer)
            if (doc5 != null) {
                val box = action.anchor
                // Flipping both sign bits leaves the sentinel only for a zero offset.
                val holder = box.offset xor -9223372034707292160L
                if (-9223372034707292160L != holder) {
                    // For a nonzero offset, the anchor's resolved value is flipped back with the
                    // same constant before it is passed to shift.
                    return doc5.shift(box.resolve(doc5, box.offset) xor -9223372034707292160L)
                }
                // A zero anchor offset reaches this throw, so the anchor must be positioned before
                // this kind runs.
                throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
            }
            return null
        }
        if (kind == 4) {
            val contentState = arg1 as SourceState
            val owner = arg2 as SourceState
            val doc4 = arg3 as Function0<*>
            // Both states are read at call time, and doc4 must return a Number. Its value is
            // truncated, so 2.9 becomes 2.
            return ResultHolder(contentState.getValue(), owner.getValue(), (doc4() as Number).toInt())
        }
        if (kind == 3) {
            val view = arg1 as AbstractComposeView
            val doc3 = arg2 as View.OnAttachStateChangeListener
            val poolingListener = arg3 as PoolingListener

            // Both the attach-state listener and the pooling listener are removed, so neither
            // callback reaches this view afterwards.
            view.removeOnAttachStateChangeListener(doc3)
            ViewTags.poolingHolder(view).listeners.remove(poolingListener)

            return unit
        }
        if (kind == 2) {
            val options = arg1 as ValueState
            // The current interval content is read from the state once, so each invocation builds
            // its holder from a snapshot.
            val container3 = options.getValue() as IntervalContent
            val scope = arg2 as ContextHolder
            // The nearest range is read from the scroll position at this moment and combined with
            // the same content snapshot.
            val runtime = ViewportFactory((scope.scrollPosition.nearestRange as NearestRangeState).getValue(), container3)

            return ContentHolder(scope, container3, arg3 as ItemScope, runtime)
        }
        if (kind == 1) {
            val application = arg2 as Kind
            val updates = arg3 as DrawLayer
            val dispatcher = arg1 as HostHolder
            // All the work is delegated to the holder's applyPending, with the kind and layer
            // taken from arg2 and arg3.
            dispatcher.applyPending(application, updates)
            return unit
        }
        if (kind == 0) {
            // Kind 0 runs the child placement pass. It resets bookkeeping, places the children
            // through the measure result, then marks any child that was dropped from placement.
            val placement = arg1 as NodeHolder
            val scope = arg2 as StateScope
            val owner = arg3 as LayoutDelegate

            val first = placement.delegate
            // Placement order counts from zero again on each pass.
            first.nextPlaceOrder = 0
            val before = first.node.children()
            val beforeContent = before.content
            for (i in 0 until before.size) {
                val child = (beforeContent[i] as TreeNode).layoutDelegate.passDelegate!!
                // The previous order is saved so that the check after placement can tell a child
                // that just stopped being placed from one that was never placed.
                child.previousPlaceOrder = child.placeOrder
                // Int.MAX_VALUE marks a child that has not been placed yet in this pass.
                child.placeOrder = Int.MAX_VALUE
                // A usage of 2 becomes 3 before placement. Whatever placeChildren sets afterwards
                // is kept.
                if (child.usage == 2) {
                    child.usage = 3
                }
            }
            val current = placement.delegate
            val reset = current.node.children()
            val resetContent = reset.content
            for (i in 0 until reset.size) {
                val child = (resetContent[i] as TreeNode).layoutDelegate.passDelegate!!
                // Every child's usedByParent is cleared so that only alignment lines read during
                // this placement count as used.
                child.alignment.usedByParent = false
            }
            val lookahead = placement.innerCoordinator().lookaheadPart
            // When a lookahead part exists, each child's lookahead receives the current
            // placingForAlignment value for the duration of placeChildren.
            if (lookahead != null) {
                val placing = lookahead.placingForAlignment
                val children = owner.node.childList() as VectorList
                val count = children.vector.size
                for (i in 0 until count) {
                    ((children.get(i) as TreeNode).chain.outer as HostHolder).lookahead()?.placingForAlignment = placing
                }
            }
            // Placement itself happens here. The bookkeeping before this line must run first, and
            // the checks after it rely on the orders it assigns.
            scope.measureResult().placeChildren()
            // Each child's flag is reset to false after placement, but only when a lookahead part
            // exists at that point.
            if (placement.innerCoordinator().lookaheadPart != null) {
                val children = owner.node.childList() as VectorList
                val count = children.vector.size
                for (i in 0 until count) {
                    ((children.get(i) as TreeNode).chain.outer as HostHolder).lookahead()?.placingForAlignment = false
                }
            }
            val node = current.node
            val placed = node.children()
            val placedContent = placed.content
            for (i in 0 until placed.size) {
                val child = (placedContent[i] as TreeNode).layoutDelegate.passDelegate!!
                // Example: a child placed at order 1 last pass and not this pass has previous 1
                // and current MAX_VALUE, so it is marked not placed. A child unplaced in both
                // passes has MAX_VALUE twice and is not marked again.
                if (child.previousPlaceOrder != child.placeOrder && child.placeOrder == Int.MAX_VALUE) {
                    child.markNotPlaced()
                }
            }
            val used = node.children()
            val usedContent = used.content
            for (i in 0 until used.size) {
                val child = (usedContent[i] as TreeNode).layoutDelegate.passDelegate!!
                val alignment = child.alignment
                // Usage from this pass is copied into previouslyUsed, so the next pass can compare
                // against it.
                alignment.previouslyUsed = alignment.usedByParent
            }
            return unit
        }
        // The default branch handles scrolling. It resumes reveal requests that are already
        // satisfied, clears focus tracking once the focused bounds are visible, then stores the
        // next scroll delta.
        val box = arg1 as ViewportNode
        val requests = box.requests
        // Resume the newest requests whose bounds are already fully visible.
        while ((requests.items as app.vector.ItemVector).isNotEmpty()) {
            val vector = requests.items as app.vector.ItemVector
            if (vector.isEmpty()) {
                throw NoSuchElementException("MutableVector is empty.")
            }
            // Only the last request is examined. The loop stops at the first one still not fully
            // visible, so older requests behind it stay queued even if their bounds are visible.
            val last = vector.size - 1
            // A request whose bounds supplier returns null counts as satisfied and is resumed.
            val bounds = (vector.content[last] as RevealRequest).bounds.invoke() as Bounds?
            if (bounds != null && !box.isFullyVisible(bounds, box.offset)) {
                break
            }
            (vector.removeAt(vector.size - 1) as RevealRequest).continuation.resumeWith(Result.success(Unit))
        }
        // Focus tracking stops once the focused bounds are fully visible at the current offset,
        // and it stays on while they are null or partly hidden.
        if (box.trackingFocus) {
            val focused = box.focusedBounds()
            if (focused != null && box.isFullyVisible(focused, box.offset)) {
                box.trackingFocus = false
            }
        }
        // The delta is computed from the viewport and the ScrollSpec in arg3, then written into
        // the ScrollAnimation in arg2.
        val delta = ViewportNode.scrollDelta(box, arg3 as ScrollSpec)
        (arg2 as ScrollAnimation).value = delta
        return unit
    }
}
