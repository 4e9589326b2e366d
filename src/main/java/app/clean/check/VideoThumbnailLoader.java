package app.clean.check;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Size;

import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.functions.Function2;
import app.lang.ResultUtils;
import app.lang.Unit;
import app.media.MediaBean;
import app.thumbnail.ThumbnailHelper;

/**
 * `VideoThumbnailLoader` is a coroutine that loads a video thumbnail for a media item.
 *
 * On API 29 and newer it loads a 200x200 thumbnail from the item's uri; before that it takes
 * the frame at time 0 from the item's path. On any error it returns null.
 */
public final class VideoThumbnailLoader extends SuspendLambda implements Function2 {

    public final Context context;
    public final MediaBean item;

    public VideoThumbnailLoader(Context context, MediaBean item, Continuation2 completion) {
        super(2, completion);

        this.context = context;
        this.item = item;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);

        try {
            // Below API 29 there is no content-uri thumbnail, so older versions read a frame from
            // the file path instead.
            if(Build.VERSION.SDK_INT >= 29){
                // The thumbnail is requested at 200 by 200 pixels.
                return ThumbnailHelper.loadThumbnail(this.context.getContentResolver(), this.item.uri, new Size(200, 200));
             }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this.item.path);
              // Option 2 is MediaMetadataRetriever.OPTION_CLOSEST_SYNC: the sync frame nearest to
              // time 0 is taken, not an exact decode.
              Bitmap bitmap = retriever.getFrameAtTime(0L, 2);

            return bitmap;
        } catch (Exception e) {
            ((Throwable)e).printStackTrace();

            // Any exception, such as a missing path or an unreadable uri, gives null, so callers
            // must handle a null bitmap.
            return null;

        }


    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        Continuation2 continuation = new VideoThumbnailLoader(this.context, this.item, completion);
        return continuation;
    }

    @Override
    public  final Object invoke(Object scope, Object completion) {
        return ((VideoThumbnailLoader)this.create(scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
    }


}
