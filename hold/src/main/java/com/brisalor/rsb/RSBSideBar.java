package com.brisalor.rsb;

import N5.s_2;

import T5.d_2;

import W5.p_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import indexer.LetterIndexer;

import java.util.ArrayList;
import java.util.List;

import sidebar.SideBarColors;

import utils.KeyboardUtils;

import y5.h_2;
import y5.i_2;

public final class RSBSideBar extends View {
    private LetterIndexer letterIndexer;
    private List<String> letters = new ArrayList();
    private float letterHeight = -1.0f;
    private final Canvas letterCanvas = new Canvas();
    private RecyclerView recyclerView;
    private final h_2 letterBitmapLazy;
    private final h_2 paintLazy;

    public RSBSideBar(final Context context, AttributeSet set) {
        super(context, set);
        this.paintLazy = i_2.a(() -> createPaint(context));
        this.letterBitmapLazy = i_2.a(() -> createLetterBitmap(RSBSideBar.this));
    }

    /**
     * Does nothing when no indexer is set, the letter has no position (-1), or the list has no
     * LinearLayoutManager. Offset 0 puts the matched item at the top.
     */
    private final void scrollToLetter(char letter) {
        int position;
        LetterIndexer indexer = this.letterIndexer;
        if (indexer == null || (position = indexer.getPositionForLetter(letter)) == -1) {
            return;
        }
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Sized from the measured size at first use. onDraw only gets here after checking both are
     * above zero, because createBitmap rejects zero dimensions.
     */
    private static final Bitmap createLetterBitmap(RSBSideBar sideBar) {
        Bitmap bitmap = Bitmap.createBitmap(sideBar.getMeasuredWidth(), sideBar.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        s_2.d(bitmap, "createBitmap(...)");
        return bitmap;
    }

    private static final Paint createPaint(Context context) {
        Paint paint = new Paint();
        paint.setTextSize(KeyboardUtils.dpToPx(12));
        paint.setColor(ContextCompat.getColor(context, SideBarColors.sideBarText));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint.setFlags(1);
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
        s_2.e(canvas, "canvas");
        super.onDraw(canvas);
        if (this.letters.isEmpty() || getMeasuredHeight() <= 0 || getMeasuredWidth() <= 0) {
            return;
        }
        // -1 means "not set yet". It becomes 16dp, the same per-letter height onMeasure uses.
        if (this.letterHeight == -1.0f) {
            this.letterHeight = KeyboardUtils.dpToPx(16);
        }
        // Letters are drawn into an offscreen bitmap, which is then drawn onto the view's canvas
        // at the origin.
        this.letterCanvas.setBitmap(getLetterBitmap());
        float measuredWidth = getMeasuredWidth() / 2.0f;
        // With 48px rows, letter 0 has its baseline at y=48 and letter 2 at y=144.
        int size = this.letters.size();
        for (int i = 0; i < size; i++) {
            // each letter is centred horizontally, baselines stacked one letter height apart
            this.letterCanvas.drawText(this.letters.get(i), measuredWidth - (getPaint().measureText(this.letters.get(i)) / 2), (i * this.letterHeight) + this.letterHeight, getPaint());
        }
        canvas.drawBitmap(getLetterBitmap(), 0.0f, 0.0f, getPaint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = KeyboardUtils.dpToPx(24);
        int height = this.letters.size() * KeyboardUtils.dpToPx(16);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. UNSPECIFIED keeps
        // the wanted size, e.g. 24dp wide and 26 letters × 16dp = 416dp tall.
        if (widthMode == Integer.MIN_VALUE) {
            width = d_2.f(width, widthSize);
        } else if (widthMode == 1073741824) {
            width = widthSize;
        }
        if (heightMode == Integer.MIN_VALUE) {
            height = d_2.f(height, heightSize);
        } else if (heightMode == 1073741824) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        s_2.e(motionEvent, "event");
        super.onTouchEvent(motionEvent);
        if (this.letters.isEmpty()) {
            return false;
        }
        int action = motionEvent.getAction();
        // Only ACTION_DOWN (0) and ACTION_MOVE (2) are handled. Consuming the down is what lets
        // the later moves of a drag arrive.
        if (action != 0 && action != 2) {
            return false;
        }
        // Row under the finger, e.g. y=100 with 48px rows gives index 2.
        int index = (int) (motionEvent.getY() / this.letterHeight);
        if (index < 0 || index >= this.letters.size()) {
            // Touches past the last letter are still consumed, so a drag can come back into range.
            return true;
        }
        // Only the first character of each entry is looked up.
        Character firstChar = p_2.T0((CharSequence) this.letters.get(index));
        if (firstChar != null) {
            scrollToLetter(firstChar.charValue());
            return true;
        }
        return true;
    }

    public final void setShowString(List<String> list) {
        s_2.e(list, "letters");
        this.letters = z5.p_2.k();
        invalidate();
        // The list is kept as given, not copied.
        this.letters = list;
        invalidate();
    }
}
