/*
 * Applies a bulk selection change to a list of scanned items and keeps the owning activity's
 * selection collection and byte total in step. kind picks the activity and item type: 0 is
 * CleanActivity with FileBean, 1 is DuplicateActivity with MediaBean, 2 is LargeFilesActivity with
 * LargeFileBean, and any other value is MediaActivity with MediaBean. Within each kind, selectAll
 * true deselects every item. Otherwise addAll true selects every item. With both false, only items
 * not yet selected are added, and every item ends selected.
 */
package app.clean.task;

import app.cache.FileBean;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.media.LargeFileBean;
import app.media.MediaBean;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.DuplicateActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import com.norroro.clean.ui.activity.MediaActivity;
import com.norroro.clean.ui.base.BaseActivity;
import java.util.List;

public final class SelectAllAction implements Function0 {
    public final int kind;
    public final BaseActivity activity;
    /**
     * Must hold beans of the type that matches kind. Each bean has a selected state, a size, and a
     * key for the activity's collection: a file, a uri, or the bean itself.
     */
    public final List items;
    /**
     * When true, the list is deselected, and this takes precedence over addAll.
     */
    public final boolean selectAll;
    /**
     * Read only when selectAll is false. When true, every item and its size are added without
     * checking whether the item was already selected.
     */
    public final boolean addAll;

