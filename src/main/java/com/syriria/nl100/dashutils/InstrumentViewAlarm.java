/*
 * Draws a dashboard gauge as a custom view: a 250° scale arc with 51 ticks and 11 numeric labels,
 * a two-tone needle with a hub, and a value string, all over a bitmap face. onMeasure forces a
 * square size and calls initValues, which derives the radii and lengths from the width. onDraw
 * then paints the background, the static scale and the needle in that order, so later layers cover
 * earlier ones. setProgress animates the needle by updating progress and invalidating on each
 * frame. setScaleCanvas, setMidPan and setBiaoValue change the labels, tick colours and value
 * text. One Paint is shared, and most draw steps reset its colour, style and width before use, so
 * the order of calls matters.
 */
package com.syriria.nl100.dashutils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.syriria.nl100.R;

/**
 * 描述 ：仪表盘view
 */

public class InstrumentViewAlarm extends View {

    private Paint mPaint;
    private int viewHeight;
    private int viewWidth;
    private int contentWidth;
    /**
     * Target of the previous setProgress call, used as the starting value of the next animation.
     */
    private int perOld;
    /**
     * Target of the latest setProgress call; progress holds the animated value that is actually
     * drawn.
     */
    private int per;

    private String color_outcircle = "#47C0ED";
    private String color_bg_outcircle = "#2690F8";
    private String color_bg_incircle = "#58ADE4";
    private String color_progress = "#87CEEB";
    private String color_smart_circle = "#C2B9B0";
    private String color_indicator_left = "#E1DCD6";
    private String color_indicator_right = "#F4EFE9";

    /**
     * Reused bounds for the scale arc, refilled on each draw.
     */
    private RectF oval = new RectF();
    /**
     * Needle position on a 0–100 scale, written by the animator; the overshoot can briefly carry
     * it past the target.
     */
    private int progress = 0;
    private int outCircleWidth = 1;
    private int outCircleRadius = 0;
    private int inCircleRedius = 0;
    private int outAndInDistance = 0;
    private int inCircleWidth = 0;
    private int dialOutCircleDistance = 0;
    /**
     * Gauge centre as x, y; initValues places it at a quarter of the view's width and height.
     */
    private int[] centerPoint = new int[2];

    // 刻度
    private int dialCount = 0;
    private int dialPer = 0;
    private int dialLongLength = 0;
    private int dialShortLength = 0;
    private int dialRadius = 0;

    private int startAngle = 0;
    private int allAngle = 0;
    /**
     * Top label value, read only when funnum is 1.
     */
    private int maxvalue;
    /**
     * Picks the label scheme in drawFigure: 1 spreads 0 to maxvalue, 2 to 8 use a fixed step and
     * offset, and any other value gives 0 to 100.
     */
    private int funnum;

    private int figureCount=11 ;
    private String biaopanname="--";
    private String danwei="--";
    /**
     * Tick index (0 to 50) at or after which drawDial picks red; see drawDial for when that colour
     * takes effect.
     */
    private int midPan=50;

    private Paint textPaint;
    Typeface typeFace;

    public InstrumentViewAlarm(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        this.context=context;
    }
    private ValueAnimator progressAnimator;
    Context context;
    public InstrumentViewAlarm(Context context) {
        this(context,null);
        this.context=context;
    }

    public InstrumentViewAlarm(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        this.context=context;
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
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
        initValues();
    }

    private void initValues() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // For the square from onMeasure both quarters are equal, so the test is false and
        // contentWidth is the width. Example: width 600 gives contentWidth 600, outCircleRadius
        // 199, outAndInDistance 22, inCircleWidth 30, inCircleRedius 147 and centre (150, 150).
        contentWidth = viewWidth / 4 > viewHeight / 4 ? viewHeight : viewWidth;
        outCircleRadius = (contentWidth / 3) - outCircleWidth;
        outAndInDistance = (int) (contentWidth / 26.5);
        inCircleWidth = (int) (contentWidth / 20);
        centerPoint[0] = viewWidth / 4;
        centerPoint[1] = viewHeight / 4;
        inCircleRedius = outCircleRadius - outAndInDistance - inCircleWidth;

        // Canvas angles start at three o'clock and grow clockwise because y points down. The scale
        // starts at 145° (lower left) and sweeps 250° to 395°, which is 35° (lower right), leaving
        // a 110° gap at the bottom.
        startAngle = 145;
        allAngle =250;

