/*
 * Suspends the caller until FirebaseMessaging's token task completes, then returns that finished
 * task, so the caller reads the token or the failure from it; the worker argument is never read.
 */
package com.norroro.clean.worker

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** FcmWorker's wait for the FCM registration: the token task, once it completes. */
class RegisterBlock(@Suppress("UNUSED_PARAMETER") worker: FcmWorker) : suspend (CoroutineScope) -> Task<String> {
    /**
     * The listener resumes with the task whether it succeeded or failed, so no exception is thrown
     * here.
     */
    override suspend fun invoke(scope: CoroutineScope): Task<String> = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { continuation.resume(it) }
    }
}
