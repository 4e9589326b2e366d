/*
 * Lets the user pick an app language from LanguageManager.supportedLanguages and save it. Two
 * states start from the same findLocale lookup. currentLanguage keeps the locale found on entry,
 * and selectedLanguage is handed to every list row; a Save button shows only while the two differ.
 * Saving stores the choice through LanguageManager.saveLocale and then routes to the main screen
 * via LanguageSelectRouter. Back, from the system or the header, finishes when the entry locale
 * still equals the stored selection and otherwise routes to the main screen too.
 */
package com.norroro.clean.ui.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import ext.getString
import ext.noRippleClickable
import graphics.brush
import app.language.LanguageManager
import androidx.compose.foundation.lazy.LazyColumn
import app.clean.task.ListItemContent
import app.clean.ui.AppHelper.captionText
import app.clean.ui.AppHelper.SectionHeader
import java.util.Locale

class LanguageActivity : BaseActivity() {

    @Composable
    override fun setComposeContent() {
        val context = LocalContext.current
        // Never written after creation, so it stays the baseline for both the Save button check
        // and the back logic.
        val currentLanguage =
            remember { mutableStateOf(LanguageManager.findLocale(context)) }
        // Uses the same initial lookup as currentLanguage but is a separate state object, so
        // changing it leaves the baseline untouched.
        val selectedLanguage = remember { mutableStateOf(LanguageManager.findLocale(context)) }

        LaunchedEffect(Unit) {

            // Nullable: when no locale is stored, the let block is skipped and shoSbslangCount is
            // not called.
            val selectedLocale = LanguageManager.getSelectedLocale()

            selectedLocale?.let {
                LanguageManager.shoSbslangCount(selectedLocale)
            }

        }
        // System back runs the same logic as the header back button.
        BackHandler(true) {
            // The stored selection is read at the moment of the back press; if it equals the entry
            // locale there is nothing to apply, so the screen just closes.
            if (currentLanguage.value == LanguageManager.getSelectedLocale()) {
                finish()
            } else {
                LanguageSelectRouter.openMainScreen(this@LanguageActivity)
            }
        }
        Placeholder()
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White).statusBarsPadding().navigationBarsPadding()
        ) {
            // The Save button is drawn later in the same Box, so it overlays this column's padded
            // bottom edge.
            Column(
                modifier = Modifier.fillMaxSize().background(Color.White).padding(bottom = 54.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SectionHeader(
                    modifier = Modifier,
                    title = R.string.language.getString(),
                    titleColor = Color(0xFF23345D),
                    icon = R.mipmap.dic_ic_back_grey,
                    onBack = {
                        if (currentLanguage.value == LanguageManager.getSelectedLocale()) {
                            finish()
                        } else {
                            LanguageSelectRouter.openMainScreen(this@LanguageActivity)
                        }
                    },
                )
                HorizontalDivider(Modifier.fillMaxWidth(), 1.5.dp, Color(0x109DA9BD))
                LazyColumn(
                    Modifier.fillMaxSize(),
                    content = {
                        items(LanguageManager.supportedLanguages.size) { ListItemContent(LanguageManager.supportedLanguages, selectedLanguage, 2)(this, it) }

                    })
            }

            // Reads both states, so the button appears once a different row is chosen and
            // disappears if the entry locale is picked again.
            if (currentLanguage.value != selectedLanguage.value) {
                val boxPadding = 20
                val buttonHeight = 58

                val saveButtonColors = listOf(
                    Color(0xFF3C90F6),
                    Color(0xFF4B53FA)
                ).brush()

                captionText(
                    Modifier.fillMaxWidth().padding(horizontal = boxPadding.dp).padding(bottom = 10.dp)
                        .navigationBarsPadding()
                        .height(buttonHeight.dp)
                        .noRippleClickable {
                            // Saving happens before navigation, so the main screen opens with the
                            // new locale already stored.
                            LanguageManager.saveLocale(context, selectedLanguage.value)
                            LanguageSelectRouter.openMainScreen(this@LanguageActivity)
                        }
                        .background(saveButtonColors, RoundedCornerShape(16))
                        .align(Alignment.BottomCenter),
                    R.string.text_save.getString(),
                    Color.White
                )
            }
        }
    }

    /**
     * Called at the start of setComposeContent but adds nothing to the layout.
     */
    @Composable
    fun Placeholder() {
        // Renders nothing.
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }


}
