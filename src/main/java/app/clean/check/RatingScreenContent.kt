/*
 * Builds a rating panel through the composer passed to invoke. The panel has a header row with a
 * clickable fixed icon bound to onRate and the iconRes image, then the title, the subtitle, and a
 * gradient button bound to onShare that shows buttonText. Mode 0 also sweeps an animated brush
 * band across the button, and every other mode leaves it out. Each callback is wrapped in
 * LoggedAction and kept in a composer slot, so it is reused while the callback is unchanged. Every
 * nested node is opened with the same Y sequence and must later be closed with p(true) in matching
 * number.
 */
package app.clean.check

import cleanservice.DispatchingFunction
import app.clean.task.LoggedAction
import app.clean.task.PageLayerAction
import app.support.HashUtil
import app.ui.compose.ComposeNotifyScreen
import app.util.AppUtils
import app.util2.ShowImageContent

/**
 * Only mode 0 selects the shimmer branch, and every other value takes the plain branch. onRate and
 * onShare are never called during invoke. They are only wrapped and attached as click handlers.
 */
class RatingScreenContent(
    private val iconRes: Int,
    private val mode: Int,
    private val subtitle: L0.f_2,
    private val title: String,
    private val buttonText: String,
    private val onRate: Function0<Unit>,
    private val onShare: Function0<Unit>
) : Function2<S.n_2, Int, Unit> {
    /**
     * Both branches read the same constructor fields and lay out the same panel. They differ in
     * the shimmer state, sweep, brush and draw callback, which only mode 0 has. They also use
     * different U group keys and different LoggedAction tags: 12/13 in mode 0 and 16/17 otherwise.
     */
    override fun invoke(composer: S.n_2, options: Int) {
        when (mode) {
            0 -> {
                // Only the low two bits of options are tested. Example: options 6 gives 6 and 3 =
                // 2, so B() is asked, and if it returns true only composer.P() runs and nothing
                // below is emitted. Options 0, 1 or 3 never take this shortcut.
                if ((options and 3) == 2 && (composer as S.r_2).B()) {
                    composer.P()
                } else {
                    val rootModifier = e0.o_2.a
                    // The panel chain starts from rootModifier with 1.0f through c_2.d and then
                    // 0.38f through c_2.b. cardBackground and a 26.0f shape from I.e_2.a are added
                    // on top of that.
                    val columnGroup = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f),
                        0.38f
                    )
                    // cardBackground is used three times: as the panel fill, as the base of the
                    // 0.6f middle shimmer stop, and as the button text colour. A change here
                    // affects all three.
                    val cardBackground = l0.v_2.c
                    val panelModifier = androidx.compose.foundation.a_2.b(columnGroup, cardBackground, I.e_2.a(26.0f))
                    val centerHorizontally = e0.b_2.n
                    val column = C.t_2.a(C.i_2.c, centerHorizontally, composer, 48)
                    val composerImpl = composer as S.r_2
                    // root and insetLayout are read before Y() opens the node. root is compared
                    // with K() afterwards, to decide whether the hash must be written.
                    val root = composerImpl.P
                    val insetLayout = composerImpl.m()
                    val panelColumnModifier = e0.a_2.d(composer, panelModifier)
                    val rootFactory = C0.j.b
                    // Every node in this file follows the same order. First Y(), then
                    // l(rootFactory) when O is true or h0() otherwise, then the measure policy,
                    // the local map, the hash only when needed, and last the modifier. A new node
                    // must repeat this sequence with its own values.
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = C0.j.g
                    S.d_2.T(composer, column, setMeasurePolicy)
                    val setLocalMap = C0.j.f
                    S.d_2.T(composer, insetLayout, setLocalMap)
                    val setHash = C0.j.j
                    // The hash is written only when O is true or when the value read by K() no
                    // longer equals root. On a repeat pass with the same root this step is
                    // skipped.
                    if (composerImpl.O || composerImpl.K() != root) {
                        HashUtil.updateCompositeHash(root, composerImpl, root, setHash)
                    }
                    val setModifier = C0.j.d
                    S.d_2.T(composer, panelColumnModifier, setModifier)
                    // This call separates the sections, using 20.0f here, after the header and
                    // after the title, and 38.0f before the button row. Only these numbers change
                    // the gap between sections.
                    C.b_2.b(composer, C.w_2.b(rootModifier, 20.0f))
                    val headerModifier = androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f)
                    val topStart = e0.b_2.a
                    // The header node uses topStart with false as its policy. Its two children,
                    // the fixed icon and the iconRes image, are each placed by their own
                    // boxScope.a alignment.
                    val headerPolicy = C.o_2.e(topStart, false)
                    val column2Group = composerImpl.P
                    val column2Inset = composerImpl.m()
                    // closeModifier is derived from headerModifier, which uses 1.0f through c_2.d,
                    // so the header node gets the same width chain as the title.
                    val closeModifier = e0.a_2.d(composer, headerModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    S.d_2.T(composer, headerPolicy, setMeasurePolicy)
                    S.d_2.T(composer, column2Inset, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != column2Group) {
                        HashUtil.updateCompositeHash(column2Group, composerImpl, column2Group, setHash)
                    }
                    S.d_2.T(composer, closeModifier, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // This fixed resource id is shared by both branches, unlike iconRes, which
                    // comes from the constructor. The image drawn from it is the one that carries
                    // the onRate click.
                    val rateIconRes = 2131165455
                    // The rate icon passes 5.0f and 19.0f to a_2.n, is sized 14.0f through c_2.k,
                    // and is placed with e0.b_2.c inside the header box.
                    val clickModifier = boxScope.a(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.a_2.n(rootModifier, 0.0f, 5.0f, 19.0f, 0.0f, 9),
                            14.0f
                        ),
                        e0.b_2.c
                    )
                    // U opens a group under a key unique to this site, and p(false) closes it. The
                    // wrapper is rebuilt only when f reports a changed onRate or the slot still
                    // holds emptySlot. Example: on the first pass K() returns emptySlot, so
                    // LoggedAction(onRate, 12) is created and stored with e0. On a later pass with
                    // the same onRate, the stored object is reused.
                    composerImpl.U(1672170608)
                    val rateCallback = this.onRate
                    val rateChanged = composerImpl.f(rateCallback)
                    var rateCached = composerImpl.K()
                    val emptySlot = S.m_2.a
                    if (rateChanged || rateCached === emptySlot) {
                        rateCached = LoggedAction(rateCallback, 12)
                        composerImpl.e0(rateCached)
                    }
                    // The cast holds because this slot, under this group key, only ever receives
                    // the LoggedAction stored by e0 just above.
                    val ratedAction = rateCached as Function0<Unit>
                    composerImpl.p(false)
                    ComposeNotifyScreen(
                        rateIconRes,
                        null,
                        AppUtils.onClick(clickModifier, ratedAction),
                        null,
                        composer,
                        48,
                        1016
                    )
                    // The iconRes image is sized 75.0f by 82.0f and placed with iconAlignment. The
                    // button text later reuses the same alignment value.
                    val iconModifier = androidx.compose.foundation.layout.c_2.l(rootModifier, 75.0f, 82.0f)
                    val iconAlignment = e0.b_2.e
                    ComposeNotifyScreen(
                        iconRes,
                        null,
                        boxScope.a(iconModifier, iconAlignment),
                        null,
                        composer,
                        48,
                        1016
                    )
                    // p(true) closes the header node. The panel node opened first stays open until
                    // the final call of this branch.
                    composerImpl.p(true)
                    C.b_2.b(composer, C.w_2.b(rootModifier, 20.0f))
                    // The title uses size 20, line height 23.44 and weight Q0.k_2.h. The subtitle
                    // uses 16 and 18.75, and the button text uses 16 with 0L as its line height.
                    val titleFontSize = com.facebook.appevents.m_2.s(20)
                    val titleColor = l0.O_2.d(4280497245L)
                    val titleLineHeight = com.facebook.appevents.m_2.r(23.44)
                    val titleFontWeight = Q0.k_2.h
                    val alignModifier = androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f)
                    // W0.i_2(3) is built for the title, the subtitle and the button text alike, so
                    // all three pass the same alignment value.
                    val titleAlignment = W0.i_2(3)
                    P.I0_2.b(
                        title,
                        alignModifier,
                        titleColor,
                        titleFontSize,
                        titleFontWeight,
                        null,
                        0L,
                        null,
                        titleAlignment,
                        titleLineHeight,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        200112,
                        6,
                        129488
                    )
                    // This gap separates the title from the subtitle.
                    C.b_2.b(composer, C.w_2.b(rootModifier, 20.0f))
                    val subtitleFontSize = com.facebook.appevents.m_2.s(16)
                    val subtitleColor = l0.O_2.d(4288522685L)
                    val subtitleFontWeight = Q0.k_2.e
                    val subtitleLineHeight = com.facebook.appevents.m_2.r(18.75)
                    // Only the subtitle adds the a_2.l step with 25.0f and 0.0f after its 1.0f
                    // width. The title and the button text stop at c_2.d with 1.0f.
                    val subtitleModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f),
                        25.0f,
                        0.0f,
                        2
                    )
                    val subtitleAlignment = W0.i_2(3)
                    // subtitle is an L0.f_2 and not a String, so it goes through P.I0_2.c instead
                    // of P.I0_2.b. The two calls take their arguments in different orders, for
                    // example the alignment comes earlier here than in P.I0_2.b.
                    P.I0_2.c(
                        subtitle,
                        subtitleModifier,
                        subtitleColor,
                        subtitleFontSize,
                        subtitleFontWeight,
                        0L,
                        subtitleAlignment,
                        subtitleLineHeight,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        200112,
                        6,
                        260560
                    )
                    // The gap before the button row is the only one that uses 38.0f.
                    C.b_2.b(composer, C.w_2.b(rootModifier, 38.0f))
                    val imageHorizontalPadding = 20.0f
                    // imageHorizontalPadding fills three of the four a_2.n slots, and the second
                    // slot is 0.0f. One edit to it changes all three. The chain then applies 1.0f
                    // through c_2.d and 48.0f through c_2.f.
                    val imageModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.d(
                            androidx.compose.foundation.layout.a_2.n(
                                rootModifier,
                                imageHorizontalPadding,
                                0.0f,
                                imageHorizontalPadding,
                                imageHorizontalPadding,
                                2
                            ),
                            1.0f
                        ),
                        48.0f
                    )
                    // This row's measure policy combines C.i_2.g with e0.b_2.k and is stored
                    // through setMeasurePolicy. The later clip box is nested inside this row.
                    val imageAlignment = C.l0_2.b(C.i_2.g, e0.b_2.k, composer, 54)
                    val imageRoot = composerImpl.P
                    val imageWeight = composerImpl.m()
                    val imageGroup = e0.a_2.d(composer, imageModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    S.d_2.T(composer, imageAlignment, setMeasurePolicy)
                    S.d_2.T(composer, imageWeight, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != imageRoot) {
                        HashUtil.updateCompositeHash(imageRoot, composerImpl, imageRoot, setHash)
                    }
                    S.d_2.T(composer, imageGroup, setModifier)
                    val rowModifier = C.o0_2.a
                    // No change key is tested here. imageOverlay is built from J(0.0f) only when
                    // the slot holds emptySlot and is then kept, so it carries over between passes
                    // instead of resetting.
                    composerImpl.U(1672224615)
                    var overlayCached = composerImpl.K()
                    if (overlayCached === emptySlot) {
                        overlayCached = S.d_2.J(0.0f)
                        composerImpl.e0(overlayCached)
                    }
                    val imageOverlay = overlayCached as S.c0_2
                    composerImpl.p(false)
                    // Shimmer position sweeps from -150 to the stored width plus 150
                    val shimmerOffset = w.d_2.f(
                        w.d_2.n(composer, 1),
                        -150.0f,
                        imageOverlay.g() + 150.0f,
                        w.d_2.m(w.d_2.p(1500, 2, w.z_2.c), 1, 0L, 4),
                        composer,
                        4104,
                        8
                    )
                    // There are three stops: highlight, then a 0.6f variant of cardBackground,
                    // then highlight again. This makes the band symmetric, with only the middle
                    // differing. The array is sized to exactly the entries it receives before
                    // d5.n_2.c0 takes it.
                    val shimmerColors = arrayOfNulls<l0.v_2>(3)
                    val shimmerHighlight = l0.v_2.g
                    shimmerColors[0] = l0.v_2(shimmerHighlight)
                    val shimmerCenterColor = l0.v_2.b(cardBackground, 0.6f)
                    shimmerColors[1] = l0.v_2(shimmerCenterColor)
                    shimmerColors[2] = l0.v_2(shimmerHighlight)
                    val shimmerColorStops = d5.n_2.c0(shimmerColors)
                    // Both brush ends read the same animated value and differ by exactly 150 in
                    // their first argument, so the band keeps a 150 span as it moves. At the start
                    // value -150 it covers -150..0. At the end value imageOverlay.g() + 150 it
                    // covers g()+150..g()+300, so both extremes lie at least 150 outside 0..g().
                    val shimmerStart = v3.i_2.o((shimmerOffset.c.value as Number).toFloat(), 0.0f)
                    val shimmerEnd = v3.i_2.o((shimmerOffset.c.value as Number).toFloat() + 150.0f, 0.0f)
                    val shimmerBrush = l0.G_2(shimmerColorStops, shimmerStart, shimmerEnd)
                    // playButton applies 1.0f twice, through C.o0_2.b and c_2.b. The click
                    // modifier is built on it first and the gradient background is chained after,
                    // so both act on the same element.
                    val playButton = androidx.compose.foundation.layout.c_2.b(C.o0_2.b(rootModifier, 1.0f), 1.0f)
                    composerImpl.U(1672259881)
                    val shareCallback = this.onShare
                    val shareChanged = composerImpl.f(shareCallback)
                    var shareCached = composerImpl.K()
                    if (shareChanged || shareCached === emptySlot) {
                        // Tag 13 marks the share wrapper in mode 0. The other branch uses 17, and
                        // the rate wrappers use 12 and 16.
                        shareCached = LoggedAction(shareCallback, 13)
                        composerImpl.e0(shareCached)
                    }
                    val playAction = shareCached as Function0<Unit>
                    composerImpl.p(false)
                    val playClickModifier = AppUtils.onClick(playButton, playAction)
                    val buttonColors = arrayOfNulls<l0.v_2>(2)
                    val buttonStartColor = l0.O_2.d(4282159350L)
                    buttonColors[0] = l0.v_2(buttonStartColor)
                    val buttonEndColor = l0.O_2.d(4283126778L)
                    buttonColors[1] = l0.v_2(buttonEndColor)
                    // The button uses a 16.0f shape from I.e_2.a, while the panel uses 26.0f. The
                    // two colours are wrapped by d4.g_2.q after d5.n_2.c0.
                    val buttonBackground = androidx.compose.foundation.a_2.a(
                        playClickModifier,
                        d4.g_2.q(d5.n_2.c0(buttonColors)),
                        I.e_2.a(16.0f)
                    )
                    // PageLayerAction receives imageOverlay, the same state whose g() sets the
                    // sweep's upper bound. It is cached without a change key, like imageOverlay
                    // itself, so one instance stays bound to one state.
                    composerImpl.U(1672279236)
                    var layoutCached = composerImpl.K()
                    if (layoutCached === emptySlot) {
                        layoutCached = PageLayerAction(imageOverlay, 2)
                        composerImpl.e0(layoutCached)
                    }
                    val clipCallback = layoutCached as Function1<Any, Unit>
                    composerImpl.p(false)
                    // clipCallback is chained onto buttonBackground through layout.a_2.e, and the
                    // result is combined with rowModifier.a. The plain branch has neither the
                    // callback nor the state.
                    val clipAreaModifier = rowModifier.a(androidx.compose.ui.layout.a_2.e(buttonBackground, clipCallback))
                    val clipGroup = C.o_2.e(topStart, false)
                    val clipInset = composerImpl.P
                    val clipWeight = composerImpl.m()
                    val clipContent = e0.a_2.d(composer, clipAreaModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    S.d_2.T(composer, clipGroup, setMeasurePolicy)
                    S.d_2.T(composer, clipWeight, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != clipInset) {
                        HashUtil.updateCompositeHash(clipInset, composerImpl, clipInset, setHash)
                    }
                    S.d_2.T(composer, clipContent, setModifier)
                    // The draw content uses boxScope.b() and is emitted before the button text, so
                    // the text node follows it inside the clip box.
                    val shimmerCanvasModifier = boxScope.b()
                    composerImpl.U(1940715213)
                    // shimmerBrush is built anew on every pass from the animated value, so f
                    // decides whether DispatchingFunction is rebuilt. When f reports no change,
                    // the stored draw callback is reused.
                    val brushChanged = composerImpl.f(shimmerBrush)
                    var drawCached = composerImpl.K()
                    if (brushChanged || drawCached === emptySlot) {
                        drawCached = DispatchingFunction(shimmerBrush, 11)
                        composerImpl.e0(drawCached)
                    }
                    val drawShimmer = drawCached as Function1<Any, Unit>
                    composerImpl.p(false)
                    ShowImageContent(shimmerCanvasModifier, drawShimmer, composer, 0)
                    val buttonFontSize = com.facebook.appevents.m_2.s(16)
                    val buttonFontWeight = Q0.k_2.f
                    // The button text reuses iconAlignment from the iconRes image and takes
                    // cardBackground as its colour. Editing either shared value also changes those
                    // other elements.
                    val buttonTextModifier = boxScope.a(
                        androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f),
                        iconAlignment
                    )
                    val buttonTextAlignment = W0.i_2(3)
                    P.I0_2.b(
                        buttonText,
                        buttonTextModifier,
                        cardBackground,
                        buttonFontSize,
                        buttonFontWeight,
                        null,
                        0L,
                        null,
                        buttonTextAlignment,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        200064,
                        0,
                        130512
                    )
                    // Four nodes were opened with Y() in this branch, and only the header received
                    // its own p(true). The three true values here pair with the panel, the image
                    // row and the clip box that are still open, so adding or removing a node means
                    // changing this count.
                    Y1.a_2.p(composerImpl, true, true, true)
                }
            }
            else -> {
                if ((options and 3) == 2 && (composer as S.r_2).B()) {
                    composer.P()
                } else {
                    // From here the layout follows mode 0 with the same sizes, colours and texts.
                    // The imageOverlay state, the sweep, the brush, the layout callback and the
                    // draw callback are not created.
                    val rootModifier = e0.o_2.a
                    val columnGroup = androidx.compose.foundation.layout.c_2.b(
                        androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f),
                        0.38f
                    )
                    val cardBackground = l0.v_2.c
                    val panelModifier = androidx.compose.foundation.a_2.b(columnGroup, cardBackground, I.e_2.a(26.0f))
                    val centerHorizontally = e0.b_2.n
                    val column = C.t_2.a(C.i_2.c, centerHorizontally, composer, 48)
                    val composerImpl = composer as S.r_2
                    val root = composerImpl.P
                    val insetLayout = composerImpl.m()
                    val panelColumnModifier = e0.a_2.d(composer, panelModifier)
                    val rootFactory = C0.j.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    val setMeasurePolicy = C0.j.g
                    S.d_2.T(composer, column, setMeasurePolicy)
                    val setLocalMap = C0.j.f
                    S.d_2.T(composer, insetLayout, setLocalMap)
                    val setHash = C0.j.j
                    if (composerImpl.O || composerImpl.K() != root) {
                        HashUtil.updateCompositeHash(root, composerImpl, root, setHash)
                    }
                    val setModifier = C0.j.d
                    S.d_2.T(composer, panelColumnModifier, setModifier)
                    C.b_2.b(composer, C.w_2.b(rootModifier, 20.0f))
                    val headerModifier = androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f)
                    val topStart = e0.b_2.a
                    val headerPolicy = C.o_2.e(topStart, false)
                    val column2Group = composerImpl.P
                    val column2Inset = composerImpl.m()
                    val closeModifier = e0.a_2.d(composer, headerModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    S.d_2.T(composer, headerPolicy, setMeasurePolicy)
                    S.d_2.T(composer, column2Inset, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != column2Group) {
                        HashUtil.updateCompositeHash(column2Group, composerImpl, column2Group, setHash)
                    }
                    S.d_2.T(composer, closeModifier, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val rateIconRes = 2131165455
                    val clickModifier = boxScope.a(
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.a_2.n(rootModifier, 0.0f, 5.0f, 19.0f, 0.0f, 9),
                            14.0f
                        ),
                        e0.b_2.c
                    )
                    // This key differs from the mode 0 key at the same site, and the rate wrapper
                    // here is tagged 16.
                    composerImpl.U(-1454854369)
                    val rateCallback = this.onRate
                    val rateChanged = composerImpl.f(rateCallback)
                    var rateCached = composerImpl.K()
                    val emptySlot = S.m_2.a
                    if (rateChanged || rateCached === emptySlot) {
                        rateCached = LoggedAction(rateCallback, 16)
                        composerImpl.e0(rateCached)
                    }
                    val ratedAction = rateCached as Function0<Unit>
                    composerImpl.p(false)
                    ComposeNotifyScreen(
                        rateIconRes,
                        null,
                        AppUtils.onClick(clickModifier, ratedAction),
                        null,
                        composer,
                        48,
                        1016
                    )
                    val iconModifier = androidx.compose.foundation.layout.c_2.l(rootModifier, 75.0f, 82.0f)
                    val iconAlignment = e0.b_2.e
                    ComposeNotifyScreen(
                        iconRes,
                        null,
                        boxScope.a(iconModifier, iconAlignment),
                        null,
                        composer,
                        48,
                        1016
                    )
                    composerImpl.p(true)
                    C.b_2.b(composer, C.w_2.b(rootModifier, 20.0f))
                    val titleFontSize = com.facebook.appevents.m_2.s(20)
                    val titleColor = l0.O_2.d(4280497245L)
                    val titleLineHeight = com.facebook.appevents.m_2.r(23.44)
                    val titleFontWeight = Q0.k_2.h
                    val alignModifier = androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f)
                    val titleAlignment = W0.i_2(3)
                    P.I0_2.b(
                        title,
                        alignModifier,
                        titleColor,
                        titleFontSize,
                        titleFontWeight,
                        null,
                        0L,
                        null,
                        titleAlignment,
                        titleLineHeight,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        200112,
                        6,
                        129488
                    )
                    C.b_2.b(composer, C.w_2.b(rootModifier, 20.0f))
                    val subtitleFontSize = com.facebook.appevents.m_2.s(16)
                    val subtitleColor = l0.O_2.d(4288522685L)
                    val subtitleFontWeight = Q0.k_2.e
                    val subtitleLineHeight = com.facebook.appevents.m_2.r(18.75)
                    val subtitleModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f),
                        25.0f,
                        0.0f,
                        2
                    )
                    val subtitleAlignment = W0.i_2(3)
                    P.I0_2.c(
                        subtitle,
                        subtitleModifier,
                        subtitleColor,
                        subtitleFontSize,
                        subtitleFontWeight,
                        0L,
                        subtitleAlignment,
                        subtitleLineHeight,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        200112,
                        6,
                        260560
                    )
                    C.b_2.b(composer, C.w_2.b(rootModifier, 38.0f))
                    val imageHorizontalPadding = 20.0f
                    val imageModifier = androidx.compose.foundation.layout.c_2.f(
                        androidx.compose.foundation.layout.c_2.d(
                            androidx.compose.foundation.layout.a_2.n(
                                rootModifier,
                                imageHorizontalPadding,
                                0.0f,
                                imageHorizontalPadding,
                                imageHorizontalPadding,
                                2
                            ),
                            1.0f
                        ),
                        48.0f
                    )
                    val imageAlignment = C.l0_2.b(C.i_2.g, e0.b_2.k, composer, 54)
                    val imageRoot = composerImpl.P
                    val imageWeight = composerImpl.m()
                    val imageGroup = e0.a_2.d(composer, imageModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    S.d_2.T(composer, imageAlignment, setMeasurePolicy)
                    S.d_2.T(composer, imageWeight, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != imageRoot) {
                        HashUtil.updateCompositeHash(imageRoot, composerImpl, imageRoot, setHash)
                    }
                    S.d_2.T(composer, imageGroup, setModifier)
                    val rowModifier = C.o0_2.a
                    // With no imageOverlay, no layout callback is chained. clipAreaModifier is
                    // just the gradient button combined with rowModifier.a.
                    val playButton = androidx.compose.foundation.layout.c_2.b(C.o0_2.b(rootModifier, 1.0f), 1.0f)
                    composerImpl.U(-1454795739)
                    val shareCallback = this.onShare
                    val shareChanged = composerImpl.f(shareCallback)
                    var shareCached = composerImpl.K()
                    if (shareChanged || shareCached === emptySlot) {
                        // The share wrapper here is tagged 17, compared with 13 in mode 0.
                        shareCached = LoggedAction(shareCallback, 17)
                        composerImpl.e0(shareCached)
                    }
                    val playAction = shareCached as Function0<Unit>
                    composerImpl.p(false)
                    val playClickModifier = AppUtils.onClick(playButton, playAction)
                    val buttonColors = arrayOfNulls<l0.v_2>(2)
                    val buttonStartColor = l0.O_2.d(4282159350L)
                    buttonColors[0] = l0.v_2(buttonStartColor)
                    val buttonEndColor = l0.O_2.d(4283126778L)
                    buttonColors[1] = l0.v_2(buttonEndColor)
                    val clipAreaModifier = rowModifier.a(
                        androidx.compose.foundation.a_2.a(
                            playClickModifier,
                            d4.g_2.q(d5.n_2.c0(buttonColors)),
                            I.e_2.a(16.0f)
                        )
                    )
                    val clipGroup = C.o_2.e(topStart, false)
                    val clipInset = composerImpl.P
                    val clipWeight = composerImpl.m()
                    val clipContent = e0.a_2.d(composer, clipAreaModifier)
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(rootFactory)
                    } else {
                        composerImpl.h0()
                    }
                    S.d_2.T(composer, clipGroup, setMeasurePolicy)
                    S.d_2.T(composer, clipWeight, setLocalMap)
                    if (composerImpl.O || composerImpl.K() != clipInset) {
                        HashUtil.updateCompositeHash(clipInset, composerImpl, clipInset, setHash)
                    }
                    // Only the button text is emitted inside the clip box in this branch, and no
                    // draw callback comes before it.
                    S.d_2.T(composer, clipContent, setModifier)
                    val buttonFontSize = com.facebook.appevents.m_2.s(16)
                    val buttonFontWeight = Q0.k_2.f
                    val buttonTextModifier = boxScope.a(
                        androidx.compose.foundation.layout.c_2.d(rootModifier, 1.0f),
                        iconAlignment
                    )
                    val buttonTextAlignment = W0.i_2(3)
                    P.I0_2.b(
                        buttonText,
                        buttonTextModifier,
                        cardBackground,
                        buttonFontSize,
                        buttonFontWeight,
                        null,
                        0L,
                        null,
                        buttonTextAlignment,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        200064,
                        0,
                        130512
                    )
                    // The three true values close the panel, the image row and the clip box,
                    // because the header was already closed with its own p(true).
                    Y1.a_2.p(composerImpl, true, true, true)
                }
            }
        }
    }
}
