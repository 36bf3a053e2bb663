/*
 * A custom analog clock view that draws a round face, 60 tick marks, hour numbers and up to three
 * hands from the current time. A handler runnable invalidates the view and reposts itself every 16
 * ms, which gives smooth sweeping hands. When the view becomes visible it restarts that loop and
 * registers a minute-tick receiver that restarts it again; when hidden it stops the loop and
 * unregisters. Constructor defaults are overridden by XML attributes through the public setters,
 * and lengths, widths and volume accept either fractions or percentages. An optional tick sound is
 * started from the draw path whenever the second hand is shown and the player is idle; detaching
 * releases the player and attaching rebuilds it from the stored resource.
 */
package com.brisalor.view.analogclock;

import androidx.core.content.res.ResourcesCompat;

import com.android.launcher3.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

@RemoteViews.RemoteView
public final class AnalogClock extends View {
    /**
     * Null when MediaPlayer.create fails, after detach, or when set to null directly.
     */
    private MediaPlayer mediaPlayer;
    private final Runnable tickRunnable;
    private float volume;
    /**
     * Milliseconds between redraws, about 60 frames per second.
     */
    private final long tickInterval = 16;
    /**
     * Fires on each minute tick and restarts the redraw loop.
     */
    private final BroadcastReceiver tickReceiver;
    private boolean showSecondHand;
    private boolean showMinuteHand;
    private boolean showHourHand;
    private final Handler handler;

    private int faceColor;
    private int minorTickColor;
    private int majorTickColor;

    /**
     * Tick lengths and the hand lengths and widths below are fractions of the radius, multiplied
     * by it at draw time.
     */
    private float minorTickLength;
    private float majorTickLength;

    private boolean showMinorTicks;
    private boolean showMajorTicks;
    private boolean showNumbers;

    private boolean playTickSound;

    private int secondHandColor;
    private int minuteHandColor;
    private int hourHandColor;
    private float secondHandLength;
    private float minuteHandLength;
    private float hourHandLength;
    private float secondHandWidth;
    private float minuteHandWidth;
    private float hourHandWidth;
    /**
     * Recomputed at the start of every onDraw from the current view size.
     */
    private float centerX;
    private float centerY;
    private float radius;
    private int textColor;
    private float textSize;
    /**
     * One Rect reused for measuring each number's text bounds.
     */
    private final Lazy textBoundsLazy;
    private Typeface typeface;
    private final Paint paint;
    /**
     * Guards against registering or unregistering the receiver twice.
     */
    private boolean receiverRegistered;
    /**
     * 0 means the player came from a caller, so onAttachedToWindow will not rebuild it.
     */
    private int tickSoundRes;

