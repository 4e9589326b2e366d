/*
 * Deletes the APK screen's files inside a coroutine body. invokeSuspend takes the activity's file
 * list, hands it to FileScanner.deleteFiles, and returns that call's result as the coroutine
 * result. create and invoke follow the same capture-and-run pattern as the other jobs here.
 */
package app.clean.task;

import app.cache.FileScanner;
import com.norroro.clean.ui.activity.ApksActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApksInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApksActivity activity;

    public ApksInfoLoader(ApksActivity apksPage, Continuation continuation2) {
        super(2, continuation2);
        this.activity = apksPage;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        return new ApksInfoLoader(this.activity, continuation2);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ApksInfoLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The list is read from the activity when the body runs, not when the job is built.
        // Changes made to it before the job starts are therefore included.
        return FileScanner.deleteFiles(this.activity.getFiles());
    }
}
