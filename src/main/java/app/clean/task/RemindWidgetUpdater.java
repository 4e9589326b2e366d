/*
 * Fills two usage widgets on the reminder screen with precomputed figures, run as a coroutine
 * body. The first widget shows storage used and total, a percentage label and a progress bitmap
 * tinted by how full storage is. The second, found under secondaryRoot, shows memory figures with
 * a fixed-color bitmap. All values arrive through the constructor, and create copies every one of
 * them into the new instance that invoke runs. Because the body touches views, it has to run on
 * the main thread.
 */
package app.clean.task;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroro.clean.ui.activity.RemindActivity;
import app.analytics2.AnalyticsUtils;
import app.storage.BackoffConfig;
import app.storage.MemoryStats;
import app.util2.AppUiUtilsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RemindWidgetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemindActivity activity;
    public final BackoffConfig storageUsage;
    public final MemoryStats memoryUsage;
    public final TextView titleView;
    public final ImageView percentImage;
    public final TextView usedView;
    public final TextView totalView;
    public final TextView percentView;
    public final View secondaryRoot;
    public final float secondaryFraction;
    public final float usedFraction;

    /**
     * The fractions are compared with 0.7 and 0.2 below and passed to createProgressBitmap as
     * progress, so they are on a 0 to 1 scale.
     */
    public RemindWidgetUpdater(TextView titleView, RemindActivity activity, TextView usedView, BackoffConfig storageUsage, TextView totalView, float usedFraction, TextView percentView, ImageView percentImage, float secondaryFraction, View secondaryRoot, MemoryStats memoryUsage1, Continuation $completion) {
        super(2, $completion);
        this.titleView = titleView;
        this.activity = activity;
        this.usedView = usedView;
        this.storageUsage = storageUsage;
        this.totalView = totalView;
        this.usedFraction = usedFraction;
        this.percentView = percentView;
        this.percentImage = percentImage;
        this.secondaryFraction = secondaryFraction;
        this.secondaryRoot = secondaryRoot;
        this.memoryUsage = memoryUsage1;
    }

    @Override
    public final Object invoke(Object $this$launch, Object $completion) {
        ((RemindWidgetUpdater) create((CoroutineScope) $this$launch, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        RemindActivity $this$launch = this.activity;
        TextView $this$onCreate_u24lambda_u245_i_u240 = this.titleView;
        String valueOf = $this$launch.getString(2131689984);
        $this$onCreate_u24lambda_u245_i_u240.setText(valueOf);
        TextView textView = this.usedView;
        // The used and total views hold the two halves of a "used / total" line: the first ends
        // with " /", and the second starts with a space.
        textView.setText(AnalyticsUtils.formatSize(this.storageUsage.getUsed()) + " /");
        TextView stringBuilder5 = this.totalView;
        stringBuilder5.setText(" " + AnalyticsUtils.formatSize(this.storageUsage.getTotal()));
        String string2 = $this$launch.getString(2131689583);
        // The value is widened to double for the threshold tests; the float itself goes to
        // createProgressBitmap.
        double d = (double) this.usedFraction;
        // Red above 70% usage, orange above 20%, green otherwise.
        String pumpTransformerRatio3 = "#F41515";
        String pumpTransformerRatio2 = "#FF892E";
        String pumpTransformerRatio = "#12E385";
        Bitmap pumpTransformerRatio4 = AppUiUtilsKt.createProgressBitmap($this$launch, this.usedFraction, d > 0.7d ? pumpTransformerRatio3 : d > 0.2d ? pumpTransformerRatio2 : pumpTransformerRatio);
        // Uses the same thresholds as the tint, so the label background matches the bitmap. E.g.
        // 0.5 picks the middle case for both, and exactly 0.7 also falls to the middle case
        // because the tests are strict.
        int i = d > 0.7d ? 2131165731 : d > 0.2d ? 2131165730 : 2131165729;
        TextView $this$onCreate_u24lambda_u245_i_u240_i_u241 = this.percentView;
        $this$onCreate_u24lambda_u245_i_u240_i_u241.setBackgroundResource(i);
        // The label text is a fixed string resource, the same one that is set on the memory
        // widget's label below.
        $this$onCreate_u24lambda_u245_i_u240_i_u241.setText(string2);
        ImageView imageView = this.percentImage;
        imageView.setImageBitmap(pumpTransformerRatio4);
        // The memory bitmap keeps one color whatever secondaryFraction is.
        Bitmap bitmap2 = AppUiUtilsKt.createProgressBitmap($this$launch, this.secondaryFraction, "#4375F8");
        // Each child lookup is cast to TextView or ImageView, so a missing id or a different view
        // type under secondaryRoot throws at that lookup.
        View $this$secondaryRoot_u24lambda_u244 = this.secondaryRoot;
        ((TextView) $this$secondaryRoot_u24lambda_u244.findViewById(2131231210)).setText(this.activity.getString(2131689852));
        ((TextView) $this$secondaryRoot_u24lambda_u244.findViewById(2131231212)).setText(AnalyticsUtils.formatSize(this.memoryUsage.getTotal()) + " /");
        ((TextView) $this$secondaryRoot_u24lambda_u244.findViewById(2131231211)).setText(" " + AnalyticsUtils.formatSize(this.memoryUsage.getSize()));
        ((ImageView) $this$secondaryRoot_u24lambda_u244.findViewById(2131231202)).setImageBitmap(bitmap2);
        ((TextView) $this$secondaryRoot_u24lambda_u244.findViewById(2131231203)).setText(this.activity.getString(2131689583));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemindWidgetUpdater(this.titleView, this.activity, this.usedView, this.storageUsage, this.totalView, this.usedFraction, this.percentView, this.percentImage, this.secondaryFraction, this.secondaryRoot, this.memoryUsage, continuation);
    }
}
