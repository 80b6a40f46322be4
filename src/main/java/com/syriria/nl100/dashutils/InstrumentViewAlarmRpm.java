/*
 * A semicircular gauge view for an RPM-style reading. It draws a stretched background bitmap, an
 * arc that opens at the bottom, tick marks and rotated number labels, then a needle and a value
 * string on top. All sizes come from the screen width once, at construction and measure time.
 * setProgress animates the needle toward a 0–100 target, and each animation frame redraws the
 * whole view. Every draw step reconfigures the shared mPaint, so each step must set its own
 * colour, style and stroke before drawing.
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
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.R;
import com.syriria.nl100.utils.LogUtil;

public class InstrumentViewAlarmRpm extends View {
    /**
     * Holds the running needle animation so a new setProgress call can cancel it before starting
     * another.
     */
    private ValueAnimator progressAnimator;
    Context context;

    private String color_outcircle = String.valueOf(getResources().getColor(R.color.performance_text_select));
    private String color_bg_outcircle = "#2690F8";
    private String color_bg_incircle = "#58ADE4";
    private String color_progress = "#87CEEB";
    private String color_smart_circle = "#C2B9B0";
    private String color_indicator_left = "#E1DCD6";
    private String color_indicator_right = "#F4EFE9";

    private int viewWidth;
    private int viewHeight;
    private int contentWidth;

    private Paint mPaint;
    private RectF oval = new RectF();
    /**
     * Needle position in percent of the arc, written by each animation frame. With the overshoot
     * interpolator it can briefly pass the target, or go below 0 or above 100.
     */
    private int progress = 0;
    private Paint textPaint;

    private int outCircleWidth = 1;
    private int outCircleRadius = 0;
    private int inCircleRedius = 0;
    private int outAndInDistance = 0;
    private int inCircleWidth = 0;

    private int dialOutCircleDistance = 0;

    private int[] centerPoint = new int[2];

    /**
     * The arc begins at 145° and spans 250°, so it ends at 395° (35°). That leaves a 110° gap
     * centred on straight down, where the value text sits.
     */
    private int dialCount = 0;
    private int dialPer = 0;
    private int dialLongLength = 0;
    private int dialShortLength = 0;

    private int startAngle = 0;
    private int allAngle = 0;
    /**
     * Eleven labels match the eleven long ticks: 50 ticks in groups of 5, with both ends included.
     */
    private int figureCount = 11;

    private String biaopanname = "x100";
    private String danwei = "--";

    private int per;
    /**
     * The last two requested targets. An animation runs from the previous target, not from the
     * value currently shown mid-animation.
     */
    private int perOld;

    /**
     * Tick index from which the alternate tick colour is chosen in drawDial. It can be changed at
     * runtime with setMidPan.
     */
    private int midPan = 50;

    private int screenWidth = 0;

    private int maxvalue;
    /**
     * Selects the label scheme in drawFigure. Only scheme 1 reads maxvalue.
     */
    private int funnum;
    private String biaovalue = "0";


    public InstrumentViewAlarmRpm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Only this constructor runs init, and the other two chain into it. context must be
        // assigned before init, because init reads resources through it.
        init();
    }

    public InstrumentViewAlarmRpm(Context context) {
        this(context, null);
        this.context = context;
    }

    public InstrumentViewAlarmRpm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    Typeface typeFace ;
    private void init() {
        WindowManager wm = (WindowManager) FlApplication.sInstance.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The usable width is computed once, from the display width minus a 20dp margin, and is
        // not re-read later, for example on rotation.
        screenWidth = (int) (width - context.getResources().getDimension(R.dimen.common_measure_20dp)) ;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always a square of half the usable screen width, whatever measure specs the
        // parent passes in.
        initValues(screenWidth/2);
        setMeasuredDimension(MeasureSpec.getSize(screenWidth/2),
                MeasureSpec.getSize(screenWidth/2));
    }

    private void initValues(int width) {

        viewWidth = width;
        viewHeight = width;
        contentWidth = width;

        outCircleRadius = width / 2;
        // Example with width 500: outCircleRadius 250, outAndInDistance (int)(500/26.5) = 18, and
        // inCircleRedius 250 − 18 − 8 = 224, around centre (250,250).
        outAndInDistance = (int) (width / 26.5);
        inCircleWidth = 8;

        centerPoint[0] = width / 2;
        centerPoint[1] = width / 2;

        inCircleRedius = outCircleRadius - outAndInDistance - inCircleWidth;

        startAngle = 145;
        allAngle = 250;

        dialOutCircleDistance = 8;

        dialCount = 50;
        dialPer = 5;
        dialLongLength = 25;
        dialShortLength = 15;


        LogUtil.dt("dong","outAndInDistance: " + outAndInDistance + " inCircleWidth:" + inCircleWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order is back to front: the background, then the fixed arc, ticks and labels, then the
        // needle and value text last, so they stay on top.
        drawBackGround(canvas);
        drawStatic(canvas);
        drawDynamic(canvas);
    }

    private void drawBackGround(Canvas canvas) {
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dash_board_back);
        Rect mSrcRect, mDestRect;

        mSrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // The bitmap is stretched to a viewWidth square, whatever its own aspect ratio.
        mDestRect = new Rect(0, 0, viewWidth, viewWidth);

        //图片填充
        canvas.drawBitmap(mBitmap, mSrcRect, mDestRect, null);

    }

    private void drawStatic(Canvas canvas) {
        drawCircleinsideRoune(startAngle, allAngle, inCircleWidth, inCircleRedius, color_outcircle, canvas);

        //刻度线
        drawDial(startAngle, allAngle, dialCount, dialPer, dialLongLength, dialShortLength, inCircleRedius - inCircleWidth, canvas);
        drawFigure(canvas, figureCount);
    }

    //表盘名称
    private void drawDashName(Canvas canvas) {
        mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.bottom * 3;
        float distanc = outCircleRadius / 20f * 7 -top + centerPoint[1];
        if (!biaopanname.equals("")) {
            canvas.drawText(biaopanname, (float) (centerPoint[0]), distanc, mPaint);
        }
    }

    //绘制单位
    private void drawUnit(Canvas canvas) {
        mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float bottom = fontMetrics.bottom;
        float distanc = outCircleRadius / 20f * 8 -  bottom + centerPoint[1];
        if (!danwei.equals("")) {
            canvas.drawText(danwei, (float) (centerPoint[0]), distanc, mPaint);
        }
    }

    public void setBiaoValue(String value) {
        biaovalue = value;
    }

    private void drawFigure(Canvas canvas, int count) {
        int value1;
        for (int i = 0; i < count; i++) {
            if (funnum == 1) {
                // Scheme 1 spreads 0..maxvalue evenly over the labels. With maxvalue 8000 and 11
                // labels, label 3 reads (int)(800·3) = 2400. The other schemes are fixed linear
                // ranges; for example, scheme 2 gives −40, −10, … 260. Any unknown scheme gives 0,
                // 10, … 100.
                value1 = (int) (maxvalue / ((count * 1.0f) - 1) * i);
            } else if (funnum == 2) {
                value1 = i * 30 - 40;
            } else if (funnum == 3) {
                value1 = i * 2 - 10;
            } else if (funnum == 4) {
                value1 = i * 100 - 50;
            } else if (funnum == 5) {
                value1 = i * 25 - 128;
            } else if (funnum == 6) {
                value1 = i * 70 - 40;
            } else if (funnum == 7) {
                value1 = i * 20 - 100;
            } else if (funnum == 8) {
                value1 = i * 10 - 40;
            } else {
                value1 = (int) ((100 / (count * 1.0F - 1) * i));
            }
            // Labels step 25° apart (250/10). Label 3 sits at 145 + 75 = 220°, on a radius 70 px
            // inside the arc (224 − 50 − 20 = 154 in the example).
            int figureAngle = (int) (allAngle / ((count - 1) * 1.0f) * i) + startAngle;
            int[] valuePoint = getPointFromAngleAndRadius(figureAngle, inCircleRedius - dialLongLength * 2 - 20);
            mPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_22sp));
            mPaint.setColor(getResources().getColor(R.color.dy_black));
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0.8f);
            mPaint.setTextAlign(Paint.Align.CENTER);

            canvas.save();
            // Rotating by angle + 90 about the label's anchor lays the text baseline along the
            // tangent, with the top of the digits facing outward. save and restore keep the
            // rotation from reaching later draws.
            canvas.rotate(figureAngle + 90,
                    valuePoint[0],
                    valuePoint[1]);
            canvas.drawText(value1 + "", valuePoint[0], valuePoint[1], mPaint);
            canvas.restore();
        }
    }

    public void setScaleCanvas(int value, int fun) {
        maxvalue = value;
        funnum = fun;
    }

    private void drawDial(int startAngle, int allAngle, int dialCount, int spaceAngle, int dialLongLength, int dialShortLength, int startLength, Canvas canvas) {
        int cursorAngle = 0;
        for (int i = 0; i <= dialCount; i++) {
            // Ticks are 5° apart (250/50). Every fifth one is long, giving 11 long ticks that line
            // up with the labels.
            cursorAngle = (int) (allAngle / ((dialCount) * 1.0f) * i);
            cursorAngle += startAngle;
            int dialLength = dialShortLength;
            if (i % 5 == 0) {
                dialLength = dialLongLength;
            }
            drawSingleDial(cursorAngle, dialLength, startLength, canvas);
            // The colour is set after the tick is drawn, so the colour chosen at index i is the
            // one tick i+1 uses. The first tick uses whatever colour mPaint still holds from the
            // previous draw step.
            if (i >= midPan){
                mPaint.setColor(getResources().getColor(R.color.live_color9));
            }else {
                mPaint.setColor(getResources().getColor(R.color.performance_text_select));

            }
        }
    }

    public void setMidPan(int midPan) {
        this.midPan = midPan;
        // Redraws straight away so the tick colours update.
        invalidate();
    }

    private void drawSingleDial(int cursorAngle, int dialLongLength, int startLength, Canvas canvas) {

        int[] startPoint = getPointFromAngleAndRadius(cursorAngle, startLength);
        // Subtracting the length from the start radius makes each tick point inward, toward the
        // centre.
        int[] endPoint = getPointFromAngleAndRadius(cursorAngle, startLength - dialLongLength);
        mPaint.setStrokeWidth(3);
        canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], mPaint);

    }

    private void drawDynamic(Canvas canvas) {
        drawIndicator(progress, canvas);
        drawCurrentProgressTv(progress, canvas);
    }

    private void drawCurrentProgressTv(int valve, Canvas canvas) {
        textPaint.setTextSize(getResources().getDimension(R.dimen.common_measure_35sp));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(3);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.getFontMetrics();
        textPaint.setColor(getResources().getColor(R.color.live_color3));
        // The baseline sits near the bottom of the inner circle, inside the arc's open gap at the
        // bottom, then is shifted 20 px up and 20 px left.
        float value = (centerPoint[1] + inCircleRedius );
        if (!biaovalue.equals("")) {
            textPaint.setTypeface(typeFace);
            canvas.drawText(biaovalue, (float) (centerPoint[0])-20, value-20, textPaint);
        }
    }

    public void setName(String name) {
        biaopanname = name;
    }

    public void setDanWei(String name) {
        danwei = name;
    }

    public String getDanwei() {
        return danwei;
    }

    private void drawIndicator(int valve, Canvas canvas) {
        drawPointer(canvas);
    }

    private void drawPointer(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.baby_blue2));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        canvas.drawCircle(centerPoint[0], centerPoint[1], inCircleRedius / 6f, mPaint);
        RectF oval = new RectF(centerPoint[0] - (outCircleRadius / 3 / 2 / 2), centerPoint[1] - (outCircleRadius / 3 / 2 / 2),
                centerPoint[0] + (outCircleRadius / 3 / 2 / 2) - 50, centerPoint[1] + (outCircleRadius / 3 / 2 / 2));

        // progress is a percentage of the 250° sweep. For example, 40 gives 100 + 145 = 245°.
        int pointStartAngle = (int) (allAngle / 100f * progress) + startAngle;
        int[] pointCenterPoint = getPointFromAngleAndRadius(pointStartAngle, inCircleRedius);
        // The base corners lie ±100° from the tip's angle on a small radius: 250/3/2/2/3 = 6 px
        // with integer division in the example. This gives a slim needle that reaches back
        // slightly past the hub.
        int[] pointLFPoint = getPointFromAngleAndRadius(pointStartAngle - 100, (outCircleRadius / 3 / 2 / 2 / 3));
        int[] pointRTPoint = getPointFromAngleAndRadius(pointStartAngle + 100, (outCircleRadius / 3 / 2 / 2 / 3));

        Path mPath = new Path();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);//选择空心或者实心
        mPaint.setColor(getResources().getColor(R.color.dy_black));
        // The needle is drawn as two triangles that share the centre-to-tip edge, one on each
        // side, filled black.
        mPath.moveTo(centerPoint[0], centerPoint[1]);
        mPath.lineTo(pointCenterPoint[0], pointCenterPoint[1]);
        mPath.lineTo(pointLFPoint[0], pointLFPoint[1]);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        //创建每一个单独等腰三角形
        mPaint.setColor(getResources().getColor(R.color.dy_black));
        mPath.reset();
        mPath.moveTo(centerPoint[0], centerPoint[1]);
        mPath.lineTo(pointCenterPoint[0], pointCenterPoint[1]);
        mPath.lineTo(pointRTPoint[0], pointRTPoint[1]);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

    }

    private void drawIndicatorBg(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.dy_white));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);
        canvas.drawCircle(centerPoint[0], centerPoint[1], outCircleRadius / 3f / 2f / 2f - 5, mPaint);
    }

    private void drawProgress(int progress, Canvas canvas) {
        int progressAngle = (int) (allAngle * (progress / 100f));
        drawCircleWithRound(startAngle, progressAngle, inCircleWidth, inCircleRedius, color_progress, canvas);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        perOld = per;
        per = progress;
        // Cancelling first stops an older animator from writing progress at the same time as the
        // new one.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(perOld, per);
        progressAnimator = valueAnimator;
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value and requests a redraw, so onDraw reads the
                // latest progress.
                InstrumentViewAlarmRpm.this.progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    private void drawCircleWithRound(int startAngle, int angle, int circleWidth, int circleRadius, String draw_color, Canvas canvas) {

        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        canvas.drawCircle(centerPoint[0], centerPoint[1], circleRadius - 5, mPaint);

    }

    private void drawCircleinsideRoune(int startAngle, int angle, int circleWidth, int circleRadius, String draw_color, Canvas canvas) {

        oval.set(centerPoint[0] - circleRadius, centerPoint[1] - circleRadius,
                centerPoint[0] + circleRadius, centerPoint[1] + circleRadius);
        mPaint.setColor(getResources().getColor(R.color.performance_text_select));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(circleWidth);
        mPaint.setAntiAlias(true);
        canvas.drawArc(oval, startAngle, angle, false, mPaint);

    }

    /**
     * Converts a polar position to view pixels, with the angle in degrees. Because canvas y grows
     * downward, angles run clockwise from the +x axis, the same convention drawArc uses, so ticks,
     * labels and needle line up with the arc. For example, angle 90 at radius 100 gives (cx, cy +
     * 100), straight below the centre. Results are truncated to int.
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius) {
        int[] point = new int[2];
        double hude = angle * Math.PI / 180;
        point[0] = (int) (radius * Math.cos(hude) + centerPoint[0]);
        point[1] = (int) (radius * Math.sin(hude) + centerPoint[1]);
        return point;
    }

}
