/*
 * Draws a round gauge with a pointer as a custom Android View. onMeasure makes the view square and
 * derives every radius and the dial centre from that size. Each onDraw pass paints, in order, a
 * background bitmap, the fixed arc, ticks, labels, name and unit, then the pointer, the hub and
 * the value text. setProgress runs a ValueAnimator that rewrites progress and calls invalidate on
 * every frame. setName, setDanWei, setBiaoValue and setScaleCanvas only store values for the next
 * draw, and both Paint objects are shared by all drawing helpers, so each helper inherits whatever
 * state the previous one left.
 */
package com.syriria.nl100.dashutils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.syriria.nl100.R;

public class InstrumentViewTrip extends View {
    private Paint mPaint;
    private Paint textPaint;
    private int viewWidth;
    private int viewHeight;
    private int contentWidth;
    private String color_outcircle = getResources().getColor(R.color.performance_text_select) + "";
    private String color_bg_outcircle = "#2690F8";
    private String color_bg_incircle = "#58ADE4";
    private String color_progress = "#87CEEB";
    private String color_smart_circle = "#C2B9B0";
    private String color_indicator_left = "#E1DCD6";
    private String color_indicator_right = "#F4EFE9";
    private RectF oval = new RectF();
    /**
     * Pointer position on a 0–100 scale that maps onto the 250° sweep. Only the animator callback
     * writes it, and the overshoot interpolator can push it briefly past the target.
     */
    private int progress = 0;
    private int maxvalue;
    private int outCircleWidth = 1;
    private int outCircleRadius = 0;
    private int inCircleRedius = 0;
    private int outAndInDistance = 0;
    private int inCircleWidth = 0;
    private int dialOutCircleDistance = 0;
    private int[] centerPoint = new int[2];
    private int dialCount = 0;
    private int dialPer = 0;
    private int dialLongLength = 0;
    private int dialShortLength = 0;
    private int dialRadius = 0;
    private int startAngle = 0;
    private int allAngle = 0;
    private int figureCount = 11;
    /**
     * Last target given to setProgress; the next animation starts from here rather than from the
     * value currently shown.
     */
    private int per;
    private int perOld;
    private int funnum;
    /**
     * The three text fields show "--" until set. An empty string hides that text, and a null one
     * makes the equals check in onDraw throw.
     */
    private String biaopanname = "--";
    private String danwei = "--";
    private String biaovalue = "--";
    private ValueAnimator progressAnimator;
    Context context;
    Typeface typeFace;

    /**
     * Only this constructor calls init; the other two chain into it, so the Paints exist however
     * the view is created.
     */
    public InstrumentViewTrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public InstrumentViewTrip(Context context) {
        this(context, null);
        this.context = context;
    }