        dialOutCircleDistance = (int) (inCircleWidth /1.0);
        // 50 intervals give 51 ticks, 5° apart over the 250° sweep.
        dialCount = 50;
        dialPer = 5;
        // With inCircleWidth 30, long ticks are 20 px, short ticks 11 px, and dialRadius is 147 −
        // 22 = 125.
        dialLongLength = (int) (inCircleWidth / 1.5);
        dialShortLength = (int) (dialLongLength / 1.8);
        dialRadius = inCircleRedius - inCircleWidth * 3 / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBackGround(canvas);
        drawStatic(canvas);
        drawDynamic(canvas);

    }

    private void drawBackGround(Canvas canvas) {
        // The bitmap is scaled into a square inset 5 px inside the inner radius; with the example
        // geometry that is (8, 8) to (292, 292).
        Bitmap bitmapB = BitmapFactory.decodeResource(getResources(),R.mipmap.dash_board_back);
        canvas.drawBitmap(bitmapB,new Rect(0,0,bitmapB.getWidth(),bitmapB.getHeight()),new Rect(centerPoint[0]-inCircleRedius+5,centerPoint[1]-inCircleRedius+5,centerPoint[0]+inCircleRedius-5,centerPoint[1]+inCircleRedius-5),null);
    }

    private void drawStatic(Canvas canvas) {
        // Arc at dialRadius + 8 (133 in the example). drawDial receives dialRadius − 50 and adds
        // 60 back, so ticks start at dialRadius + 10 and run inward.
        drawCircleinsideRoune(startAngle, allAngle, inCircleWidth,dialRadius + 8, color_outcircle, canvas);
        drawDial(startAngle, allAngle, dialCount, dialPer, dialLongLength, dialShortLength, dialRadius - 50, canvas);
        drawFigure(canvas, figureCount);
    }

    private void drawDashName(Canvas canvas) {
        mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#46BFE5"));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Baseline sits 7/20 of the outer radius below the centre, raised by three times the
        // font's bottom descent.
        float y = outCircleRadius/20F*7-(fm.bottom) * 3 +centerPoint[1];
        if (!biaopanname.equals("")){
            canvas.drawText(biaopanname,centerPoint[0],y,mPaint);
        }
    }

    private void drawUnit(Canvas canvas) {
        mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.parseColor("#46BFE5"));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Baseline sits 8/20 of the outer radius below the centre, raised by one descent.
        float y = outCircleRadius/20F*8-fm.bottom+centerPoint[1];
        if (!danwei.equals("")){
            canvas.drawText(danwei,centerPoint[0],y,mPaint);
        }
    }

    String biaovalue="0";

    /**
     * No invalidate here, so the new text appears at the next redraw, such as those driven by
     * setProgress.
     */
    public void setBiaoValue(String data){

        this.biaovalue = data;

    }

    /**
     * Unlike the text setters, this requests a redraw at once.
     */
    public void setMidPan(int data){
        this.midPan = data;
        invalidate();
    }

    private void drawFigure(Canvas canvas, int figureCount) {

        for (int i = 0; i < figureCount; i++) {

            int degree = 0;
            if (funnum == 1) {
                // Scheme 1 splits maxvalue into figureCount − 1 equal steps and truncates each
                // label: maxvalue 200 gives 0, 20, …, 200.
                degree = (int) ((maxvalue / (figureCount * 1.0f - 1))*i);
            } else if (funnum == 2) {
                // The fixed schemes give step × i + offset; here i from 0 to 10 yields −40 to 260.
                degree = i * 30 - 40;
            } else if (funnum == 3) {
                degree = i * 2 - 10;
            } else if (funnum == 4) {
                degree = i * 100 - 50;
            }else if (funnum == 5) {
                degree = i * 25 - 128;
            } else if (funnum == 6) {
                degree = i * 70 - 40;
            } else if (funnum == 7) {
                degree = i * 20 - 100;
            } else if (funnum == 8) {
                degree = i * 10 - 40;
            }else {
                degree = (int) ((100f / (figureCount * 1.0f - 1))*i);
            }

            // Labels are spread evenly over the sweep, 25° apart for 11 labels, so label 4 sits at
            // 100 + 145 = 245°.
            int textAngle = (int) (allAngle / ((figureCount - 1) * 1.0f) * i) + startAngle;
            // Radius dialRadius − 2 × dialLongLength + 10 keeps the text inside the ticks: 95 in
            // the example.
            int[] textPoint = getPointFromAngleAndRadius(textAngle, dialRadius - dialLongLength * 2+10);
            mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
            mPaint.setColor(getResources().getColor(R.color.dy_black));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0.8f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.save();
            // Rotating by angle + 90 turns the baseline tangent to the arc, with the top of the
            // text facing outward. restore undoes this before the next label.
            canvas.rotate(textAngle+90,textPoint[0], textPoint[1]);
            canvas.drawText((degree) + "", textPoint[0], textPoint[1], mPaint);
            canvas.restore();
        }
    }

    /**
     * Takes effect at the next redraw, since nothing is invalidated here.
     */
    public void setScaleCanvas(int maxvalue, int funnum) {
        this.maxvalue = maxvalue;
        this.funnum = funnum;
    }

    private void drawDial(int startAngle, int allAngle, int dialCount, int longScalePerShortScale, int longLength, int shortLength, int radius, Canvas canvas) {
        for (int i = 0; i <= dialCount; i++) {
            int dialAngle = (int) (allAngle / (dialCount * 1.0f) * i) + startAngle;
            int currentDialLength = i % 5 == 0 ? longLength : shortLength;
            drawSingleDial(dialAngle, currentDialLength, radius+60, canvas);

            // The colour is chosen after the tick is drawn, so it applies from the next tick on;
            // tick 0 uses the colour left by the arc drawn just before.
            if (i>=midPan){
                mPaint.setColor(Color.RED);
            }else {
                mPaint.setColor(Color.parseColor("#47C0ED"));
            }

        }
    }

    private void drawSingleDial(int angle, int length, int radius, Canvas canvas) {
        // The line runs from radius inward by length along one angle, so every tick points at the
        // centre.
        int[] startPoint = getPointFromAngleAndRadius(angle, radius);
        int[] stopPoint = getPointFromAngleAndRadius(angle, radius - length);
        mPaint.setStrokeWidth(3);
        canvas.drawLine(startPoint[0], startPoint[1], stopPoint[0], stopPoint[1], mPaint);
    }

    private void drawDynamic(Canvas canvas) {
        drawIndicator(progress, canvas);
        drawCurrentProgressTv(progress, canvas);
    }

    /**
     * The text drawn is biaovalue, in amber, 11/20 of the outer radius below the centre, less
     * three descents, plus a 40dp dimension offset.
     */
    private void drawCurrentProgressTv(int currentProgress, Canvas canvas) {

        textPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_35sp));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(3);
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        textPaint.setColor(Color.parseColor("#F6C755"));
        float y = outCircleRadius/20F*11-(fm.bottom) * 3 +centerPoint[1];
        if (!biaovalue.equals("")){
            textPaint.setTypeface(typeFace);
            canvas.drawText(biaovalue,centerPoint[0],y+getResources().getDimension(R.dimen.common_measure_40dp),textPaint);
        }
    }

    public void setName(String name){
        this.biaopanname=name;
    }

    public void setDanWei(String danwei){
        this.danwei=danwei;
    }

    public String getDanwei(){
        return this.danwei;
    }

    private void drawIndicator(int currentProgress, Canvas canvas) {
        drawPointer(canvas);
        drawIndicatorBg(canvas);
    }

    private void drawPointer(Canvas canvas) {

        mPaint.setColor(Color.parseColor("#FFB7DAED"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        // Ring of radius outCircleRadius / 9 around the hub, 22 px in the example.
        canvas.drawCircle(centerPoint[0], centerPoint[1], (outCircleRadius / 3f) / 3f, mPaint);

        RectF rect = new RectF(centerPoint[0] - (int) ((outCircleRadius / 3f) / 2 / 2), centerPoint[1] - (int) ((outCircleRadius / 3f) / 2 / 2),
                centerPoint[0] + (int) ((outCircleRadius / 3f) / 2 / 2)-50, centerPoint[1] + (int) ((outCircleRadius / 3f) / 2 / 2));

        // Maps progress 0–100 linearly onto the sweep at 2.5° per unit, so progress 40 points at
        // 245°.
        int indicatorAngle = (int) (((allAngle / 100f) * progress)) + startAngle;

        int[] indicatorPointerShort = getPointFromAngleAndRadius(indicatorAngle, dialRadius-20);
        // The base corners lie 100° either side of the needle angle at outCircleRadius / 36 (5 px
        // in the example), which keeps the needle thin.
        int[] indicatorPointerLeft = getPointFromAngleAndRadius(indicatorAngle - 100, (int) (((outCircleRadius / 3f) / 2 / 6)));
        int[] indicatorPointerRight = getPointFromAngleAndRadius(indicatorAngle + 100, (int) (((outCircleRadius / 3f) / 2 / 6)));


        // Two triangles share the centre-to-tip edge, the left one black and the right one white,
        // so the needle reads as two-toned.
        Path pointerPath = new Path();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(getResources().getColor(R.color.dy_black));
        pointerPath.moveTo(centerPoint[0], centerPoint[1]);
        pointerPath.lineTo(indicatorPointerShort[0], indicatorPointerShort[1]);
        pointerPath.lineTo(indicatorPointerLeft[0], indicatorPointerLeft[1]);
        pointerPath.close();
        canvas.drawPath(pointerPath, mPaint);

        mPaint.setColor(Color.parseColor("#ffffff"));
        pointerPath.reset();
        pointerPath.moveTo(centerPoint[0], centerPoint[1]);
        pointerPath.lineTo(indicatorPointerShort[0], indicatorPointerShort[1]);
        pointerPath.lineTo(indicatorPointerRight[0], indicatorPointerRight[1]);
        pointerPath.close();
        canvas.drawPath(pointerPath, mPaint);


    }

    private void drawIndicatorBg(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);
        // Filled white hub of radius outCircleRadius / 12 − 5 (about 11.6 px in the example),
        // drawn after the needle so it hides the needle's base.
        canvas.drawCircle(centerPoint[0], centerPoint[1], ((outCircleRadius / 3f) / 2 / 2)-5, mPaint);

    }

    private void drawProgress(int currentProgress, Canvas canvas) {
        // Converts 0–100 progress to sweep degrees, e.g. 40 becomes 100°.
        int currentAngle = (int) (allAngle * (currentProgress / 100f));
        drawCircleWithRound(startAngle, currentAngle, inCircleWidth, inCircleRedius, color_progress, canvas);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int per) {
        // perOld takes the previous target rather than the on-screen progress, so the animation
        // starts from where the last call aimed.
        perOld = this.per;
        this.per = per;
        // Cancelling the earlier animator keeps its listener from writing progress alongside the
        // new one.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator progressAnim = ValueAnimator.ofInt(perOld,per);
        progressAnimator = progressAnim;
        progressAnim.setDuration(1000);
        // The overshoot lets progress pass the target briefly and then settle back within the 1000
        // ms.
        progressAnim.setInterpolator(new OvershootInterpolator());
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame copies the animated int into progress and redraws; onDraw reads it
                // through drawDynamic.
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnim.start();
    }

    /**
     * 以中心点画一个整圆，只用到半径
     */
    private void drawCircleWithRound(int startAngle, int allAngle, int lineWidth, int radius, String color, Canvas canvas) {
        // Draws a thin full ring 5 px inside the given radius in the scale colour.
        mPaint.setColor(Color.parseColor("#47C0ED"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        canvas.drawCircle(centerPoint[0],centerPoint[1], radius-5, mPaint);

    }

    private void drawCircleinsideRoune(int startAngle, int allAngle, int lineWidth, int radius, String color, Canvas canvas) {
        oval.set(centerPoint[0] - radius, centerPoint[1] - radius, centerPoint[0] + radius,
                centerPoint[1] + radius);
        mPaint.setColor(Color.parseColor("#47C0ED"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setAntiAlias(true);
        // The literal 145° start and 250° sweep equal startAngle and allAngle from initValues;
        // false leaves the arc open, with no lines to the centre.
        canvas.drawArc(oval, 145, 250, false, mPaint);

    }

    private int[] getPointFromAngleAndRadius(int angle, int radius) {
        // Converts degrees to radians, then polar to screen coordinates around centerPoint, and
        // casts truncate. Example: angle 180 at radius 125 from (150, 150) gives (25, 150).
        double arcAngle = angle * Math.PI / 180;
        int x =(int) (centerPoint[0] + radius * Math.cos(arcAngle));
        int y = (int) (centerPoint[1] + radius * Math.sin(arcAngle));
        return new int[]{x, y};
    }

}