    public SelectAllAction(List list, boolean selectAll, BaseActivity baseActivity, boolean addAll, int kind) {
        this.kind = kind;
        this.items = list;
        this.selectAll = selectAll;
        this.activity = baseActivity;
        this.addAll = addAll;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        boolean addAll = this.addAll;
        // Shared accumulator for summed sizes. It starts at 0 on each invoke, and at most one pair
        // of loops adds to it.
        long j = 0;
        BaseActivity baseActivity = this.activity;
        boolean z = this.selectAll;
        List list = this.items;
        switch (this.kind) {
            case 0:
                boolean flag = CleanActivity.staticFlag;
                // An empty list returns at once, before the activity is cast, so no activity state
                // changes.
                if (!list.isEmpty()) {
                    CleanActivity cleanActivity = (CleanActivity) baseActivity;
                    // Deselect path. Each item is unchecked and its file removed from
                    // selectedItems, then the sizes of all list items are summed and subtracted.
                    // Example: cleanedSize 500 with items of 100 and 200 gives 500 - 300 = 200.
                    if (z) {
                        Iterable<FileBean> iterable = (Iterable<FileBean>) list;
                        for (FileBean fileBean : iterable) {
                            fileBean.selected.setValue(false);
                            cleanActivity.selectedItems.remove(fileBean.file);
                        }
                        // The total is read once after the first loop and changed with a single
                        // setCleanedSize call.
                        long j2 = cleanActivity.cleanedSize.getLongValue();
                        for (FileBean fileBean : iterable) {
                            j += fileBean.size;
                        }
                        cleanActivity.setCleanedSize(j2 - j);
                    } else if (addAll) {
                        Iterable<FileBean> iterable2 = (Iterable<FileBean>) list;
                        for (FileBean fileBean2 : iterable2) {
                            fileBean2.selected.setValue(true);
                            cleanActivity.selectedItems.add(fileBean2.file);
                        }
                        long j3 = cleanActivity.cleanedSize.getLongValue();
                        for (FileBean fileBean2 : iterable2) {
                            j += fileBean2.size;
                        }
                        cleanActivity.setCleanedSize(j3 + j);
                    } else {
                        // Incremental path. Only items whose selected value is false add their
                        // size and file, so running it on a fully selected list leaves the total
                        // unchanged. Example: 500 with a selected 100 and an unselected 200 gives
                        // 700.
                        for (FileBean fileBean3 : (List<FileBean>) list) {
                            if (!((Boolean) fileBean3.selected.getValue()).booleanValue()) {
                                // The total is read fresh for each item, so consecutive additions
                                // accumulate.
                                cleanActivity.setCleanedSize(cleanActivity.cleanedSize.getLongValue() + fileBean3.size);
                                cleanActivity.selectedItems.add(fileBean3.file);
                            }
                            fileBean3.selected.setValue(true);
                        }
                    }
                }
                return unit;
            case 1:
                int count = DuplicateActivity.staticCount;
                if (!list.isEmpty()) {
                    // Same three paths as kind 0, keyed by uri in imageList and totalled in
                    // selectedSize.
                    DuplicateActivity duplicateActivity = (DuplicateActivity) baseActivity;
                    if (z) {
                        Iterable<MediaBean> iterable3 = (Iterable<MediaBean>) list;
                        for (MediaBean mediaBean : iterable3) {
                            mediaBean.selected.setValue(false);
                            duplicateActivity.imageList.remove(mediaBean.uri);
                        }
                        long j4 = duplicateActivity.selectedSize.getLongValue();
                        for (MediaBean mediaBean : iterable3) {
                            j += mediaBean.size;
                        }
                        duplicateActivity.setSelectedSize(j4 - j);
                    } else if (addAll) {
                        Iterable<MediaBean> iterable4 = (Iterable<MediaBean>) list;
                        for (MediaBean mediaBean2 : iterable4) {
                            mediaBean2.selected.setValue(true);
                            duplicateActivity.imageList.add(mediaBean2.uri);
                        }
                        long j5 = duplicateActivity.selectedSize.getLongValue();
                        for (MediaBean mediaBean2 : iterable4) {
                            j += mediaBean2.size;
                        }
                        duplicateActivity.setSelectedSize(j5 + j);
                    } else {
                        for (MediaBean mediaBean3 : (List<MediaBean>) list) {
                            if (!((Boolean) mediaBean3.selected.getValue()).booleanValue()) {
                                duplicateActivity.setSelectedSize(duplicateActivity.selectedSize.getLongValue() + mediaBean3.size);
                                duplicateActivity.imageList.add(mediaBean3.uri);
                            }
                            mediaBean3.selected.setValue(true);
                        }
                    }
                }
                return unit;
            case 2:
                int count2 = LargeFilesActivity.staticCount;
                if (!list.isEmpty()) {
                    // Same three paths as kind 0, keyed by file in selectedFiles and totalled in
                    // totalSize.
                    LargeFilesActivity largeFilesActivity = (LargeFilesActivity) baseActivity;
                    if (z) {
                        Iterable<LargeFileBean> iterable6 = (Iterable<LargeFileBean>) list;
                        for (LargeFileBean largeFileBean : iterable6) {
                            largeFileBean.selected.setValue(false);
                            largeFilesActivity.selectedFiles.remove(largeFileBean.file);
                        }
                        long j6 = largeFilesActivity.totalSize.getLongValue();
                        for (LargeFileBean largeFileBean : iterable6) {
                            j += largeFileBean.size;
                        }
                        largeFilesActivity.setTotalSize(j6 - j);
                    } else if (addAll) {
                        Iterable<LargeFileBean> iterable7 = (Iterable<LargeFileBean>) list;
                        for (LargeFileBean largeFileBean2 : iterable7) {
                            largeFileBean2.selected.setValue(true);
                            largeFilesActivity.selectedFiles.add(largeFileBean2.file);
                        }
                        long j7 = largeFilesActivity.totalSize.getLongValue();
                        for (LargeFileBean largeFileBean2 : iterable7) {
                            j += largeFileBean2.size;
                        }
                        largeFilesActivity.setTotalSize(j7 + j);
                    } else {
                        for (LargeFileBean largeFileBean3 : (List<LargeFileBean>) list) {
                            if (!((Boolean) largeFileBean3.selected.getValue()).booleanValue()) {
                                largeFilesActivity.setTotalSize(largeFilesActivity.totalSize.getLongValue() + largeFileBean3.size);
                                largeFilesActivity.selectedFiles.add(largeFileBean3.file);
                            }
                            largeFileBean3.selected.setValue(true);
                        }
                    }
                }
                return unit;
            // Any kind other than 0, 1 or 2 lands here. The bean itself, not a file or uri, is the
            // key in selectedItems, and sizes are totalled in totalSize.
            default:
                int count3 = MediaActivity.staticCount;
                if (!list.isEmpty()) {
                    MediaActivity mediaActivity = (MediaActivity) baseActivity;
                    if (z) {
                        Iterable<MediaBean> iterable9 = (Iterable<MediaBean>) list;
                        for (MediaBean mediaBean4 : iterable9) {
                            mediaBean4.selected.setValue(false);
                            mediaActivity.selectedItems.remove(mediaBean4);
                        }
                        long j8 = mediaActivity.totalSize.getLongValue();
                        for (MediaBean mediaBean4 : iterable9) {
                            j += mediaBean4.size;
                        }
                        mediaActivity.setTotalSize(j8 - j);
                    } else if (addAll) {
                        Iterable<MediaBean> iterable10 = (Iterable<MediaBean>) list;
                        for (MediaBean mediaBean5 : iterable10) {
                            mediaBean5.selected.setValue(true);
                            mediaActivity.selectedItems.add(mediaBean5);
                        }
                        long j9 = mediaActivity.totalSize.getLongValue();
                        for (MediaBean mediaBean5 : iterable10) {
                            j += mediaBean5.size;
                        }
                        mediaActivity.setTotalSize(j9 + j);
                    } else {
                        for (MediaBean mediaBean6 : (List<MediaBean>) list) {
                            if (!((Boolean) mediaBean6.selected.getValue()).booleanValue()) {
                                mediaActivity.setTotalSize(mediaActivity.totalSize.getLongValue() + mediaBean6.size);
                                mediaActivity.selectedItems.add(mediaBean6);
                            }
                            mediaBean6.selected.setValue(true);
                        }
                    }
                }
                return unit;
        }
    }
}
