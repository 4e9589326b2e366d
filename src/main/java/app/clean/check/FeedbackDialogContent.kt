/*
 * Draws the body of the feedback dialog: a rounded white card with a corner icon, a title, a
 * multi-line input, a hint and a gradient submit button. The typed text lives in the caller's
 * feedbackText state, so it survives recomposition and also drives the button's colour. onSubmit
 * is the only way out of this content. The corner icon sends it an empty string, and the button
 * sends it the typed text only when that text is non-empty.
 */
package app.clean.check

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.ui.AppHelper
import com.norroro.clean.R
import app.util.AppUtils
import coil.compose.AsyncImage

/**
 * Callers should treat an empty string from onSubmit as a dismissal. The button cannot produce one
 * because it checks isNotEmpty before calling onSubmit.
 */
@Composable
fun FeedbackDialogContent(
    onSubmit: (String) -> Unit,
    feedbackText: MutableState<String>,
    context: Context
) {
    // Keying on Unit runs the effect once, when the content enters composition, and recomposition
    // does not restart it. remember keeps the same FeedbackShowLogger instance. The cast fails at
    // runtime if that instance is not a suspend CoroutineScope lambda.
    LaunchedEffect(Unit, remember { FeedbackShowLogger(2, null) } as suspend CoroutineScope.() -> Unit)

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The card is a fixed 360 dp tall. The fixed heights inside the column already take
        // 20+5+198+5+23+48+10 = 309 dp before the title and hint lines are counted, so making any
        // of them taller squeezes the space left in the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(360.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(26.dp)
                )
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // padding and size come before clickable, so the tap target is only the 14 dp
                // image and not the 19 dp margin around it.
                AsyncImage(
                    model = R.drawable.lightning_background,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(19.dp)
                        .size(14.dp)
                        .align(Alignment.TopEnd)
                        .clickable(onClick = { onSubmit("") })
                )
            }

            // The column is declared after the icon's Box in the same parent Box, so it is laid
            // over the icon and starts from the card's top edge.
            Column(modifier = Modifier.fillMaxSize()) {
                Spacer(modifier = Modifier.height(20.dp))

                // The title is centred inside the column through the ColumnScope align modifier.
                Text(
                    text = AppUtils.getStringResource(R.string.app_tips),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color(0xFF23345D),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 23.44.sp
                )

                Spacer(modifier = Modifier.height(5.dp))

                // Feedback input area
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(198.dp)
                        .padding(horizontal = 15.dp)
                        .background(
                            color = Color(0xFFEFF1F5),
                            shape = RoundedCornerShape(10.dp)
                        )
                ) {
                    // Every edit is written straight into feedbackText. The first typed character
                    // therefore switches the button below from its flat pale fill to the gradient.
                    // Color(0) is fully transparent, which lets the grey rounded box behind show
                    // through.
                    TextField(
                        value = feedbackText.value,
                        onValueChange = { feedbackText.value = it },
                        singleLine = false,
                        modifier = Modifier.fillMaxSize(),
                        textStyle = TextStyle(color = Color(0xFF23345D), fontSize = 14.sp),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color(0),
                            unfocusedContainerColor = Color(0),
                            cursorColor = Color(0xFF9DA9BD),
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            focusedPlaceholderColor = Color(0xFF9DA9BD),
                            unfocusedPlaceholderColor = Color(0xFF9DA9BD)
                        )
                    )
                }

                Spacer(modifier = Modifier.height(5.dp))

                // The 15 dp end padding lines the hint up with the input box's 15 dp horizontal
                // inset.
                Text(
                    text = AppUtils.getStringResource(R.string.go_through),
                    modifier = Modifier
                        .padding(end = 15.dp)
                        .align(Alignment.End),
                    color = Color(0xFF9DA9BD),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    lineHeight = 16.41.sp
                )

                Spacer(modifier = Modifier.height(23.dp))

                // Submit button, greyed out while no feedback has been entered
                val buttonColors = if (feedbackText.value.isEmpty()) {
                    // Both stops have the same colour, so the gradient brush paints a flat fill
                    // while the input is empty.
                    listOf(Color(0xFFB4C8FC), Color(0xFFB4C8FC))
                } else {
                    // Once text is present, the fill runs left to right between these two colours.
                    listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))
                }
                // padding is applied before height and clickable, so the 48 dp tap area matches
                // the painted background and excludes the 10 dp bottom gap. The button stays
                // tappable while the input is empty, but its handler does nothing then.
                AppHelper.captionText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 10.dp)
                        .height(48.dp)
                        .clickable(
                            onClick = {
                                if (feedbackText.value.isNotEmpty()) {
                                    context.let {
                                        onSubmit(feedbackText.value)
                                    }
                                }
                            }
                        )
                        .background(
                            brush = Brush.horizontalGradient(buttonColors),
                            shape = RoundedCornerShape(16.dp)
                        ),
                    text = AppUtils.getStringResource(R.string.submit),
                    textColor = Color.White
                )
            }
        }
    }
}
