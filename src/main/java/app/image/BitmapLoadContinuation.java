package app.image;

import android.graphics.Bitmap;

import app.coroutines.impl.ContinuationCore;
import app.image.request.ImageOptions;
import app.image.request.ImageRequest;

/**
 * Continuation state of `ImageLoader.load`.
 *
 * `invokeSuspend` stores the result, sets the resume flag (`Integer.MIN_VALUE`) and calls `ImageLoader.load` again
 * so it continues after the suspension point.
 */
public final class BitmapLoadContinuation extends ContinuationCore {

    public ImageCallback target;

    public ImageOptions request;
    public ImageRequest decoratedTarget;
    public ImageLoader this_rw;
    public Bitmap decoratedBitmap;
    public int overrideMinSdk;


    public Object lastResult;
    public final ImageLoader scope;

    public BitmapLoadContinuation(ImageLoader loader, ContinuationCore completion) {

        super(completion);
        this.scope = loader;

    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Only the sign bit is ored in. The lower bits keep their value, and the set flag marks
        // the next load call as a resume.
        overrideMinSdk |= Integer.MIN_VALUE;
        // The other arguments are passed as null and 0, and the state needed to continue is read
        // from this object's fields.
        return ImageLoader.load(this.scope, null, 0, this);
    }
}
