/*
 * Draws a scrollable monthly bar chart: one column per data entry, each with a gradient bar, its
 * value above it, its day label below it, and five horizontal grid lines behind them. loadData
 * parses the entries and picks a y scale whose top tick covers the largest value. It then derives
 * pixels per unit, asks for a new measure and scrolls the host scroll view. onDraw paints the x
 * labels, the grid and the bars, and fills an outside LinearLayout with the y-axis labels. The
 * width follows the column count and the height is fixed at 233 dp; setHorizontalScrollView must
 * be called before loadData, which scrolls that view.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 当月累计考勤时间柱状图
 */

public class MonthlyStatisticsHistogramView extends View {

    public static final int CHART_HEIGHT_DP = 233;
    public static final int PADDING_DP = 10;
    /**
     * Number of horizontal grid lines; they split the plot height into four equal intervals, which
     * is why the height math divides by 4.
     */
    public static final int TICK_COUNT = 5;
    public static final int DEFAULT_STEP = 1;

    /**
     * 数据集合
     */
    public List<HashMap<String, Object>> data = new ArrayList<>();
    /**
     * One map per column, holding only the parsed integer under "value"; each loadData call
     * rebuilds it in data order.
     */
    public List<HashMap<String, Integer>> chartLines = new ArrayList<>();

    /**
     * Five tick values counting up from 0, where index 4 is the top grid line; all zero until
     * loadData sets them to multiples of one step.
     */
    public int[] yValues;
    public String[] xValues;

    /**
     * Display density rounded to an integer, used as the scale factor for every dp size in this
     * class; a density of 2.75 gives 3.
     */
    public int dp;

    // 线条与文字绘制的起始横坐标
    public float marginLeft;
    public float marginTop;
    public float marginBottom;
    public float marginVertical;
    // 背景线顶部偏移
    public float lineTopOffset;
    /**
     * Pixel distance between two grid lines: a quarter of the plot height left after the margins
     * and the top offset.
     */
    public float everyLineHeightNum;
    /**
     * Width of each column, 30 dp; bar positions, labels, the axis line and the view width all
     * step by it.
     */
    public float everyColumnWidthNum;
    public float paddingLeftNum;
    public Path axisPath = new Path();
    public int screenWidth = 0;

    public int[] mBarGradientColors;

    public LinearLayout monthlyLayout;
    public LinearLayout monthlyScaleLayout;

    /**
     * Pixels per unit of value. A bar whose value equals the top tick ends exactly on the top grid
     * line, because the bars and the grid rows both subtract the same 10 px.
     */
    public float dataRight;
    public MSHorizontalScrollView monthHorizontalScrollView;
    public boolean isCurrentMonth;

    public MonthlyStatisticsHistogramView(Context context) {
        super(context);
        initView();
    }

