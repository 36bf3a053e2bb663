package com.brisalor.mobile.presentation.feature.launcher.appwidget.view;

import fonts.FontHelper;

import res.FontResources;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

//* RemoteViews에서 사용하는 월간 달력 뷰 (월요일 시작) */
@RemoteViews.RemoteView
public final class WidgetCalendarView extends View {

    private final Typeface typeface;
    private final Paint dayPaint;
    private final Paint todayPaint;
    private final Paint highlightPaint;

    private final Paint monthPaint;

    private final Paint weekdayPaint;
    private final Paint dimPaint;

    private final Paint markerPaint;
    private final Calendar calendar;

    private final String[] weekdayLabels;


    //@!! layout XML을 inflate할 때 생성자가 호출되므로 파라미터가 제대로 전달되어야 함.
    public WidgetCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public WidgetCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        typeface = FontHelper.getFont(context, FontResources.FONT_FAMILY);

        this.dayPaint = new Paint();
        dayPaint.setColor(Color.BLACK);
        // Scales dp to px; density 3 gives 30 px.
        dayPaint.setTextSize(getResources().getDisplayMetrics().density * 10f);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTypeface(typeface);

        this.todayPaint = new Paint();
        todayPaint.setColor(Color.WHITE);
        todayPaint.setTextSize(getResources().getDisplayMetrics().density * 10f);
        todayPaint.setTextAlign(Paint.Align.CENTER);
        // If the font failed to load, null falls back to the default typeface.
        todayPaint.setTypeface(typeface != null ? Typeface.create(typeface, Typeface.BOLD) : null);

        this.highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        // setColor also resets alpha, so alpha must be set afterwards. 204 is 80% opacity.
        highlightPaint.setAlpha(204);
        highlightPaint.setTextSize(getResources().getDisplayMetrics().density * 10f);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTypeface(typeface != null ? Typeface.create(typeface, Typeface.BOLD) : null);

        this.monthPaint = new Paint();
        monthPaint.setColor(Color.RED);
        monthPaint.setTextSize(getResources().getDisplayMetrics().density * 11f);
        monthPaint.setTextAlign(Paint.Align.LEFT);
        monthPaint.setTypeface(typeface);

        this.weekdayPaint = new Paint();
        weekdayPaint.setColor(Color.BLACK);
        weekdayPaint.setTextSize(getResources().getDisplayMetrics().density * 10f);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setTypeface(typeface);

        this.dimPaint = new Paint();
        dimPaint.setColor(Color.BLACK);
        dimPaint.setAlpha(100);
        dimPaint.setTextSize(getResources().getDisplayMetrics().density * 10f);
        dimPaint.setTextAlign(Paint.Align.CENTER);
        dimPaint.setTypeface(typeface);

        this.markerPaint = new Paint();
        markerPaint.setColor(Color.RED);

        markerPaint.setStyle(Paint.Style.FILL);

        this.calendar = Calendar.getInstance();

        this.weekdayLabels = new String[]{"M", "T", "W", "T", "F", "S", "S"};

