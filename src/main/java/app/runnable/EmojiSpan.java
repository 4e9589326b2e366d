package app.runnable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

import app.work.SourceHolder;
import flatbuffer.Cursor;

/**
 * Draws one emoji glyph from its metadata's source in place of the spanned text. getSize scales
 * the glyph's stored metrics to the current font height and caches the results in scale and width.
 * draw uses the cached width for the background box, so layout must call getSize before draw. draw
 * chooses a paint that also carries any other character styles on the region, fills the background
 * color if one is set, and draws two chars from the source array in the source typeface, then puts
 * the old typeface back.
 */
public final class EmojiSpan extends ReplacementSpan {

    public final EmojiMetadata metadata;
    /**
     * Reused holder for the paint's metrics, so getSize allocates nothing per call.
     */
    public final FontMetricsInt fontMetrics = new FontMetricsInt();
    /**
     * -1 until getSize runs; draw reads it as the right edge offset of the background.
     */
    public short width = -1;
    public float scale = 1.0f;

    /**
     * Scratch paint created on first need and reused; it is used only when other character styles
     * overlap the span.
     */
    public TextPaint textPaint;

    public EmojiSpan(final EmojiMetadata metadata) {
        com.facebook.appevents.g_2.k(metadata, "rasterizer cannot be null");
        this.metadata = metadata;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        final TextPaint targetPaint;

        if (text instanceof Spanned) {
            final CharacterStyle[] styles = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
            if (styles.length == 0 || (styles.length == 1 && styles[0] == this)) {
                // no other character styles on this region, use the given paint
                targetPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
            } else {
                if (textPaint == null) {
                    textPaint = new TextPaint();
                }
                // Starts from a copy of the caller's paint, so applying styles never changes the
                // paint passed in.
                textPaint.set(paint);
                for (CharacterStyle style : styles) {
                    // Every overlapping style, this span included, applies its draw state, so
                    // effects such as text color reach the glyph.
                    style.updateDrawState(textPaint);
                }
                targetPaint = textPaint;
            }
        } else {
            targetPaint = paint instanceof TextPaint ? (TextPaint) paint : null;
        }

        // Runs only with a non-zero background color: it fills from x to x + width between top and
        // bottom, then restores color and style so the glyph draw below is unaffected.
        if (targetPaint != null && targetPaint.bgColor != 0) {
            final int color = targetPaint.getColor();
            final Paint.Style style = targetPaint.getStyle();
            final float right = x + this.width;

            targetPaint.setColor(targetPaint.bgColor);
            targetPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, right, bottom, targetPaint);

            targetPaint.setStyle(style);
            targetPaint.setColor(color);
        }

        EmojiManager.get().getClass();
        // Falls back to the raw paint when no TextPaint could be chosen.
        Paint temp = targetPaint != null ? targetPaint : paint;
        SourceHolder source = this.metadata.source;
        Typeface oldTypeface = temp.getTypeface();
        temp.setTypeface((Typeface) source.typeface);
        // Each emoji takes two chars in source.chars, so index 5 draws chars 10 and 11.
        canvas.drawText((char[]) source.chars, this.metadata.index * 2, 2, x, y, temp);
        // The typeface goes back because the paint belongs to the caller or is reused.
        temp.setTypeface(oldTypeface);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        final FontMetricsInt fontMetricsInt = this.fontMetrics;
        paint.getFontMetricsInt(fontMetricsInt);
        final int fontHeight = Math.abs(fontMetricsInt.descent - fontMetricsInt.ascent);
        final float desiredHeightPx = 1.0f * fontHeight;
        Cursor start_1 = this.metadata.getTable();
        int offsetStart = start_1.offset(14);
        // scale maps the short at field 14 to the font height: ascent -30 and descent 10 give 40,
        // and a stored 20 gives scale 2.0.
        this.scale = desiredHeightPx / (offsetStart != 0 ? ((ByteBuffer) start_1.buffer).getShort(offsetStart + start_1.pos) : 0);
        Cursor start_2 = this.metadata.getTable();
        int offsetStart_1 = start_2.offset(14);
        if (offsetStart_1 != 0) {
            ((ByteBuffer) start_2.buffer).getShort(offsetStart_1 + start_2.pos);
        }
        Cursor start_3 = this.metadata.getTable();
        int offsetStart_2 = start_3.offset(12);
        // The short at field 12 times scale, truncated to short: with scale 2.0, a stored 18 gives
        // width 36.
        this.width = (short) (scale * (offsetStart_2 != 0 ? ((ByteBuffer) start_3.buffer).getShort(offsetStart_2 + start_3.pos) : 0));
        // Copies the font's own vertical metrics so the line keeps the text's height; fm may be
        // null when only the width is needed.
        if (fm != null) {
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.top = fontMetricsInt.top;
            fm.bottom = fontMetricsInt.bottom;
        }
        return this.width;
    }
}