    public MonthlyStatisticsHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MonthlyStatisticsHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置是否当前月份，以及跳转方式
     *
     * @param horizontalScrollView
     * @param isCurrentMonth
     */
    public void setHorizontalScrollView(MSHorizontalScrollView horizontalScrollView, boolean isCurrentMonth) {
        this.monthHorizontalScrollView = horizontalScrollView;
        this.isCurrentMonth = isCurrentMonth;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until loadData has filled xValues, so the layouts used by drawYLabel
        // are always set whenever it runs.
        if (xValues != null && xValues.length > 0) {
            drawXLabel(canvas);
            drawBackgroundLine(canvas);
            drawHistogram(canvas);
            drawYLabel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's size limits are ignored: the width comes from the column count and the
        // height is always 233 dp.
        setMeasuredDimension(adaptiveWidth(), dp * CHART_HEIGHT_DP);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-derives the spacing once the real height is known, because loadData may run while
        // getHeight() is still 0. With dp 3 the height is 699 px, leaving 699 - 18 - 3 - 30 - 45 =
        // 603 px, so each interval is 150.75 px.
        everyLineHeightNum = (h - marginTop - marginVertical - marginBottom - lineTopOffset) / 4;//y轴每格高度
        // With a top tick of 24 this gives 603 / 24 = 25.125 px per unit.
        dataRight = (h - marginTop - marginVertical - marginBottom - lineTopOffset) / yValues[yValues.length - 1];//数值转换高度
    }

    /**
     * 加载数据
     *
     * @param data
     */
    public void loadData(List<HashMap<String, Object>> data, LinearLayout monthlyLayout, LinearLayout monthlyScaleLayout) {
        // Rebuilds all chart state from the entries; the list is copied, but the maps in it stay
        // shared with the caller.
        chartLines.clear();
        this.monthlyScaleLayout = monthlyScaleLayout;
        this.monthlyLayout = monthlyLayout;
        this.data.clear();
        this.data.addAll(data);
        xValues = new String[this.data.size()];
        int value_max = 0;
        for (int i = 0; i < this.data.size(); i++) {
            HashMap<String, Integer> chartLine = new HashMap<>();
            // Each entry needs "x_position" and "value" keys whose text parses as a float; the
            // fraction is cut off, so "2.7" becomes 2, and a missing key or non-numeric text
            // throws.
            int x = (int) Float.parseFloat(this.data.get(i).get("x_position").toString());
            xValues[i] = String.valueOf(x);
            int y = (int) Float.parseFloat(this.data.get(i).get("value").toString());
            value_max = value_max < y ? y : value_max;
            chartLine.put("value", y);
            chartLines.add(chartLine);
        }
        // Picks the step between ticks so that the top tick, four steps up, reaches the largest
        // value. Largest 7: 1 + 7/5 = 2, so the top is 8. Largest 23: 23/5 + 23/10 = 6, so the top
        // is 24. A largest value of 0, or empty data, gives step 1 and a top of 4.
        int maxVal = 1;
        maxVal += value_max / TICK_COUNT;
        if (value_max >= 10) {
            maxVal = value_max / TICK_COUNT + (value_max / 10 * DEFAULT_STEP);
        }
        // Widens the step when four steps still fall short. Largest 14: the step is 14/5 + 14/10 =
        // 3, and a top of 12 is below 14, so the step becomes 3 + 2 = 5 and the top 20. Largest 9
        // goes from step 2 to step 3.
        if (maxVal * 4 < value_max) {
            maxVal = maxVal + (value_max - maxVal * 4);
        }
        for (int i = 0; i < yValues.length; i++) {
            yValues[i] = maxVal * i;
        }
        // Same formula as onSizeChanged; before the first layout getHeight() is 0, and these
        // values are replaced once the size is set.
        everyLineHeightNum = (getHeight() - marginTop - marginVertical - marginBottom - lineTopOffset) / 4;//y轴每格高度
        dataRight = (getHeight() - marginTop - marginVertical - marginBottom - lineTopOffset) / yValues[yValues.length - 1];//数值转换高度
        // The width follows the column count, so the view is measured again.
        requestLayout();
        if (isCurrentMonth) {
            // Scrolls so today's column sits near the right edge. With dp 3, day 20 and a 1080 px
            // screen: 20 * 90 + 30 - 1080 = 750. Posted, so it runs after that layout and is not
            // held to the old width.
            final int scrollX = (int) (getToday() * everyColumnWidthNum + paddingLeftNum - getResources().getDisplayMetrics().widthPixels);
            monthHorizontalScrollView.post(() -> monthHorizontalScrollView.scrollTo(scrollX, 0));
        } else {
            monthHorizontalScrollView.scrollTo(0, 0);
        }
        // Queues a redraw with the new columns and scale.
        postInvalidate();
    }

    /**
     * 初始化视图配置
     */
    private void initView() {
        // Sets every size from the rounded density; screenWidth is read once here and later sets
        // the length of the grid line segments.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        dp = (int) (dm.density + 0.5f);
        marginBottom = PADDING_DP * dp;
        paddingLeftNum = PADDING_DP * dp;
        everyColumnWidthNum = dp * 30;
        everyLineHeightNum = dp * 30;
        lineTopOffset = dp * 15;
        marginTop = dp * 6;
        marginVertical = dp;
        // Five ticks, one per grid line.
        yValues = new int[]{0, 0, 0, 0, 0};
        mBarGradientColors = new int[]{Color.parseColor("#FFFF517A"), Color.parseColor("#FFFFBC8B")};
    }

    /**
     * 根据数据自适应宽度
     *
     * @return
     */
    private int adaptiveWidth() {
        // Total width is the columns times 30 dp plus 10 dp of padding on each side. With dp 3 and
        // 31 columns on a 1080 px screen: 31 * 90 + 60 = 2850, which is not below 1080, so the
        // result is 2850 - 63 = 2787 px. Fewer columns than fit on screen give the screen width
        // less 14 dp.
        int len = 0;
        if (xValues != null && xValues.length > 0) {
            len = (int) (xValues.length * everyColumnWidthNum + paddingLeftNum * 2);
        } else {
            len = 0;
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        if (len < width) {
            return (width - dp * 14);
        }
        return (len - dp * 21);
    }

    /**
     * 释放数据
     */
    private void releaseData() {
        xValues = null;
        data.clear();
        data = null;
        chartLines.clear();
        chartLines = null;
        axisPath = null;
    }

    /**
     * 绘制柱体
     *
     * @param canvas
     */
    private void drawHistogram(Canvas canvas) {
        Paint paint = getPaint();
        // Left edge of the first bar: half a column less half the 20 dp bar width, which centers
        // each bar in its column; with dp 3 that is 45 - 30 = 15 px.
        float startX = (everyColumnWidthNum / 2 - dp * 20 / 2);
        int size = chartLines.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int value = chartLines.get(i).get("value");
                paint.setTextSize(dp * 9);
                // Baseline shared with the x-axis line drawn in drawXLabel.
                float top = getHeight() - marginTop - marginVertical - marginBottom;
                // Bar height is the value times pixels per unit plus a fixed 10 px, so a zero
                // value still shows a 10 px stub.
                RectF mBar = new RectF((startX + i * everyColumnWidthNum), top - (value * dataRight + 10),
                        (startX + i * everyColumnWidthNum + dp * 20), top);
                // Each bar gets a new gradient running diagonally from its top-left to its
                // bottom-right corner, clamped outside the bar.
                paint.setShader(createLinearGradient(mBar.left, mBar.top, mBar.right, mBar.bottom, mBarGradientColors));
                canvas.drawRect(mBar, paint);
                // Only values of zero or more get a label.
                if (value >= 0) {
                    // reset clears the bar's shader so the label is drawn in a plain color; the
                    // next bar sets a new shader.
                    paint.reset();
                    paint.setTextSize(dp * 10);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(Color.parseColor("#FFFF517A"));
                    // The label baseline sits 2 dp above the bar top, centered on the column.
                    float textY = top - 2 * dp - (value * dataRight + 10);
                    canvas.drawText(String.valueOf(value), everyColumnWidthNum / 2 + i * everyColumnWidthNum, textY, paint);
                }
            }
        }
    }

