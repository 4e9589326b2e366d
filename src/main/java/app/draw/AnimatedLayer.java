package app.draw;

import app.arrays.ArrayUtils;
import app.clean.coroutine.CoroutineBuilders;
import app.clean.event.EventBlur;
import app.clean.event.EventClose;
import app.clean.event.EventFocus;
import app.clean.event.EventHover;
import app.clean.event.EventTarget;
import app.collection.EventQueue;
import app.modifier.ModifierChain;
import app.runner.Canvas;
import app.runner.DrawSurface;
import app.runner.Pointerable;
import app.runner.RunnerHost;
import app.runner.Updatable;
import app.shape.ShapeDrawable;
import app.theme.BorderProvider;
import app.theme.SizeProvider;
import app.units.Density;

/**
 * A modifier node that draws its shape layer and then its own content.
 *
 * Events that arrive before the node knows its size are kept in `pending` and replayed in update():
 *  - `EventFocus` -> `drawItem(event, startTime, progress)`
 *  - `EventBlur`  -> `drawOverlay(event.data)`
 *  - `EventHover` -> `drawOverlay(event.data)`
 *
 * If `fixedSize` is NaN, `progress` comes from `ProgressCalc.getDuration(...)`; otherwise it is `fixedSize` in pixels.
 */
public abstract class AnimatedLayer extends ModifierChain implements Updatable, DrawSurface, Pointerable {
    public final EventTarget node;
    public final boolean clipToBounds;
    public final float fixedSize;
    public final SizeProvider bounds;
    public final BorderProvider shape;
    public ShapeDrawable drawable;
    public long startTime;
    public float progress;
    public boolean started;
    public final EventQueue pending;



    public AnimatedLayer(EventTarget pointer, boolean clipToSize, float size, SizeProvider values, BorderProvider colors) {


        this.node = pointer;
        this.clipToBounds = clipToSize;
        this.fixedSize = size;
        this.bounds = values;
        this.shape = colors;

        this.startTime = 0L;
        this.pending = new EventQueue();

    }

    /**
     * Any other event type is ignored. EventFocus receives the startTime and progress held at the
     * moment of the call.
     */
    public final void applyCommand(EventClose event) {
        if (event instanceof EventFocus) {
           this.drawItem(((EventFocus)event), this.startTime, this.progress);
        } else if (event instanceof EventBlur) {
           this.drawOverlay(((EventBlur)event).data);
        } else if (event instanceof EventHover) {
            this.drawOverlay(((EventHover)event).data);
        }

    }
    @Override
    public final boolean hasOverflow() {
        // This node never reports overflow.
        return false;
    }

    // Launches LoadFirstCallContinuation in this node's coroutine scope.
    @Override
    public final void launchCollect() {

        CoroutineBuilders.launch(this.LaunchClickCollector(), null, 0, new LoadFirstCallContinuation(this, null), 3);


    }
    public abstract void drawItem(EventFocus event, long size, float radius);

    public abstract void drawContent(Canvas canvas);


    public abstract void drawOverlay(EventFocus event);

    @Override
    public final void draw(Canvas canvas) {
        // Children are drawn first, then the shape layer, then this node's own content, so each
        // later step paints over the earlier ones.
        canvas.drawChildren();

        // Without a drawable the shape layer is skipped and only the content is drawn.
        if (this.drawable != null) drawable.draw(canvas, progress, this.bounds.getValue());

        drawContent(canvas);

    }

    // Stores the new size, recomputes progress and replays the pending events.
    @Override
    public final void update(long size) {
        // Marks the node as started before anything else, so this flag is already true while the
        // pending events below are replayed.
        this.started = true;
        Density density = RunnerHost.requireNode(this).density;
        this.startTime = com.facebook.appevents.i_2.G(size);
        float fixed = this.fixedSize;
        // NaN is tested with Float.isNaN, because NaN never compares equal to itself. A NaN size
        // means progress is computed; any other value is converted to pixels.
        this.progress = Float.isNaN(fixed)
                ? ProgressCalc.getDuration(density, this.clipToBounds, this.startTime)
                : density.toPx(fixed);
        // The pending events are replayed only after startTime and progress are set, so replayed
        // EventFocus calls receive the new values.
        EventQueue pending = this.pending;
        Object[] items = pending.items;
        // The count is read once before the loop, so the loop stops at the number of events queued
        // when the replay began.
        int count = pending.size;
        for(int index = 0; index < count; ++index) {
            this.applyCommand((EventClose)items[index]);
        }
        // Clears every slot so the queue drops its references to the replayed events. The size is
        // then reset to 0, leaving the queue empty.
        ArrayUtils.fill(0, pending.size, null, pending.items);
        pending.size = 0;
    }
}