    public InstrumentViewTrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height and mode are not used: the view is always measured as width × width, and
        // initValues must follow so the geometry matches the new size before any draw.
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
        initValues();//必须提前初始化
    }

    private void initValues() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The view is square, so both branches give the full width.
        contentWidth = viewWidth / 4 > viewHeight / 4 ? viewHeight : viewWidth;
        outCircleRadius = contentWidth / 3 - outCircleWidth;

        // For a width of 800: contentWidth 800, outCircleRadius 800/3−1 = 265, outAndInDistance
        // (int)(800/26.5) = 30, inCircleWidth 40.
        outAndInDistance = (int) (contentWidth / 26.5);
        inCircleWidth = contentWidth / 20;

        //表盘中心的x,y值
        centerPoint[0] = viewWidth / 4;
        // The dial is centred at a quarter of the width and height, for example (200,200) in an
        // 800 view, so it sits in the upper-left part of the view.
        centerPoint[1] = (viewHeight / 4);

        //内圆半径
        inCircleRedius = outCircleRadius - outAndInDistance - inCircleWidth;

        // Angles follow canvas convention (0° points right and angles grow clockwise), so the
        // sweep runs from lower-left at 145° through the top to 395°, which is 35° at lower-right,
        // leaving a gap at the bottom.
        startAngle = 145;
        allAngle = 250;

        dialOutCircleDistance = inCircleWidth;
        dialCount = 50;
        dialPer = 5;
        dialLongLength = (int) (inCircleWidth / 1.5);
        dialShortLength = (int) (dialLongLength / 1.8);
        // Continuing the 800 example: inCircleRedius 265−30−40 = 195, dialLongLength 26,
        // dialShortLength 14, and dialRadius 195−30 = 165.
        dialRadius = inCircleRedius - dialOutCircleDistance * 3 / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters because later shapes paint over earlier ones; the hub drawn inside
        // drawDynamic covers the base of the pointer.
        super.onDraw(canvas);
        drawBackGround(canvas);
        drawStatic(canvas);
        drawDynamic(canvas);
    }

    private void drawBackGround(Canvas canvas) {
        // The bitmap is scaled into the square around the inner circle, inset by 5px; with the
        // example values that square runs from 10 to 390 on both axes.
        Bitmap bitmapBack = BitmapFactory.decodeResource(getResources(), R.mipmap.dash_board_back);
        Rect src = new Rect(0, 0, bitmapBack.getWidth(), bitmapBack.getHeight());
        Rect dst = new Rect(centerPoint[0] - inCircleRedius + 5, centerPoint[1] - inCircleRedius + 5,
                centerPoint[0] + inCircleRedius - 5, centerPoint[1] + inCircleRedius - 5);
        canvas.drawBitmap(bitmapBack, src, dst, null);
    }

    private void drawStatic(Canvas canvas) {
        // The arc is drawn at dialRadius+8, which is 173 in the 800 example.
        drawCircleinsideRoune(startAngle, allAngle, inCircleWidth, dialRadius + 8, color_outcircle, canvas);
        // drawDial adds 60 back, so ticks start at dialRadius+10 (175) and reach inward. Ticks
        // keep the colour the arc call just set on mPaint.
        drawDial(startAngle, allAngle, dialCount, dialPer, dialLongLength, dialShortLength, dialRadius - 50, canvas);
        drawFigure(canvas, figureCount);
        drawDashName(canvas);
        drawUnit(canvas);
    }

    private void drawDashName(Canvas canvas) {
        mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        Paint.FontMetrics fmName = mPaint.getFontMetrics();
        // The name sits 7/20 of the outer radius below the centre, raised by three times the
        // font's bottom metric, which is about 92 px for a radius of 265.
        float baseline = (float) ((outCircleRadius / 20.0f) * 7 - 3 * fmName.bottom + centerPoint[1]);
        if (!biaopanname.equals("")) {

            canvas.drawText(biaopanname, centerPoint[0], baseline, mPaint);
        }
    }

    private void drawUnit(Canvas canvas) {
        mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        Paint.FontMetrics fmName = mPaint.getFontMetrics();
        float baseline = (float) ((outCircleRadius / 20.0f) * 8 - fmName.bottom + centerPoint[1]);
        if (!danwei.equals("")) {

            canvas.drawText(danwei, centerPoint[0], baseline, mPaint);
        }

    }

    public void setBiaoValue(String Value) {
        this.biaovalue = Value;
    }

    /**
     * Draws count labels spaced evenly over the sweep. funnum picks the formula for each number,
     * and the default gives 0, 10, …, 100 for 11 labels.
     */
    private void drawFigure(Canvas canvas, int count) {
        for (int i = 0; i < count; i++) {
            // 刻度数字的取值方式由 funnum 决定
            int num;
            switch (funnum) {
                case 1:
                    // Spreads 0..maxvalue over the labels; maxvalue 200 with 11 labels gives 0,
                    // 20, …, 200, truncated to int.
                    num = (int) (maxvalue / (count * 1.0f - 1) * i);
                    break;
                case 2:
                    num = i * 30 - 40;
                    break;
                case 3:
                    num = i * 2 - 10;
                    break;
                case 4:
                    num = i * 100 - 50;
                    break;
                case 5:
                    num = i * 25 - 128;
                    break;
                case 6:
                    num = i * 70 - 40;
                    break;
                case 7:
                    num = i * 20 - 100;
                    break;
                case 8:
                    num = i * 10 - 40;
                    break;
                default:
                    num = (int) (100 / (count * 1.0f - 1) * i);
                    break;
            }

            // For 11 labels the step is 250/10 = 25°, so label i sits at 145+25·i; this matches
            // every fifth tick.
            int angle = (int) (allAngle / ((count - 1) * 1.0f) * i) + startAngle;
            // Labels sit inside the ticks; in the 800 example the radius is 165−52+10 = 123.
            int countPoint[] = getPointFromAngleAndRadius(angle, dialRadius - dialLongLength * 2 + 10);


            mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
            mPaint.setColor(getResources().getColor(R.color.dy_black));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0.8f);
            mPaint.setTextAlign(Paint.Align.CENTER);

            canvas.save();//保存当前的画布状态,在Canvas的旋转、缩放、位移、裁剪之前调用save方法

            // Rotating by angle+90 about the label point turns the text along the tangent, so the
            // label at 270° (top) comes out upright.
            canvas.rotate(angle + 90, countPoint[0], countPoint[1]);
            canvas.drawText(num + "", countPoint[0], countPoint[1], mPaint);
            canvas.restore();//返回到上次save的时候

        }
    }

    /**
     * This takes effect only at the next redraw, for example one driven by the setProgress
     * animation.
     */
    public void setScaleCanvas(int maxvalue,int funnum) {
        this.maxvalue = maxvalue;
        this.funnum = funnum;
    }

    /**
     * 绘制表盘的刻度，每5格一条长刻度
     */
    private void drawDial(int startAngle, int allAngle, int count, int per, int longLenght, int shortLength, int radius, Canvas canvas) {
        // Because of the inclusive bound, count 50 yields 51 ticks, 5° apart, covering both ends
        // of the sweep.
        for (int i = 0; i <= count; i++) {
            int angle = (int) (allAngle / (count * 1.0f) * i) + startAngle;
            int dialLenght;
            // The literal 5 makes every fifth tick long, at 25° spacing, which lines up with the
            // 11 labels.
            if (i % 5 == 0) {
                dialLenght = longLenght;
            } else {
                dialLenght = shortLength;
            }
            drawSingleDial(angle, dialLenght, radius + 60, canvas);
        }
    }

    /**
     * 沿半径方向从 radius 向内画一条长度为 dialLength 的刻度线
     */
    private void drawSingleDial(int angle, int dialLength, int radius, Canvas canvas) {
        int[] startPoint = getPointFromAngleAndRadius(angle, radius);
        // The end point lies dialLength closer to the centre, so each tick points inward along the
        // radius.
        int[] endPoint = getPointFromAngleAndRadius(angle, radius - dialLength);
        mPaint.setStrokeWidth(3); //每条线的宽
        //画线！
        canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], mPaint);
    }

    private void drawDynamic(Canvas canvas) {
        drawIndicator(progress, canvas);
        drawCurrentProgressTv(progress, canvas);
    }

    /**
     * Prints the biaovalue string, not the progress number, so the caller must keep the text and
     * the pointer consistent.
     */
    private void drawCurrentProgressTv(int progress, Canvas canvas) {
        textPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_35sp));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth((float) 3);
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fmName = textPaint.getFontMetrics();
        textPaint.setColor(getResources().getColor(R.color.live_color3));
        // Placed 11/20 of the outer radius below the centre, then pushed further down by the 40dp
        // dimension in drawText.
        float baseline = (float) ((outCircleRadius / 20.0f) * 11 - 3 * fmName.bottom + centerPoint[1]);
        if (!biaovalue.equals("")) {
            textPaint.setTypeface(typeFace);
            canvas.drawText(biaovalue, centerPoint[0], baseline + getResources().getDimension(R.dimen.common_measure_40dp), textPaint);
        }
    }

    public void setName(String nameBiao) {
        this.biaopanname = nameBiao;
    }

    public void setDanWei(String nameDnwei) {
        this.danwei = nameDnwei;
    }

    public String getDanwei() {
        return danwei;
    }

    private void drawIndicator(int progress, Canvas canvas) {
        drawPointer(canvas);
        drawIndicatorBg(canvas);
    }

    private void drawPointer(Canvas canvas) {
        textPaint.setColor(getResources().getColor(R.color.baby_blue2));
        mPaint.setStyle(Paint.Style.STROKE);
        int strokeWidth = 4;
        mPaint.setStrokeWidth(strokeWidth);

        //画圆轮廓
        canvas.drawCircle((float) (centerPoint[0]), (float) (centerPoint[1]), (outCircleRadius / 3.0f / 3.0f), mPaint);

        //圆的外切矩形
        RectF rectF = new RectF(centerPoint[0] - (int) (outCircleRadius / 3.0f / 2.0f / 2.0f), centerPoint[1] - (int) (outCircleRadius / 3.0f / 2.0f / 2.0f),
                centerPoint[0] + (int) (outCircleRadius / 3.0f / 2.0f / 2.0f) - 50, centerPoint[1] + (int) (outCircleRadius / 3.0f / 2.0f / 2.0f));

        //画指针
        int indicatorAngle = startAngle + (int) (allAngle / 100.0f * progress);
        // progress 0 points at 145° and 100 at 395°, the two ends of the arc; 50 gives 145+125 =
        // 270, straight up. The tip lies at dialRadius−20, which is 145 in the 800 example.
        int[] indicatorPoint = getPointFromAngleAndRadius(indicatorAngle, dialRadius - 20);
        // The base corners sit 100° either side of the tip direction, at outCircleRadius/36 (7 px
        // for 265), which makes a thin, pointed needle.
        int[] indicatorLeftPoint = getPointFromAngleAndRadius(indicatorAngle - 100, (int) (outCircleRadius / 3.0f / 2.0f / 6.0f));
        int[] indicatorRightPoint = getPointFromAngleAndRadius(indicatorAngle + 100, (int) (outCircleRadius / 3.0f / 2.0f / 6.0f));
        Path path1 = new Path();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(getResources().getColor(R.color.dy_black));
        path1.moveTo(centerPoint[0], centerPoint[1]);
        path1.lineTo(indicatorPoint[0], indicatorPoint[1]);
        path1.lineTo(indicatorLeftPoint[0], indicatorLeftPoint[1]);
        path1.close();
        // The needle is two triangles sharing the centre-to-tip edge, one to each base corner,
        // both filled black.
        canvas.drawPath(path1, mPaint);

        mPaint.setColor(getResources().getColor(R.color.dy_black)); //右侧为黑色
        Path path2 = new Path();
        path2.moveTo(centerPoint[0], centerPoint[1]);
        path2.lineTo(indicatorPoint[0], indicatorPoint[1]);
        path2.lineTo(indicatorRightPoint[0], indicatorRightPoint[1]);
        path2.close();
        canvas.drawPath(path2, mPaint);
    }

    private void drawIndicatorBg(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.performance_text_un_select));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);
        // The hub radius is outCircleRadius/12−5, about 17 px in the example; it is drawn after
        // the needle so it covers the needle's base.
        canvas.drawCircle(centerPoint[0], centerPoint[1], outCircleRadius / 3.0f / 2.0f / 2.0f - 5, mPaint);
    }

    private void drawProgress(int progress, Canvas canvas) {
        // Turns progress into a sweep, for example 50 becomes (int)(250·0.5) = 125°.
        // drawCircleWithRound uses only the radius passed to it.
        int progressAngle = (int) (allAngle * (progress / 100.0f));
        drawCircleWithRound(startAngle, progressAngle, inCircleWidth, inCircleRedius, color_progress, canvas);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int per) {
        // The animation runs from the previous target to the new one. Cancelling the old animator
        // leaves one writer of progress at a time.
        perOld = this.per;
        this.per = per;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(perOld, per);
        progressAnimator = valueAnimator;
        // A 3000 ms run means a quick series of calls keeps restarting from the last target rather
        // than from the pointer's current position.
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new OvershootInterpolator());//动画回弹效果，会偏离终点一点儿，马上又会跳回去
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // Each frame stores the value and requests a redraw; onDraw reads progress
                // directly.
                progress = value;
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 以 radius - 5 为半径画一个完整的圆
     */
    private void drawCircleWithRound(int startAngle, int allAngle, int strokeWidth, int radius, String color, Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        canvas.drawCircle(centerPoint[0], centerPoint[1], radius - 5, mPaint);
    }

    private void drawCircleinsideRoune(int startAngle, int allAngle, int strokeWidth, int radius, String color, Canvas canvas) {
        oval.set(centerPoint[0] - radius, centerPoint[1] - radius,
                centerPoint[0] + radius, centerPoint[1] + radius);

        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setAntiAlias(true);
        // The literal 145/250 equal startAngle/allAngle, so the arc lines up with the ticks and
        // the pointer range.
        canvas.drawArc(oval, 145, 250, false, mPaint); //画一个外切矩形为正方形的弓形，拿到弓截面。
    }

    /**
     * 根据角度（度）和半径求出以表盘中心为圆心的点坐标
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius) {
        int[] point = new int[2];
        // Converts degrees to radians, then truncates to int; angle 180 with radius 100 about
        // (200,200) gives (100,200).
        point[0] = (int) (radius * Math.cos(angle * Math.PI / 180) + centerPoint[0]);
        point[1] = (int) (radius * Math.sin(angle * Math.PI / 180) + centerPoint[1]);
        return point;
    }
}
