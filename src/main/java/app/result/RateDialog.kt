package app.result

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.clean.check.EvaluateShowLogger
import com.norroro.clean.R
import kotlinx.coroutines.CoroutineScope
import ext.noRippleClickable

/**
 * The five-star rate dialog. A rating of 3 or more opens this app's store page and reports true;
 * a lower one reports false, and the caller shows the feedback form. Back or outside calls
 * onDismiss.
 */
@Composable
fun RateDialog(onRate: (Boolean) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val stars = remember { mutableIntStateOf(5) }
    // Each showing logs evaluate_show.
    LaunchedEffect(Unit, remember { EvaluateShowLogger(2, null) } as suspend CoroutineScope.() -> Unit)
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(20.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.rate_title), color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.W600)
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (star in 1..5) {
                    val label = stringResource(R.string.rate_star, star)
                    Box(
                        Modifier.size(36.dp)
                            .background(if (star <= stars.intValue) Color(0xFFFFB800) else Color(0xFFDDE3EE), RoundedCornerShape(18.dp))
                            .semantics { contentDescription = label }
                            .noRippleClickable { stars.intValue = star },
                        contentAlignment = Alignment.Center
                    ) { Text("$star", color = Color.White, fontSize = 14.sp) }
                }
            }
            Spacer(Modifier.height(20.dp))
            Box(
                Modifier.fillMaxWidth().height(48.dp).background(Color(0xFF4375F8), RoundedCornerShape(16.dp))
                    .noRippleClickable {
                        val rated = stars.intValue >= 3
                        if (rated) openStorePage(context)
                        onRate(rated)
                    },
                contentAlignment = Alignment.Center
            ) { Text(stringResource(R.string.rate_button), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.W600) }
        }
    }
}

// This app's page in the Play Store app, or in a browser when the store is missing.
fun openStorePage(context: Context) {
    val uri = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
    val intent = Intent(Intent.ACTION_VIEW, uri).setPackage("com.android.vending").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
    }
}
