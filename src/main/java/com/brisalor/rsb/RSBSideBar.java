/*
 * A vertical letter index bar: it draws a list of strings stacked one 16dp row apart, and on touch
 * or drag it scrolls a RecyclerView to the section of the letter under the finger. setShowString
 * supplies the strings and triggers re-measure and redraw. onMeasure sizes the bar from the number
 * of letters, and onDraw paints them into an off-screen bitmap that is re-created lazily after
 * each size change. Touch handling maps the y coordinate to a row, then to an adapter position
 * through the section indexer.
 */
package com.brisalor.rsb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sortedlist.SortedSectionAdapter;

import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.ViewUtilsKtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class RSBSideBar extends View {
    /**
     * Maps a letter to an adapter position; while null, touches are consumed but nothing scrolls.
     */
    private SortedSectionAdapter letterIndexer;
    private List<String> letters = new ArrayList();
    /**
     * Stays at -1 until the first onDraw sets it. Until then a touch at y = 100 gives index -100,
     * so the event is consumed without scrolling.
     */
    private float letterHeight = -1.0f;
    /**
     * One canvas reused across draws and pointed at the current bitmap each time.
     */
    private final Canvas letterCanvas = new Canvas();
    private RecyclerView recyclerView;
    /**
     * Not final because onSizeChanged swaps in a new lazy, which sizes the bitmap to the new
     * dimensions.
     */
    private Lazy letterBitmapLazy;
    private final Lazy paintLazy;

    public RSBSideBar(final Context context, AttributeSet set) {
        super(context, set);
        this.paintLazy = LazyKt.lazy(() -> createPaint(context));
        // Deferred so the bitmap is created only after the view has a measured size.
        this.letterBitmapLazy = LazyKt.lazy(() -> createLetterBitmap(RSBSideBar.this));
    }

    private final void scrollToLetter(char letter) {
        int position;
        SortedSectionAdapter indexer = this.letterIndexer;
        // -1 from the indexer means no item starts with this letter, so the list is left where it
        // is.
        if (indexer == null || (position = indexer.getPositionForSection(letter)) == -1) {
            return;
        }
        RecyclerView recyclerView = this.recyclerView;
        // With no RecyclerView, or a layout manager that is not a LinearLayoutManager, nothing
        // scrolls.
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            // Offset 0 places the section's first item flush with the top of the list.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Sized from the measured size at its first use after each size change. onDraw only gets here
     * after checking both are above zero, because createBitmap rejects zero dimensions.
     */
    private static final Bitmap createLetterBitmap(RSBSideBar sideBar) {
        Bitmap bitmap = Bitmap.createBitmap(sideBar.getMeasuredWidth(), sideBar.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        return bitmap;
    }

    private static final Paint createPaint(Context context) {
        Paint paint = new Paint();
        // 12dp text fits inside the 16dp rows used for layout and hit testing.
        paint.setTextSize(ViewUtilsKtKt.dpToPxInt(12));
        paint.setColor(ContextCompat.getColor(context, R.color.side_bar_text));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        return paint;
    }

    private final Bitmap getLetterBitmap() {
        return (Bitmap) this.letterBitmapLazy.getValue();
    }

    private final Paint getPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Skips drawing when there is nothing to show or no size yet, which also keeps
        // createBitmap away from a zero dimension.
        if (this.letters.isEmpty() || getMeasuredHeight() <= 0 || getMeasuredWidth() <= 0) {
            return;
        }
        if (this.letterHeight == -1.0f) {
            // Matches the 16dp per row used in onMeasure, so drawn rows, measured height and touch
            // rows line up.
            this.letterHeight = ViewUtilsKtKt.dpToPxInt(16);
        }
        this.letterCanvas.setBitmap(getLetterBitmap());
        // Cleared each frame so letters from an earlier list do not stay in the reused bitmap.
        getLetterBitmap().eraseColor(Color.TRANSPARENT);
        float centerX = getMeasuredWidth() / 2.0f;
        int size = this.letters.size();
        for (int i = 0; i < size; i++) {
            // each letter is centred horizontally, baselines stacked one letter height apart
            this.letterCanvas.drawText(this.letters.get(i), centerX - (getPaint().measureText(this.letters.get(i)) / 2), (i * this.letterHeight) + this.letterHeight, getPaint());
        }
        // The prepared bitmap is copied onto the view's canvas at the origin.
        canvas.drawBitmap(getLetterBitmap(), 0.0f, 0.0f, getPaint());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap is dropped; the new one is made at the next draw with the new size.
        this.letterBitmapLazy = LazyKt.lazy(() -> createLetterBitmap(RSBSideBar.this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = ViewUtilsKtKt.dpToPxInt(24);
        // For example, 26 letters at 16dp give a wanted height of 416dp.
        int height = this.letters.size() * ViewUtilsKtKt.dpToPxInt(16);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED keeps the wanted size, e.g. 24dp wide and 26 letters × 16dp = 416dp tall.
        if (widthMode == View.MeasureSpec.AT_MOST) {
            width = RangesKt.coerceAtMost(width, widthSize);
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = RangesKt.coerceAtMost(height, heightSize);
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        super.onTouchEvent(motionEvent);
        if (this.letters.isEmpty()) {
            return false;
        }
        int action = motionEvent.getAction();
        // Only ACTION_DOWN and ACTION_MOVE are handled. Consuming the down is what lets the later
        // moves of a drag arrive.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return false;
        }
        // The row is y divided by the row height; for example, y = 100 with letterHeight 48 gives
        // row 2.
        int index = (int) (motionEvent.getY() / this.letterHeight);
        if (index < 0 || index >= this.letters.size()) {
            // Touches above or below the rows are still consumed, so a drag that leaves the bar
            // keeps sending moves.
            return true;
        }
        // An empty string yields null and does not scroll.
        Character firstChar = StringsKt.firstOrNull(this.letters.get(index));
        if (firstChar != null) {
            scrollToLetter(firstChar.charValue());
            return true;
        }
        return true;
    }

    public final void setShowString(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "letters");
        // The list is stored as given, not copied, so later changes to it show up at the next
        // draw.
        this.letters = CollectionsKt.emptyList();
        invalidate();
        this.letters = list;
        invalidate();
        // Height depends on the letter count, so a new layout pass is needed as well as a redraw.
        requestLayout();
    }
}
