/*
 * Draws a gauge from four layers: a dial bitmap, tick labels bent along an arc, a red triangular
 * needle, and the current value with a unit under it. Angles are in degrees clockwise from the
 * positive x axis, as on Canvas, and the scale starts at 150 and sweeps 240. onMeasure forces a
 * square size and computes the radius, center and rectangles that onDraw depends on. setMinAndMax
 * rebuilds the labels, setLevel rescales stroke width and tick lengths, and setVelocity moves the
 * needle; each of these requests a redraw.
 */
package com.syriria.nl100.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syriria.nl100.R;

/**
 * 速度表
 */
public class ChartView extends View {

    /**
     * A single paint shared by every drawing step. onDraw resets its style, color and size before
     * each step.
     */
    private Paint mPaint;
    //画笔的粗细等级
    private int mLevel = 7;
    /**
     * 圆弧属性
     *
     * @mRadius 半径
     * @mStartAngele 圆弧起始位置 角度
     * @mSweepAngele 圆弧扫过的角度
     * @mStrokeWidth 画笔的粗细
     * @mPadding 所有方向的padding
     */
    private int mRadius, mStartAngle = 150, mSweepAngle = 240, mStrokeWidth, mPadding;
    /**
     * 圆弧最小数值
     */
    private int mMin = 0;
    /**
     * 圆弧最大数值
     */
    private int mMax = 180;
    /**
     * 圆弧中刻度的数量
     */
    private int mSection = 8;
    /**
     * 圆弧中小刻度的数量
     */
    private int mPortion = 2;
    /**
     * 刻度上的文字
     */
    private String mTexts[];
    /**
     * 单位文字
     */
    private String mUnitText = "km/h";
    /**
     * 速度
     */
    private float mVelocity = 0;
    /**
     * 画布的中心点 x
     */
    private float mCenterX;
    /**
     * 画布的中心点 Y
     */
    private float mCenterY;
    /**
     * 刻度线长度
     */
    private int mLength1, mLength2;
    private Path mPath;
    /**
     * Rectangles filled in onMeasure. mRectCalibrationArc guides the tick labels, and mRectText is
     * reused to hold measured text bounds.
     */
    private RectF mRectFArc, mRectFInnerArc, mRectCalibrationArc;
    private Rect mRectText, mRectBitmap;
    private Bitmap mBm;

    /**
     * Distance from the center to the needle tip, set in onMeasure as mRadius - 50 px.
     */
    private int mPLRadius;//刻度板中心点
    private int mPSRadius;//圆点半径

    /**
     * 设置最小、最大数值和刻度数量
     *
     * @param min
     * @param max
     */
    public void setMinAndMax(int min, int max) {
        mMin = min;
        mMax = max;
        setCalibration();
        // postInvalidate can be called from any thread, not just the UI thread.
        postInvalidate();
    }

    //根据最大最小值设置刻度
    private void setCalibration() {
        // One label per division boundary, so 8 sections give 9 labels, with the first at mMin and
        // the last at mMax.
        mTexts = new String[mSection + 1];
        for (int i = 0; i < mTexts.length; i++) {
            // Each label is rounded down to an integer. With 0..160 and 8 sections the labels are
            // 0, 20, ..., 160.
            mTexts[i] = String.valueOf(mMin + (mMax - mMin) * i / mSection);
        }
    }

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sizes scale with mLevel and are truncated before dp conversion. At level 7, 2.1 becomes
        // 2 dp for the stroke, the long tick adds 5 dp (5.6 truncated) and the short tick adds 2
        // more (2.8 truncated).
        mStrokeWidth = dp2px((int) (mLevel * 3 / 10.0));
        mLength1 = mStrokeWidth + dp2px((int) (mLevel * 8 / 10.0));
        mLength2 = mLength1 + dp2px((int) (mLevel * 4 / 10.0));// 圆弧内小刻度的长度

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//小刻度
        mPath = new Path();

