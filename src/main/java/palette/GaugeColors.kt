package palette

import androidx.compose.ui.graphics.Color

/** The needle's body and hub colours. */
class NeedleColors(val needle: Color, val hub: Color)

/** The dial arc's track and filled-part colours. */
class ArcColors(val track: Color, val progress: Color)

/** Tick-label colours: the current band, its background and the other labels. */
class LabelColors(val active: Color, val background: Color, val inactive: Color)
