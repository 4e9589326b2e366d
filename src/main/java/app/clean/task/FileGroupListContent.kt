/*
 * Builds one list row per FileBean each time it is invoked with a scope, a composer and a flags
 * integer. Each row shows the file icon, the name, an annotated install-state and version line,
 * the size text and a selection icon. For each group it reads APK details once from
 * FileScanner.getApkInfo. It then nests four layout levels: an outer clickable box, a left row
 * holding the icon and a text column, and an end row with the size and the mark. Each level is
 * emitted by the same sequence of composer calls. Clicking a row runs a ToggleFileSelectionAction
 * built from that group and the activity.
 */
package app.clean.task

import android.content.Context
import app.analytics2.AnalyticsUtils
import app.cache.FileBean
import app.cache.FileScanner
import app.compose.HashUtil
import com.norroro.clean.ui.activity.CleanActivity

/**
 * Holds the groups to draw and the activity passed to each row's click action. fallbackIcon is
 * drawn whenever an APK reports no icon of its own.
 */
class FileGroupListContent(
    private val fileGroups: List<FileBean>,
    private val context: Context,
    private val activity: CleanActivity,
    private val fallbackIcon: Int
) : (C.E_2, S.n_2, Int) -> Unit {

    override fun invoke(scope: C.E_2, composer: S.n_2, intValue: Int) {
        // The third argument is tested as a bit mask. With 16 set and 1 clear (for example 16 or
        // 48) and B() returning true, P() runs and no row is built. A value such as 17 gives 17
        // and 17 = 17, so rows are always built.
        if (((intValue and 17) == 16) && ((composer as S.r_2).B())) {
            (composer as S.r_2).P()
            return
        }
        // One row per file: icon, name, install state and size with a selection mark
        fileGroups.forEach { group ->
            val file = group.file
            // The install state, version name and icon all come from this single lookup per file.
            val apkInfo = FileScanner.getApkInfo(context, file)
            C.b_2.b(composer, androidx.compose.foundation.layout.c_2.f(e0.o_2.a, 19f))
            val modifier =
                androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.c_2.d(e0.o_2.a, 1.0f),
                    8f,
                    0.0f,
                    0.0f,
                    0.0f,
                    14
                )
            val composerImpl = composer as S.r_2
            composerImpl.U(-843440823)
            // A new ToggleFileSelectionAction is created and handed to e0 only when h reports true
            // for the group or the activity, or when K() returns S.m_2.a. Otherwise the value K()
            // returned is used as the click handler.
            val changed = composerImpl.h(group) or composerImpl.h(activity)
            var targetValue = composerImpl.K()
            if (changed || targetValue == S.m_2.a) {
                targetValue = ToggleFileSelectionAction(group, activity, 0)
                composerImpl.e0(targetValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = targetValue as () -> Unit
            composerImpl.p(false)
            val clickableModifier = a.a_2.i(modifier, onClick)
            val boxMeasurePolicy = C.o_2.e(e0.b_2.a, false)
            val boxKeyHash = composerImpl.P
            val boxLocalMap = composerImpl.m()
            val boxNodeModifier = e0.a_2.d(composer, clickableModifier)
            val nodeFactory = C0.j.b
            // Each of the four layout levels repeats this order: read the key hash P and the map
            // from m(), call Y(), then call l(nodeFactory) if O is set or h0() if not. After that
            // the measure policy, map, key hash and modifier are set through S.d_2.T.
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            val setMeasurePolicy = C0.j.g
            S.d_2.T(composer, boxMeasurePolicy, setMeasurePolicy)
            val setLocalMap = C0.j.f
            S.d_2.T(composer, boxLocalMap, setLocalMap)
            val setKeyHash = C0.j.j
            // The key hash is written only when O is set or when K() differs from the hash read
            // before Y().
            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                HashUtil.applyCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            val setModifier = C0.j.d
            S.d_2.T(composer, boxNodeModifier, setModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // The same c_2.d call that gets 1.0f for the outer modifier gets 0.6f here. This row
            // is placed with e0.b_2.d, while the end row shares the box placed with e0.b_2.f.
            val modifier5 = androidx.compose.foundation.layout.c_2.d(
                boxScope.a(e0.o_2.a, e0.b_2.d),
                0.6f
            )
            val verticalAlignment = e0.b_2.k
            val rowMeasurePolicy = C.l0_2.b(
                C.i_2.a,
                verticalAlignment,
                composer,
                48
            )
            val rowKeyHash = composerImpl.P
            val rowLocalMap = composerImpl.m()
            val modifier6 = e0.a_2.d(composer, modifier5)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composer, rowMeasurePolicy, setMeasurePolicy)
            S.d_2.T(composer, rowLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                HashUtil.applyCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            S.d_2.T(composer, modifier6, setModifier)
            // Uses apkInfo.icon, or fallbackIcon when that is null.
            u0.c_2.a(apkInfo.icon ?: fallbackIcon, null, androidx.compose.foundation.layout.c_2.k(e0.o_2.a, 35f), null, composer, 432, 1016)
            val spacing = 10f
            C.b_2.b(composer, androidx.compose.foundation.layout.c_2.o(e0.o_2.a, spacing))
            val columnMeasurePolicy = C.t_2.a(
                C.i_2.c,
                e0.b_2.m,
                composer,
                0
            )
            val columnKeyHash = composerImpl.P
            val columnLocalMap = composerImpl.m()
            val modifier9 = e0.a_2.d(composer, e0.o_2.a)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composer, columnMeasurePolicy, setMeasurePolicy)
            S.d_2.T(composer, columnLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                HashUtil.applyCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            S.d_2.T(composer, modifier9, setModifier)
            val fontWeight = Q0.k_2.e
            P.I0_2.b(group.name, e0.o_2.a, l0.O_2.d(4283983999L), com.facebook.appevents.m_2.s(12), fontWeight, null, 0L, null, null, com.facebook.appevents.m_2.r(14.06), 2, false, 1, 0, null, composer, 200112, 3126, 119760)
            composerImpl.U(-2042118226)
            val builder = L0.c_2()
            composerImpl.U(-1938432928)
            val installedText = a.a_2.y(composer, 2131689716)
            val installState = apkInfo.installState
            // Compares installState by string content with the value a.a_2.y returns for
            // 2131689716.
            val isInstalled = installState == installedText
            composerImpl.p(false)
            // Picks one of three colours: one for the first match, one for a match with the
            // 2131689871 value, and a third for anything else. The second lookup runs only when
            // the first comparison fails.
            val colorState = if (isInstalled) l0.O_2.d(4278954882L) else {
                composerImpl.U(-1938428828)
                val matchesOtherState = installState == a.a_2.y(composer, 2131689871)
                composerImpl.p(false)
                if (matchesOtherState) l0.O_2.d(4294927717L) else l0.O_2.d(4282611192L)
            }
            val stateWeight = Q0.k_2.f
            val styleIndex = builder.g(L0.D_2(colorState, 0L, stateWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530))
            // The styleIndex returned by g is passed to e in finally, so e runs even if appending
            // installState throws. Only installState is appended between these two calls.
            try {
                builder.c(installState)
            } finally {
                builder.e(styleIndex)
            }
            // The version text is appended after e, outside that span. When installState equals
            // the 2131689624 value nothing is added; otherwise a separator and versionName follow,
            // so "1.2" gives " | 1.2".
            builder.c(if (installState == a.a_2.y(composer, 2131689624)) "" else " | " + apkInfo.versionName)
            val annotatedText = builder.h()
            composerImpl.p(false)
            P.I0_2.c(annotatedText, e0.o_2.a, l0.O_2.d(4283983999L), com.facebook.appevents.m_2.s(10), fontWeight, 0L, null, com.facebook.appevents.m_2.r(11.72), 2, false, 1, 0, null, null, null, composer, 200112, 3126, 250832)
            // This p(true) pair follows the column and left-row levels opened above. The pair at
            // the end of the loop follows the end row and the outer box, giving four per file to
            // match the four Y() calls.
            composerImpl.p(true)
            composerImpl.p(true)
            val rowModifier = boxScope.a(e0.o_2.a, e0.b_2.f)
            val endRowMeasurePolicy = C.l0_2.b(
                C.i_2.b,
                verticalAlignment,
                composer,
                54
            )
            val endRowKeyHash = composerImpl.P
            val endRowLocalMap = composerImpl.m()
            val modifier13 = e0.a_2.d(composer, rowModifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            S.d_2.T(composer, endRowMeasurePolicy, setMeasurePolicy)
            S.d_2.T(composer, endRowLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.K() != endRowKeyHash) {
                HashUtil.applyCompositeKeyHash(endRowKeyHash, composerImpl, endRowKeyHash, setKeyHash)
            }
            S.d_2.T(composer, modifier13, setModifier)
            val formatBytesParts = AnalyticsUtils.formatSize(group.size)
            val color2 = l0.O_2.d(4283983999L)
            val sizeFontSize = com.facebook.appevents.m_2.s(12)
            // Reuses spacing (10f) in the third position, the same value used for the gap between
            // the icon and the text column.
            val modifier14 = androidx.compose.foundation.layout.a_2.n(
                e0.o_2.a,
                0.0f,
                0.0f,
                spacing,
                0.0f,
                11
            )
            P.I0_2.b(formatBytesParts, modifier14, color2, sizeFontSize, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 200112, 0, 131024)
            // Chooses the mark drawable from group.selected.value each time the row is built.
            u0.c_2.a(
                if (group.selected.value) 2131165426 else 2131165424,
                null,
                androidx.compose.foundation.layout.c_2.k(e0.o_2.a, 25f),
                null, composer, 432, 1016
            )
            composerImpl.p(true)
            composerImpl.p(true)
        }
    }

}