    public AnalogClock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AnalogClock(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = paint;
        this.textBoundsLazy = LazyKt.lazy(() -> createRect());
        this.minorTickLength = normalizeFraction(0.05f);
        this.majorTickLength = normalizeFraction(0.1f);
        this.secondHandLength = normalizeFraction(0.8f);
        this.minuteHandLength = normalizeFraction(0.6f);
        this.hourHandLength = normalizeFraction(0.5f);
        this.secondHandWidth = normalizeFraction(0.02f);
        this.minuteHandWidth = normalizeFraction(0.03f);
        this.hourHandWidth = normalizeFraction(0.04f);
        // Stored in pixels; drawDial scales it further by the radius.
        this.textSize = toSp(22.0f);
        this.faceColor = parseColor("#FEF7FF");
        this.minorTickColor = parseColor("#1D1B20");
        // Second hand and major ticks share the red default; hour and minute hands share the minor
        // tick color.
        this.secondHandColor = this.majorTickColor = parseColor("#C90000");
        this.hourHandColor = this.minuteHandColor = this.minorTickColor;
        this.textColor = Color.BLACK;
        this.showMinorTicks = true;
        this.showMajorTicks = true;
        this.showNumbers = true;
        this.showSecondHand = true;
        this.showMinuteHand = true;
        this.showHourHand = true;
        this.playTickSound = true;
        // Must be set before createMediaPlayer below, which reads this.volume.
        this.volume = 0.1f;
        this.tickSoundRes = R.raw.clock_tick;
        this.mediaPlayer = createMediaPlayer(this.tickSoundRes);
        this.handler = new Handler(Looper.getMainLooper());
        // The runnable reposts itself, so the loop runs until removeCallbacks is called.
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                AnalogClock.this.invalidate();
                AnalogClock.this.handler.postDelayed(this, AnalogClock.this.tickInterval);
            }
        };
        this.tickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Removing first leaves at most one pending runnable, so the loop is never
                // doubled.
                AnalogClock.this.handler.removeCallbacks(AnalogClock.this.tickRunnable);
                AnalogClock.this.handler.postDelayed(AnalogClock.this.tickRunnable, AnalogClock.this.tickInterval);
            }
        };
        // Each attribute falls back to the default already held in the matching field.
        TypedArray array = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.AnalogClock, defStyleAttr, defStyleAttr);
        Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");
        // Overridden to store faceColor only; onDraw paints it as a filled circle, not as the view
        // background.
        setBackgroundColor(array.getColor(R.styleable.AnalogClock_faceColor, this.faceColor));
        setTickColors(array.getColor(R.styleable.AnalogClock_minorTickColor, this.minorTickColor), array.getColor(R.styleable.AnalogClock_majorTickColor, this.majorTickColor));
        setHandColors(array.getColor(R.styleable.AnalogClock_secondHandColor, this.secondHandColor), array.getColor(R.styleable.AnalogClock_minuteHandColor, this.minuteHandColor), array.getColor(R.styleable.AnalogClock_hourHandColor, this.hourHandColor));
        // Values pass through normalizeFraction, so an XML value of 5 becomes 0.05 of the radius.
        setTickLengths(array.getFloat(R.styleable.AnalogClock_minorTickLength, this.minorTickLength), array.getFloat(R.styleable.AnalogClock_majorTickLength, this.majorTickLength));
        setHandLengths(array.getFloat(R.styleable.AnalogClock_secondHandLength, this.secondHandLength), array.getFloat(R.styleable.AnalogClock_minuteHandLength, this.minuteHandLength), array.getFloat(R.styleable.AnalogClock_hourHandLength, this.hourHandLength));
        setHandWidths(array.getFloat(R.styleable.AnalogClock_secondHandWidth, this.secondHandWidth), array.getFloat(R.styleable.AnalogClock_minuteHandWidth, this.minuteHandWidth), array.getFloat(R.styleable.AnalogClock_hourHandWidth, this.hourHandWidth));
        setTickVisibility(array.getBoolean(R.styleable.AnalogClock_showMinorTicks, this.showMinorTicks), array.getBoolean(R.styleable.AnalogClock_showMajorTicks, this.showMajorTicks));
        setHandVisibility(array.getBoolean(R.styleable.AnalogClock_showSecondHand, this.showSecondHand), array.getBoolean(R.styleable.AnalogClock_showMinuteHand, this.showMinuteHand), array.getBoolean(R.styleable.AnalogClock_showHourHand, this.showHourHand));
        setTickSoundEnabled(array.getBoolean(R.styleable.AnalogClock_playTickSound, this.playTickSound));
        setVolume(array.getFloat(R.styleable.AnalogClock_volume, this.volume));
        // Releases the player created above and builds a new one from the attribute's resource.
        setMediaPlayer(array.getResourceId(R.styleable.AnalogClock_tickSound, R.raw.clock_tick));
        setTypeface(Typeface.create(array.getString(R.styleable.AnalogClock_fontFamily), array.getInt(R.styleable.AnalogClock_textStyle, 0)));
        setTextColor(array.getColor(R.styleable.AnalogClock_textColor, this.textColor));
        setShowNumbers(array.getBoolean(R.styleable.AnalogClock_showNumbers, this.showNumbers));
        // Taken directly as a pixel dimension, not through setTextSize, which would convert from
        // sp again.
        this.textSize = array.getDimension(R.styleable.AnalogClock_textSize, this.textSize);
        array.recycle();
        // The redraw loop starts here, before the view is attached.
        this.handler.postDelayed(this.tickRunnable, this.tickInterval);
    }

    public final void setMediaPlayer(MediaPlayer player) {
        // A player supplied this way is released on detach and is not rebuilt on the next attach.
        this.tickSoundRes = 0;
        this.replaceMediaPlayer(player);
    }

    public final void setMediaPlayer(int resId) {
        this.tickSoundRes = resId;
        this.replaceMediaPlayer(createMediaPlayer(resId));
    }

    private final void drawHands(Canvas canvas) {
        Calendar calendar = Calendar.getInstance();
        int millis = calendar.get(14);
        // Fractional seconds and minutes make the hands sweep. At 10:15:30.500, seconds is 30.5,
        // minutes is about 15.51, and the hour position is 5 × (10 + 0.2585) ≈ 51.29.
        float seconds = calendar.get(13) + millis / 1000.0f;
        float minutes = calendar.get(12) + seconds / 60.0f;
        if (this.showHourHand) {
            // Calendar.HOUR (0–11) is multiplied by 5 so the hour hand uses the same 60-step scale
            // as the other hands.
            drawHand(canvas, this.hourHandWidth * this.radius, this.radius * this.hourHandLength, this.hourHandColor, 5 * (calendar.get(10) + minutes / 60.0f), false);
        }
        if (this.showMinuteHand) {
            drawHand(canvas, this.minuteHandWidth * this.radius, this.minuteHandLength * this.radius, this.minuteHandColor, minutes, false);
        }
        if (this.showMinuteHand || this.showHourHand) {
            // The hub dot is slightly wider than the hour hand and covers the joint of both hands.
            drawCenterDot(canvas, this.radius * this.hourHandWidth * 1.1f, this.minuteHandColor);
        }
        if (this.showSecondHand) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            // The redraw loop comes here about every 16 ms, so the sound restarts almost as soon
            // as the clip ends.
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && this.playTickSound) {
                mediaPlayer.start();
            }
            drawHand(canvas, this.secondHandWidth * this.radius, this.radius * this.secondHandLength, this.secondHandColor, seconds, true);
            drawCenterDot(canvas, this.radius * this.secondHandWidth * 1.3f, this.secondHandColor);
        }
    }

    private final void drawHand(Canvas canvas, float strokeWidth, float length, int color, float position, boolean withTail) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // position is measured on a 60-step dial, starting at 12 o'clock
        double angle = position * Math.PI / 30 - Math.PI / 2;
        float dx = (float) (Math.cos(angle) * length);
        float dy = (float) (Math.sin(angle) * length);
        if (withTail) {
            float startX = centerX;
            float startY = centerY;
            // The second hand gets a short tail, 20% of its length, on the opposite side of the
            // centre.
            canvas.drawLine(startX, startY, startX - (0.2f * dx), startY - (0.2f * dy), this.paint);
        }
        float startX = centerX;
        float startY = centerY;
        canvas.drawLine(startX, startY, startX + dx, startY + dy, this.paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.faceColor = color;
    }

    public final MediaPlayer createMediaPlayer(int resId) {
        // MediaPlayer.create returns null when the resource cannot be loaded, and that null is
        // passed on.
        MediaPlayer player = MediaPlayer.create(getContext(), resId);
        if (player != null) {
            float volume = this.volume;
            player.setVolume(volume, volume);
            return player;
        }
        return null;
    }

    public final void setHandColors(int secondColor, int minuteColor, int hourColor) {
        this.secondHandColor = secondColor;
        this.minuteHandColor = minuteColor;
        this.hourHandColor = hourColor;
    }

    public final void setHandLengths(float secondLength, float minuteLength, float hourLength) {
        this.secondHandLength = normalizeFraction(secondLength);
        this.minuteHandLength = normalizeFraction(minuteLength);
        this.hourHandLength = normalizeFraction(hourLength);
    }

    public final void setHandVisibility(boolean second, boolean minute, boolean hour) {
        this.showSecondHand = second;
        this.showMinuteHand = minute;
        this.showHourHand = hour;
    }

    public final void setHandWidths(float secondWidth, float minuteWidth, float hourWidth) {
        this.secondHandWidth = normalizeFraction(secondWidth);
        this.minuteHandWidth = normalizeFraction(minuteWidth);
        this.hourHandWidth = normalizeFraction(hourWidth);
    }

    public final void setShowNumbers(boolean show) {
        this.showNumbers = show;
    }

    public final void setTextColor(int color) {
        this.textColor = color;
    }

    public final void setTextSize(float size) {
        this.textSize = toSp(size);
    }

    public final void setTickColors(int minorColor, int majorColor) {
        this.minorTickColor = minorColor;
        this.majorTickColor = majorColor;
    }

    public final void setTickLengths(float minorLength, float majorLength) {
        this.minorTickLength = normalizeFraction(minorLength);
        this.majorTickLength = normalizeFraction(majorLength);
    }

    public final void setTickVisibility(boolean minor, boolean major) {
        this.showMinorTicks = minor;
        this.showMajorTicks = major;
    }

    public final void setTickSoundEnabled(boolean enabled) {
        this.playTickSound = enabled;
    }

    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public final void setVolume(float volume) {
        if (volume > 1.0f) {
            // Values above 1 are taken as percentages, so 10 becomes 0.1, the same as the default.
            volume /= 100f;
        }
        this.volume = volume;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the redraw loop and releases the player; the receiver is left to
        // onVisibilityAggregated.
        this.handler.removeCallbacks(this.tickRunnable);
        replaceMediaPlayer(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilt only when a resource id is known, not for a player passed in directly.
        if (this.mediaPlayer == null && this.tickSoundRes != 0) {
            this.mediaPlayer = createMediaPlayer(this.tickSoundRes);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.centerX = getWidth() / 2.0f;
        float height = getHeight() / 2.0f;
        this.centerY = height;
        // The radius is half the shorter side, so the face fits in non-square views.
        float minHalf = Math.min(this.centerX, height);
        this.radius = minHalf;
        // The face is a filled circle of full radius drawn before the ticks and hands.
        drawCenterDot(canvas, minHalf, this.faceColor);
        drawDial(canvas);
        drawHands(canvas);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Cleared first so becoming visible again does not stack a second loop.
        this.handler.removeCallbacks(this.tickRunnable);
        if (!isVisible) {
            if (this.receiverRegistered) {
                getContext().unregisterReceiver(this.tickReceiver);
                this.receiverRegistered = false;
                return;
            }
            return;
        }
        this.handler.postDelayed(this.tickRunnable, this.tickInterval);
        if (!this.receiverRegistered) {
            // The receiver is registered only while visible, so minute ticks restart the loop only
            // then.
            getContext().registerReceiver(this.tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            this.receiverRegistered = true;
        }
    }

    private final Rect getRect() {
        return (Rect) this.textBoundsLazy.getValue();
    }

    private final void drawDial(Canvas canvas) {
        // For example, 22sp at 3× density is 66px; with radius 300 the text size is 66 × 300 ×
        // 0.003 = 59.4px.
        paint.setTextSize(this.textSize * this.radius * 0.003f);
        // Numbers sit inside the major ticks, pulled in by the tick length plus two thirds of the
        // text size: 300 − (30 + 39.6) = 230.4 in the example above.
        float numberRadius = this.radius - ((this.majorTickLength * this.radius) + (paint.getTextSize() / 1.5f));
        // Fetched on every draw; if the font cannot be loaded, the typeface field is used instead.
        Typeface fontTypeface = ResourcesCompat.getFont(getContext(), R.font.clock_font);
        for (int i = 1; i < 61; i++) {
            // 6 degrees per step gives 60 ticks around the circle.
            float tickAngle = i * 6.0f;
            // Every fifth step is an hour mark; with major ticks hidden, a minor tick is drawn
            // there if minor ticks are shown.
            if (i % 5 == 0) {
                if (this.showMajorTicks) {
                    paint.setColor(this.majorTickColor);
                    paint.setStrokeWidth(5.0f);
                    drawTick(canvas, this.radius * this.majorTickLength, tickAngle);
                } else {
                    drawMinorTick(canvas, tickAngle);
                }
                if (this.showNumbers) {
                    String string = String.valueOf(i / 5);
                    paint.getTextBounds(string, 0, string.length(), getRect());
                    paint.setTypeface(fontTypeface == null ? this.typeface : fontTypeface);
                    paint.setColor(this.textColor);
                    // Same 60-step angle as the hands, so i = 60 puts "12" at the top and i = 5
                    // puts "1" at one o'clock.
                    double angle = i * Math.PI / 30 - Math.PI / 2;
                    // Subtracting half the width and adding half the height centres the text on
                    // its point, since drawText takes the baseline.
                    canvas.drawText(string, (float) (this.centerX + Math.cos(angle) * numberRadius - getRect().width() / 2), (float) (this.centerY + Math.sin(angle) * numberRadius + getRect().height() / 2), this.paint);
                }
            } else {
                drawMinorTick(canvas, tickAngle);
            }
        }
    }

    private final void drawMinorTick(Canvas canvas, float angle) {
        if (this.showMinorTicks) {
            paint.setColor(this.minorTickColor);
            paint.setStrokeWidth(3.0f);
            drawTick(canvas, this.radius * this.minorTickLength, angle);
        }
    }

    private final void drawTick(Canvas canvas, float length, float angle) {
        // Runs along the angle from radius − length out to the rim.
        canvas.drawLine((float) (centerX + (radius - length) * Math.cos(Math.toRadians(angle))), (float) (centerY + (radius - length) * Math.sin(Math.toRadians(angle))), (float) (this.centerX + this.radius * Math.cos(Math.toRadians(angle))), (float) (this.centerY + this.radius * Math.sin(Math.toRadians(angle))), this.paint);
    }

    private final void drawCenterDot(Canvas canvas, float dotRadius, int color) {
        paint.setColor(color);
        canvas.drawCircle(this.centerX, this.centerY, dotRadius, this.paint);
    }

    private final int parseColor(String str) {
        return Color.parseColor(str);
    }

    private static final Rect createRect() {
        return new Rect();
    }

    private final void replaceMediaPlayer(MediaPlayer player) {
        // The old player is stopped and released before being replaced; passing null just frees
        // it.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        this.mediaPlayer = player;
    }

    // values above 1 are taken as percentages
    private final float normalizeFraction(float value) {
        // For example, 50 becomes 0.5, while exactly 1 stays 1.
        return value > 1.0f ? value / 100.0f : value;
    }

    private final float toSp(float value) {
        // Converts sp to pixels with the display metrics' scaled density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