        mRectFArc = new RectF();
        mRectBitmap = new Rect();
        mRectFInnerArc = new RectF();
        mRectCalibrationArc = new RectF();
        mRectText = new Rect();
        setCalibration();
        // Default dial image; setBitmapRes replaces it and the change shows at the next draw.
        mBm = BitmapFactory.decodeResource(getResources(), R.mipmap.live_dashboard);
    }

    public void setBitmapRes(int resId) {
        mBm = BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * 设置画笔粗细比率
     */
    public void setLevel(int level) {
        mLevel = level;
        mStrokeWidth = dp2px((int) (mLevel * 3 / 10.0));
        mLength1 = mStrokeWidth + dp2px((int) (mLevel * 8 / 10.0));
        mLength2 = mLength1 + dp2px((int) (mLevel * 4 / 10.0));// 圆弧内小刻度的长度
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The largest padding is applied to all four sides, so the square gauge stays centered.
        mPadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));

        setPadding(mPadding, mPadding, mPadding, mPadding);

        /**
         * 宽高给一个固定值
         */
        int width = resolveSize(dp2px(260), widthMeasureSpec);
        // Half of the width left after padding and one stroke on each side. For example, width 700
        // px, no padding and stroke 6 give (700 - 12) / 2 = 344.
        mRadius = (width - mPadding * 2 - mStrokeWidth * 2) / 2;//圆弧的半径
        // Height is set to the width, so the height spec has no effect.
        setMeasuredDimension(width, width);
        this.mCenterX = this.mCenterY = getMeasuredWidth() / 2f;

        /**
         * 剩余的弧形的 rectF
         */
        mRectFArc.set(getPaddingLeft() + mStrokeWidth, getPaddingTop() + mStrokeWidth,
                getMeasuredWidth() - getPaddingRight() - mStrokeWidth, getMeasuredWidth() - getPaddingBottom() - mStrokeWidth);
        // Used as both source and destination when drawing the bitmap, so the image is cropped to
        // this inset square rather than scaled.
        mRectBitmap.set(getPaddingLeft() + mStrokeWidth, getPaddingTop() + mStrokeWidth,
                getMeasuredWidth() - getPaddingRight() - mStrokeWidth, getMeasuredWidth() - getPaddingBottom() - mStrokeWidth);
        mPaint.setTextSize(sp2px((int) (mLevel * 16 / 10.0)));//固定了刻度的大小
        // Height of the digit "0" at this size, used below to inset the label rectangles.
        mPaint.getTextBounds("0", 0, 1, mRectText);
        //中心文字（百分比、底部文字）的范围
        float margin = (mCenterX - getPaddingLeft() + mLength2 + mRectText.height()) / 3;
        mRectFInnerArc.set(getPaddingLeft() + mLength2 + mRectText.height() + margin, getPaddingTop() + mLength2 + mRectText.height() + margin,
                getMeasuredWidth() - getPaddingRight() - mLength2 - mRectText.height() - margin, getMeasuredWidth() - getPaddingBottom() - mLength2 - mRectText.height() - margin);
        /**
         * 刻度的 rectF
         */
        mRectCalibrationArc.set(getPaddingLeft() + mLength2 + mRectText.height() + 30, getPaddingTop() + mLength2 + mRectText.height() + 30,
                getMeasuredWidth() - getPaddingRight() - mLength2 - mRectText.height() - 30, getMeasuredWidth() - getPaddingBottom() - mLength2 - mRectText.height() - 30);

        mPLRadius = mRadius - 50;
        mPSRadius = dp2px((int) (mLevel * 25 / 10.0));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //表盘
        canvas.drawBitmap(mBm, mRectBitmap, mRectBitmap, mPaint);

        /**
         * 刻度文字
         */
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.dy_white));
        // Labels use size level*14/10, smaller than the level*16/10 size used for measuring in
        // onMeasure.
        mPaint.setTextSize(sp2px((int) (mLevel * 14 / 10.0)));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);

        /**
         * 刻度尺上的刻度
         */
        for (int i = 0; i < mTexts.length; i++) {//每个小刻度
            // Half the label width is turned into degrees on a circle of radius mRadius - mLength2
            // - textHeight, so the text centers on its tick. For example, a 30 px label on radius
            // 300 gives 2700 / (π·300), about 2.9 degrees.
            mPaint.getTextBounds(mTexts[i], 0, mTexts[i].length(), mRectText);
            float angle = (float) (mRectText.width() * 180 / 2 / (Math.PI * (mRadius - mLength2 - mRectText.height())));
            mPath.reset();
            // mSweepAngle / mSection is integer division, 240 / 8 = 30, so label i starts at 150 +
            // 30i minus its half-width angle. The path spans the full sweep to give the text room
            // to run.
            mPath.addArc(mRectCalibrationArc, mStartAngle + (mSweepAngle / mSection) * i - angle, mSweepAngle);
            canvas.drawTextOnPath(mTexts[i], mPath, 0, 0, mPaint);
        }

        /**
         ＊ 指针
         */
        mPaint.setStrokeCap(Paint.Cap.SQUARE);//大刻度
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth((float) (mLevel * 3 / 10.0));//固定大刻度宽度
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.dy_white));
        // Maps the velocity linearly onto the sweep. With a 0..180 range, 90 gives 150 + 240 * 0.5
        // = 270, pointing straight up.
        float progressSweepAngle = mStartAngle + mSweepAngle * (mVelocity - mMin) / (mMax - mMin);//外部设置百分比除以总百分比+起始位置作为结束位置
        // The needle base sits 50 px nearer the center than the tip, with base corners 3 degrees
        // to either side, which forms a thin triangle.
        int mPointsMidLength = mPLRadius - 50;//指针中心点的半径
        mPath.reset();
        float mPoints[] = getCoordinatePoint(mPLRadius, progressSweepAngle);
        mPath.moveTo(mPoints[0], mPoints[1]);
        mPoints = getCoordinatePoint(mPointsMidLength, progressSweepAngle - 3);
        mPath.lineTo(mPoints[0], mPoints[1]);
        mPoints = getCoordinatePoint(mPointsMidLength, progressSweepAngle + 3);
        mPath.lineTo(mPoints[0], mPoints[1]);
        mPath.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_battery));
        canvas.drawPath(mPath, mPaint);
        /**
         * 中点
         */
        mPaint.setStyle(Paint.Style.FILL);
        // Fixed pixel sizes that do not follow mLevel.
        mPaint.setTextSize(38);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
        // A float prints with a decimal, so 90 shows as "90.0".
        String text = String.valueOf(mVelocity);
        mPaint.getTextBounds(text, 0, text.length(), mRectText);
        // The value is drawn 40 px above center and the unit 30 px below, with a divider line at
        // mCenterY - 15 between them; all three are shifted left by 20 px or more.
        canvas.drawText(text, mCenterX - 20, mCenterY - 40, mPaint);
        //百分比下边小字
        if (!TextUtils.isEmpty(mUnitText)) {
            mPaint.setTextSize(28);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.getTextBounds(mUnitText, 0, mUnitText.length(), mRectText);
            canvas.drawText(mUnitText, mCenterX - 20, mCenterY + 30, mPaint);
        }
        //画线
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.dy_white));
        mPaint.setStrokeWidth(2);
        canvas.drawLine(mCenterX - 80, mCenterY - 15, mCenterX + 50, mCenterY - 15, mPaint);
    }

    /**
     * 外部设置底部显示的文字
     *
     * @param text
     */
    public void setUnit(String text) {
        this.mUnitText = text;
        postInvalidate();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(int dpValue) {
        // Converts with the system display metrics, not the view's own resources.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 根据手机的分辨率从sp 的单位 转成为 px
     */
    private int sp2px(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 用于获取圆弧两端的位置
     *
     * @param radius -- 半径
     * @param angle  -- 角度
     * @return
     */
    public float[] getCoordinatePoint(int radius, float angle) {
        // Returns the point at the given radius and angle around the center. Each quadrant uses a
        // reduced angle with signed cos and sin, which gives the same result as cx + r·cos(a), cy
        // + r·sin(a). For example, 150 becomes 30 degrees: x = cx - r·cos30, y = cy + r·sin30,
        // which is lower left. The final branch covers 270 and above, including values up to 390
        // (150 + 240), where a negative reduced angle still gives the correct point.
        float[] point = new float[2];
        double arcAngle = Math.toRadians(angle); //将角度转换为弧度
        if (angle < 90) {
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 90) {
            point[0] = mCenterX;
            point[1] = mCenterY + radius;
        } else if (angle > 90 && angle < 180) {
            arcAngle = Math.PI * (180 - angle) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 180) {
            point[0] = mCenterX - radius;
            point[1] = mCenterY;
        } else if (angle > 180 && angle < 270) {
            arcAngle = Math.PI * (angle - 180) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        } else if (angle == 270) {
            point[0] = mCenterX;
            point[1] = mCenterY - radius;
        } else {
            arcAngle = Math.PI * (360 - angle) / 180.0;
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        }
        return point;
    }

    public float getVelocity() {
        return mVelocity;
    }

    public void setVelocity(float velocity) {
        // Values outside mMin..mMax are ignored rather than clamped, and an unchanged value skips
        // the redraw.
        if (mVelocity == velocity || velocity < mMin || velocity > mMax) {
            return;
        }
        mVelocity = velocity;
        postInvalidate();
    }

}
