/*
 * Packages one deferred call as a Runnable: the constructor stores a numeric kind and three
 * untyped arguments, and run() switches on kind to decide what those arguments are and what to do
 * with them. Kind 0 gives an executor to an emoji font metadata loader and starts loading,
 * reporting any failure to a callback. Kinds 1 through 25 each forward the three arguments to one
 * static method. Any other kind finishes a unit of work by reading its result future,
 * unregistering its runner and notifying execution listeners. Nothing is checked when the object
 * is built, so a wrong argument type only shows up as a ClassCastException when run() executes.
 */
package app.runnable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.impl.a1_2;
import com.applovin.impl.d5_2;
import com.applovin.impl.g4;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q0_2;
import com.applovin.impl.q4_2;
import com.applovin.impl.r1_2;
import com.applovin.impl.r4_2;
import com.applovin.impl.s3;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.u0_2;
import com.applovin.impl.x6;
import com.applovin.impl.y1_2;
import com.applovin.impl.y7;
import com.applovin.impl.z1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.util.LogEntry;

import app.callback.ResultCallback;
import app.capture.FloatBufferHolder;
import app.clean.ui.AppHelper;
import app.dashboard.DashboardComposables;
import app.future.ResultFuture;
import app.future.SettableResultFuture;
import app.util.AppUtils;
import app.util2.ExecutionListener;
import app.util2.WorkProcessor;
import app.util2.WorkRunner;
import app.work.WorkId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs one of several deferred actions, selected by {@code kind}, with up to three arguments.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Argument whose type depends on kind; it is always passed first to the chosen call.
     */
    public final Object first;
    /**
     * Selects the branch in run(); values outside 0 to 25, negatives included, reach the default
     * branch.
     */
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Parameter order is first, kind, second, third, which differs from the field order; no
     * argument is validated here.
     */
    public ActionRunnable(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case casts the fields to the exact types its target expects, so a mismatched object
        // fails at the cast rather than inside the target.
        switch (kind) {
            case 0:
                FloatBufferHolder holder = (FloatBufferHolder) first;
                DashboardComposables callback = (DashboardComposables) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                // A null holder fails here with NullPointerException, outside the try, so the
                // callback is not told and the executor is not shut down.
                holder.getClass();
                try {
                    AdSource adSource = AppHelper.findEmojiFontProvider((Context) holder.context);
                    // A device without a matching font provider is reported through the catch
                    // below as this RuntimeException.
                    if (adSource == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // A loader of any other type throws ClassCastException, which the catch below
                    // also routes to the callback.
                    FontMetadataLoader fontProvider = (FontMetadataLoader) ((MetadataLoader)adSource.loader);
                    // The executor is stored under the provider's own lock before load starts, so
                    // the assignment is in place by the time loading begins.
                    synchronized (fontProvider.lock) {
                        fontProvider.executor = executor;
                    }
                    ((MetadataLoader)adSource.loader).load(new ExecutorShutdownCallback(callback, executor));
                } catch (Throwable e) {
                    // Catches a missing provider, bad casts and anything load throws
                    // synchronously; ThreadPoolExecutor.shutdown is idempotent, so shutting down
                    // again after the wrapper already did is harmless.
                    callback.onError(e);
                    executor.shutdown();
                }
                return;

            // From here to case 25, every case passes first, second and third in that order to a
            // single static method and returns.
            case 1:
                a1_2.c((a1_2) first, (com.applovin.impl.sdk.ad.b_2) second, (ResultCallback) third);
                return;

            case 2:
                a1_2.a(
                        (a1_2) first,
                        (List) second,
                        (ResultCallback) third);
                return;

            case 3:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) first, (String) second, (String) third);
                return;

            case 4:
                d5_2.e((d5_2) first, (r4_2) second, (q4_2.a_2) third);
                return;

            case 5:
                g4.a((g4) first, (Executor) second, (g4.b_2) third);
                return;

            case 6:
                l2_2.B(
                        (MaxAdReviewListener) first,
                        (String) second,
                        (MaxAd) third);
                return;

            case 7:
                MaxAdViewImpl.m((MaxAdViewImpl) first, (com.applovin.impl.mediation.ads.a_2.a_3) second,
                        (com.applovin.impl.h_2) third);
                return;

            case 8:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) first, (String) second, (MaxError) third);
                return;

            case 9:
                r1_2.o(
                        (r1_2) first,
                        (com.applovin.impl.b_2) second,
                        (g4) third);
                return;

            case 10:
                s3.d((s3) first, (String) second, (Runnable) third);
                return;

            case 11:
                s3.g((s3) first, (View) second, (List) third);
                return;

            case 12:
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) first,
                        (com.applovin.impl.sdk.network.d_2) second, (AppLovinPostbackListener) third);
                return;

            case 13:
                ImageViewUtils.g(
                        (com.applovin.impl.sdk.k_2) first,
                        (Bitmap) second,
                        (ImageView) third);
                return;

            case 14:
                u0_2.b((u0_2) first, (q0_2) second, (Activity) third);
                return;

            case 15:
                x6.b((com.applovin.impl.sdk.k_2) first, (String) second, (com.applovin.impl.sdk.ad.b_2) third);
                return;

            case 16:
                y7.f(
                        (y7) first,
                        (com.applovin.impl.sdk.network.e_2) second,
                        (AppLovinPostbackListener) third);
                return;

            case 17:
                z1_2.b((z1_2) first, (y1_2) second, (List) third);
                return;

            case 18:
                CrashlyticsCore.i((CrashlyticsCore) first, (Throwable) second, (Map) third);
                return;

            case 19:
                BiConsumer biConsumer = (BiConsumer) first;
                String str = (String) second;
                ConfigContainer configContainer = (ConfigContainer) third;
                ConfigGetParameterHandler.a(biConsumer, str, configContainer);
                return;

            case 20:
                AnalyticsClient.c((Sdk.SDKError.Reason) first, (String) second, (LogEntry) third);
                return;

            case 21:
                AssetDownloader.a((DownloadRequest) first, (AssetDownloader) second, (AssetDownloadListener) third);
                return;

            case 22:
                BaseAdLoader baseAdLoader = (BaseAdLoader) first;
                DownloadRequest downloadRequest = (DownloadRequest) second;
                AssetDownloadListener.DownloadError downloadError = (AssetDownloadListener.DownloadError) third;
                BaseAdLoader$assetDownloadListener$1.b(baseAdLoader, downloadRequest, downloadError);
                return;

            case 23:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) first, (Placement) second, (Response) third);
                return;

            case 24:
                VungleWebClient.d((VungleWebClient) first, (WebView) second, (String) third);
                return;

            case 25:
                VungleWebClient.c((VungleWebClient) first, (Handler) second, (WebView) third);
                return;

            default:
                WorkProcessor scheduler = (WorkProcessor)first;
                // The future is read through the ResultFuture interface but must be a
                // SettableResultFuture, or the cast throws.
                ResultFuture future = (SettableResultFuture)second;
                WorkRunner request = (WorkRunner)third;
                // A null scheduler fails here with NullPointerException before the future is read.
                scheduler.getClass();
                // Starts as true, so an interrupted or failed future still counts as true for the
                // log and the listeners.
                boolean isSuccessful = true;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    } else {
                        // Blocks until the future completes; a null result throws
                        // NullPointerException on unboxing, which the catch below does not handle.
                        isSuccessful = (Boolean)future.get();
                    }
                } catch (InterruptedException | ExecutionException e) {}
                // Unregistering and notifying happen together under the scheduler's lock, so other
                // code holding that lock never sees one step without the other.
                synchronized (scheduler.lock) {
                    WorkId params = AppUtils.toJobParams(request.workSpec);
                    String workSpecId = params.workSpecId;
                    // Identity check: if runner A finishes after runner B was registered under the
                    // same id, getRunner returns B, so B stays registered and only A's completion
                    // is reported.
                    if (scheduler.getRunner(workSpecId) == request) {
                        scheduler.removeRunner(workSpecId);
                    }
                    // The flag read from the future is logged as the reschedule value.
                    androidx.work.r_2.d().a(WorkProcessor.TAG,
                            WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + isSuccessful);
                    // Listeners run while the lock is held, each getting the same params and flag;
                    // one that throws stops the rest from being called.
                    for (ExecutionListener listener : (ArrayList<ExecutionListener>) scheduler.listeners) {
                        listener.onExecuted(params, isSuccessful);
                    }
                }
        }
    }
}