    /**
     * 绘制背景线
     *
     * @param canvas
     */
    private void drawBackgroundLine(Canvas canvas) {
        // Draws 5 horizontal lines. Rows 0 to 3 are spaced everyLineHeightNum apart, starting
        // lineTopOffset - 10 px from the top. Row 4 lies on the baseline and is drawn transparent,
        // while drawXLabel draws the visible axis there.
        Paint paint = getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#EBEBEB"));
        axisPath.reset();
        float len = everyColumnWidthNum * xValues.length;
        for (int i = 0; i < TICK_COUNT; i++) {
            float startY = (everyLineHeightNum * i - 10 + lineTopOffset);
            float endY = (everyLineHeightNum * i - 10 + lineTopOffset);
            // Number of whole screen widths in the chart length; the (int) cast applies to len
            // before the division. With 2790 px of columns on a 1080 px screen this is 2.
            int number = (int) len / screenWidth;
            if (i == 4) {
                startY = (getHeight() - marginTop - marginVertical - marginBottom);
                endY = startY;
                paint.setColor(Color.TRANSPARENT);
            } else {
                paint.setColor(Color.parseColor("#EBEBEB"));
            }
            // A chart narrower than one screen gets one line the length of the columns. A wider
            // one gets number + 1 segments, each a screen wide, which together cover at least the
            // full length, plus a tick value for the row.
            if (number <= 0) {
                float startX = marginLeft;
                axisPath.reset();
                axisPath.moveTo(startX, startY);
                axisPath.lineTo(startX + len, endY);
                canvas.drawPath(axisPath, paint);
            } else {
                for (int j = 0; j < number + 1; j++) {
                    float startX = marginLeft + screenWidth * j;
                    axisPath.reset();
                    axisPath.moveTo(startX, startY);
                    axisPath.lineTo(marginLeft + screenWidth * (j + 1), endY);
                    canvas.drawPath(axisPath, paint);
                }
                drawYNumber(canvas, i, startY);
            }
        }
    }

