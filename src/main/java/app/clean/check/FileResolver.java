/*
 * Suspend lambda that captures a Context and an ApkFileBean. When run, it completes with whatever
 * FileScanner.getApkInfo returns for the bean's file, and the caller receives that value as the
 * coroutine result.
 */
package app.clean.check;

import android.content.Context;

import app.cache.FileScanner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.media.ApkFileBean;

/**
 * `FileResolver` is a coroutine that returns the result of `FileScanner.getApkInfo`
 * for the file of the given `ApkFileBean`.
 */


public final class FileResolver extends SuspendLambda implements Function2<Object, Object, Object> {
  public final Context context;
  public final ApkFileBean fileHolder;


  public    FileResolver(Context context, ApkFileBean fileHolder, Continuation completion) {

    super(2, completion);
    this.context = context;
    this.fileHolder = fileHolder;
  }

  public final Object invokeSuspend(Object result) {
    // Throws the carried exception if the coroutine was resumed with a failure; the direct invoke
    // path passes Unit and never does.
    ResultKt.throwOnFailure(result);

    return FileScanner.getApkInfo(this.context, this.fileHolder.file );
  }

  public final Continuation create(Object value, Continuation completion) {
    // create a coroutine
    Continuation continuation = new FileResolver(this.context, this.fileHolder, completion);
    return continuation;
  }

  /**
   * Creates a fresh copy bound to the completion and runs the body at once, so getApkInfo runs
   * within this call.
   */
  public final Object invoke(Object scope, Object completion) {
    return ((FileResolver)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
  }
}