        // Pinning the calendar to day 1 makes DAY_OF_WEEK report the month's first weekday, which
        // the offset and grid depend on. The month is fixed when the view is built and never moves
        // afterwards.
        calendar.set(Calendar.DAY_OF_MONTH, 1);


    }




    /**
     * 해당 월의 총 주수 계산 (최대 6주)
     */
    private int weeksInMonth(int days, int offset) {
        // Five rows hold 35 cells. For example, 31 days starting on Saturday (offset 5) need 36
        // cells, so 6 rows. The largest case, 31 + 6 = 37, still fits in 42.
        return ((days + offset) <= 35) ? 5 : 6;
    }




    /**
     * 날짜 숫자와 오늘 표시 원 그리기
     */
    private void drawDays(Canvas canvas, float rowHeight, float top, int weeks) {

        // Integer division leaves up to 6 px unused at the right edge.
        int cellWidth = this.getWidth() / 7;

        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        int currentMonth = calendar.get(Calendar.MONTH);

        int currentYear = calendar.get(Calendar.YEAR);

        int totalGridDays = weeks * 7;

        for (int i = 0; i < totalGridDays; i++) {

            // Cells before the first of the month give day ≤ 0 and are skipped. For example, with
            // offset 2, cell i = 2 is day 1.
            int day = i - getDayOfWeekOffset() + 1;

            // 월의 정상 날짜 범위 내에만 숫자를 표시
            if (1 <= day && day <= daysInMonth) {

                Calendar dayCalendar = Calendar.getInstance();
                dayCalendar.set(Calendar.YEAR, currentYear);
                dayCalendar.set(Calendar.MONTH, currentMonth);
                dayCalendar.set(Calendar.DAY_OF_MONTH, day);


                // centering text X
                // 현재 열에 따른 너비 계산
                int col = i % 7;
                float x = (col + 0.5f) * cellWidth;

                // centering text Y
                int row = i / 7;
                // Ascent is negative, so subtracting the average of descent and ascent moves the
                // baseline to centre the text in the row.
                float y = top + row * rowHeight + rowHeight / 2f - ((dayPaint.descent() + dayPaint.ascent()) / 2f);

                // 텍스트 페인트 결정
                Paint paint = isToday(dayCalendar) && (col == 5 || col == 6) ? highlightPaint // 주말 오늘 날짜
                        : isToday(dayCalendar) ? this.todayPaint // 오늘 날짜
                        : col != 5 && col != 6 ? dayPaint // 평일 일반 날짜
                        : dimPaint; // 주말 일반 날짜

                // 오늘 날짜에 원 그리기
                if (isToday(dayCalendar)) {
                    // Diameter is 0.8 of the cell width.
                    float radius = cellWidth / 2.5f;
                    // y 좌표를 텍스트 크기의 1/3만큼 위로 보정
                    float markerY = y - dayPaint.getTextSize() / 3;
                    // The circle is drawn before the text so the number stays on top.
                    canvas.drawCircle(x, markerY, radius, this.markerPaint);
                }

                // 날짜 숫자 텍스트 그리기
                canvas.drawText(String.valueOf(day), x, y, paint);
            }
        }
    }



    /**
     * 최상단 월 제목 그리기 (예: MARCH)
     */
    private void drawMonthTitle(Canvas canvas, float rowHeight, float top) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
        // ROOT casing keeps the upper-casing independent of locale-specific rules.
        String monthName = sdf.format(calendar.getTime()).toUpperCase(Locale.ROOT);
        // y좌표는 행 가운데 정렬.
        float y = top + rowHeight / 2f - ((monthPaint.descent() + monthPaint.ascent()) / 2f);
        // 좌측 여백(padding)을 주어 배치
        canvas.drawText(monthName, 16f, y, this.monthPaint);
    }

    /**
     * 요일 헤더 라인 (M T W T F S S) 그리기
     */
    private void drawWeekdayHeader(Canvas canvas, float rowHeight, float top) {
        int cellWidth = this.getWidth() / 7;
        // 텍스트 세로 정중앙 정렬을 위한 y 좌표 계산
        float y = top + rowHeight / 2f - ((weekdayPaint.descent() + weekdayPaint.ascent()) / 2f);

        // Indexes 5 and 6 are Saturday and Sunday, matching columns 5 and 6 in drawDays.
        for (int i = 0; i < weekdayLabels.length; i++) {
            // 주말(토, 일) 여부 체크 (i=5: 토, i=6: 일)
            Paint paint = (i == 5 || i == 6) ? dimPaint : weekdayPaint;
            float x = (i + 0.5f) * cellWidth;
            canvas.drawText(weekdayLabels[i], x, y, paint);
        }
    }



    /**
     * 해당 날짜가 '오늘'인지 확인
     */
    private boolean isToday(Calendar calendar) {
        // Only the year, month and day are compared; the time of day is ignored.
        return calendar.get(Calendar.YEAR) == getToday().get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == getToday().get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == getToday().get(Calendar.DAY_OF_MONTH);
    }


    // 월요일을 0으로 맞추기 위해 일요일(1)일 경우 6으로, 아닐 경우 day - 2 연산
    private int getDayOfWeekOffset() {
        // Maps the first day's weekday to Monday = 0 … Sunday = 6. For example, Tuesday (3) gives
        // 1 leading blank cell.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
    /* Calendar.SUNDAY is 1 in Java/Kotlin.
     */
        return day == Calendar.SUNDAY ? 6 : day - Calendar.MONDAY;
    }

    /**
     * A new instance is made on each call, so it reads the clock at draw time.
     */
    private Calendar getToday() {
        return Calendar.getInstance();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1. 전체 뷰 크기 기반 설정
        float totalHeight = this.getHeight();
        int totalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int offset = getDayOfWeekOffset();
        int weeks = weeksInMonth(totalDays, offset);

        // 전체 행 개수: 상단2(제목,요일) + 주수(5~6)
        int totalRows = weeks + 2;

        // 2. 상하 여백과 행 높이 계산
        // 상하 여백은 높이를 (전체 행 개수 * 3)으로 나눈 값
        float startY = totalHeight / (totalRows * 3);
        // For example, height 300 with 7 rows gives a margin of 300 / 21 ≈ 14.3, content ≈ 271.4
        // and rowHeight ≈ 38.8.
        float contentHeight = totalHeight - startY - startY;
        float rowHeight = contentHeight / totalRows;

        // 3. 현재 위치를 별도 변수에 유지하며 순차적으로 그리기
        float currentTop = startY;

        // --- [상단 섹션 2행] ---
        drawMonthTitle(canvas, rowHeight, currentTop);
        // Each section takes exactly one row, so this order sets the vertical layout.
        currentTop += rowHeight;

        drawWeekdayHeader(canvas, rowHeight, currentTop);
        currentTop += rowHeight;

        // --- [날짜 그리드 섹션] ---
        drawDays(canvas, rowHeight, currentTop, weeks);
    }

}
