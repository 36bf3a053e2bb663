/*
 * Paints a blur effect as its own background, behind any children, and clips itself to the outline
 * that the blur effect supplies. Insets given through setInsets are folded into the padding.
 */
package com.brisalor.mobile.presentation.feature.launcher.blur.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brisalor.mobile.presentation.feature.launcher.Insettable;

import blur.BlurEffect;
import blur.BlurSettings;

//* 블러 효과를 배경으로 그리고 외곽선에 맞춰 잘라내는 FrameLayout */
public class BlurFrameLayout extends FrameLayout implements Insettable {

    private final BlurEffect blurEffect;
    private final Rect insets = new Rect();

    public BlurFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.blurEffect = new BlurEffect(this, BlurSettings.DEFAULT.get(), attrs);

        // FrameLayout skips onDraw by default, so without this the blur would never be drawn.
        setWillNotDraw(false);
        this.setClipToOutline(true);
        this.setOutlineProvider(blurEffect.getOutlineProvider());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        blurEffect.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setInsets(Rect r) {
        // Only the change from the previous insets is applied, so repeated calls don't stack:
        // padding 18 with old top 10 and new top 24 becomes 32.
        setPadding(getPaddingLeft() + r.left - insets.left, getPaddingTop() + r.top - insets.top,
                getPaddingRight() + r.right - insets.right, getPaddingBottom() + r.bottom - insets.bottom);
        insets.set(r);
    }
}
