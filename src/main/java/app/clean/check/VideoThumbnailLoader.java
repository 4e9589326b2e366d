package app.clean.check;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Size;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.media.MediaBean;

/**
 * `VideoThumbnailLoader` is a coroutine that loads a video thumbnail for a media item.
 *
 * On API 29 and newer it loads a 200x200 thumbnail from the item's uri; before that it takes
 * the frame at time 0 from the item's path. On any error it returns null.
 */
public final class VideoThumbnailLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final MediaBean item;

    public VideoThumbnailLoader(Context context, MediaBean item, Continuation completion) {
        super(2, completion);

        this.context = context;
        this.item = item;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        try {
            // Below API 29 there is no content-uri thumbnail, so older versions read a frame from
            // the file path instead.
            if(Build.VERSION.SDK_INT >= 29){
                // The thumbnail is requested at 200 by 200 pixels.
                return this.context.getContentResolver().loadThumbnail(this.item.uri, new Size(200, 200), null);
             }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
            retriever.setDataSource(this.item.path);
              // Option 2 is MediaMetadataRetriever.OPTION_CLOSEST_SYNC: the sync frame nearest to
              // time 0 is taken, not an exact decode.
              Bitmap bitmap = retriever.getFrameAtTime(0L, 2);

            return bitmap;
            } finally {
                try {
                    retriever.release();
                } catch (Exception releaseError) {
                    releaseError.printStackTrace();
                }
            }
        } catch (Exception e) {
            ((Throwable)e).printStackTrace();

            // Any exception, such as a missing path or an unreadable uri, gives null, so callers
            // must handle a null bitmap.
            return null;

        }


    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Continuation continuation = new VideoThumbnailLoader(this.context, this.item, completion);
        return continuation;
    }

    @Override
    public  final Object invoke(Object scope, Object completion) {
        return ((VideoThumbnailLoader)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }


}
