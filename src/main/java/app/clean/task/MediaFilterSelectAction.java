/*
 * Handles the document-type filter chips on the media screen. Each index writes a label into the
 * shared MutableState and then passes the matching lowercase extension list to
 * MediaActivity.filterByKeyword. The label is always set before the filter is applied.
 */
package app.clean.task;

import androidx.compose.runtime.MutableState;
import app.util3.AppUtils;
import com.norroro.clean.ui.activity.MediaActivity;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MediaFilterSelectAction implements Function0 {
    /**
     * Mapping: 0 is ALL, 1 is PDF, 2 is WORD, 3 is EXCEL and 4 is TXT. Every other value,
     * including negatives, gives PPT.
     */
    public final int index;
    public final MediaActivity activity;
    public final MutableState state;

    public MediaFilterSelectAction(MediaActivity activity, MutableState state, int index) {
        this.index = index;
        this.activity = activity;
        this.state = state;
    }

    public final Object invoke() {
        Unit index = Unit.INSTANCE;
        MediaActivity activity = this.activity;
        MutableState state = this.state;
        switch (this.index) {
            case 0: {
                int defaultFilter = MediaActivity.defaultFilter;
                state.setValue("ALL");
                // Passes no extensions at all, paired with the ALL label.
                activity.filterByKeyword(CollectionsKt.emptyList());
                return index;
            }
            case 1: {
                int defaultFilter = MediaActivity.defaultFilter;
                state.setValue("PDF");
                activity.filterByKeyword(AppUtils.singletonListOf("pdf"));
                return index;
            }
            case 2: {
                int defaultFilter = MediaActivity.defaultFilter;
                state.setValue("WORD");
                // Both the doc and docx extensions map to the single WORD label; xls/xlsx and
                // ppt/pptx are paired the same way below.
                activity.filterByKeyword(Arrays.asList(new String[]{"doc", "docx"}));
                return index;
            }
            case 3: {
                int defaultFilter = MediaActivity.defaultFilter;
                state.setValue("EXCEL");
                activity.filterByKeyword(Arrays.asList(new String[]{"xls", "xlsx"}));
                return index;
            }
            case 4: {
                int defaultFilter = MediaActivity.defaultFilter;
                state.setValue("TXT");
                activity.filterByKeyword(AppUtils.singletonListOf("txt"));
                return index;
            }
            default: {
                int defaultFilter = MediaActivity.defaultFilter;
                state.setValue("PPT");
                activity.filterByKeyword(Arrays.asList(new String[]{"ppt", "pptx"}));
                return index;
            }
        }
    }
}