    /**
     * 绘制Y轴数值
     *
     * @param canvas
     * @param row
     * @param startY
     */
    private void drawYNumber(Canvas canvas, int row, float startY) {
        Paint paint = getPaint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(30);
        // Row 0 is the top line, so it shows the largest tick, yValues[4]; row 3 shows yValues[1].
        String text = String.valueOf(yValues[4 - row]);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The text baseline is lifted half the font height above the line, and its right end sits
        // 10 px left of marginLeft.
        float marginDown = fontMetrics.bottom - fontMetrics.top;
        canvas.drawText(text, marginLeft - paint.measureText(text) - 10, startY - marginDown / 2, paint);
    }

    /**
     * 绘制X轴标签以及X轴线
     *
     * @param canvas
     */
    private void drawXLabel(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(dp * 9);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xValues.length; i++) {
            // Labels are centered in their columns, with the baseline marginTop above the view's
            // bottom.
            canvas.drawText(xValues[i], (everyColumnWidthNum / 2) + (i * everyColumnWidthNum), getHeight() - marginTop, paint);
        }

        paint.reset();
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#99999999"));
        // X axis on the same baseline the bars stand on, spanning all columns.
        canvas.drawLine(marginLeft, getHeight() - marginTop - marginVertical - marginBottom, marginLeft + (everyColumnWidthNum * xValues.length), getHeight() - marginTop - marginVertical - marginBottom, paint);
    }

    /**
     * Y轴刻度标签
     */
    private void drawYLabel() {
        // Runs on every draw. It resizes monthlyLayout to four grid intervals plus a third of
        // lineTopOffset, then replaces its children with five labels, largest value first. The
        // first label wraps its content; the others are everyLineHeightNum - 10 px tall and
        // bottom-aligned.
        monthlyScaleLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) (everyLineHeightNum * 4 + lineTopOffset / 3));
        monthlyLayout.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        monthlyLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(String.valueOf(yValues[4 - i]));
            textView.setTextColor(Color.parseColor("#999999"));
            // Size in sp from integer math: dp 3 gives 9 and dp 2 gives 6.
            textView.setTextSize(dp * 9 / 3);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,(int)(everyLineHeightNum - PADDING_DP));
            layoutParams2.gravity = Gravity.RIGHT;
            if (i == 0) {
                textView.setLayoutParams(layoutParams);
            } else {
                textView.setLayoutParams(layoutParams2);
            }
            monthlyLayout.addView(textView);
        }
    }

    /**
     * 绘制Y轴线
     *
     * @param canvas
     */
    private void drawYAxis(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(Color.parseColor("#99999999"));
        paint.setStrokeWidth(1);
        float lineHeight = yValues[yValues.length - 1] * dataRight + marginVertical;
        float bottom = getHeight() - marginTop - marginVertical - marginBottom;
        canvas.drawLine(marginLeft, bottom, marginLeft, bottom - lineHeight, paint);
    }

    /**
     * 当天是本月中的第几天
     *
     * @return
     */
    private int getToday() {
        // Day of the month, 1 to 31, in the default time zone; loadData scrolls to that column.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }

    /**
     * 设置颜色渐变
     *
     * @param wid
     * @param lh
     * @param ww
     * @param th
     * @param color
     * @return
     */
    private LinearGradient createLinearGradient(float wid, float lh, float ww, float th, int[] color) {
        return new LinearGradient(wid, lh, ww, th, color, null, Shader.TileMode.CLAMP);
    }

    private Paint getPaint() {
        // Each call returns a fresh anti-aliased paint with a 1 dp stroke, so settings from one
        // draw step don't carry into another.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(dp * 1);
        return paint;
    }

}
