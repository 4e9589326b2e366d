/*
 * Compares items by size, with the order set by kind. Kinds 0 and 2 sort ApkFileBean by size,
 * largest first, and kind 1 sorts it smallest first. Any other kind sorts AppInfo by totalSize,
 * largest first.
 */
package app.clean.task;

import app.cache.AppInfo;
import app.media.ApkFileBean;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                long j = ((ApkFileBean) obj2).size;
                long j2 = ((ApkFileBean) obj).size;
                // The arguments are swapped to give descending order. Sizes 10 and 30 compare as
                // Long.compare(30, 10) = 1, so 30 comes first. Long.compare avoids the overflow a
                // subtraction could cause.
                return Long.compare(j, j2);
            case 1:
                long j3 = ((ApkFileBean) obj).size;
                long j4 = ((ApkFileBean) obj2).size;
                return Long.compare(j3, j4);
            case 2:
                long j5 = ((ApkFileBean) obj2).size;
                long j6 = ((ApkFileBean) obj).size;
                return Long.compare(j5, j6);
            // Items must be AppInfo here. An ApkFileBean would throw ClassCastException.
            default:
                long j7 = ((AppInfo) obj2).totalSize;
                long j8 = ((AppInfo) obj).totalSize;
                return Long.compare(j7, j8);
        }
    }
}
