package app.clean.check;

import app.coroutines.Continuation2;
import app.coroutines.impl.ContinuationCore;

/**
 * Continuation state of `FeedbackHelper.submitFeedback`.
 *
 * `invokeSuspend` stores the result, sets the resume flag (`Integer.MIN_VALUE`) and calls
 * `FeedbackHelper.submitFeedback` again so it continues after the suspension point.
 */
public final class BackgroundTaskContinuation extends ContinuationCore {

    public Object result;
    public int label;
    public BackgroundTaskContinuation(    Continuation2 completion) {
        super(completion);
    }

    public final Object invokeSuspend(Object value) {

        result = value;
        // Only the sign bit is set. The lower bits of label are left as they were.
        label |= Integer.MIN_VALUE;
        // The regular arguments are passed as null, and this continuation is passed as the last
        // one.
        return FeedbackHelper.submitFeedback(null, null, this);
    }
}
