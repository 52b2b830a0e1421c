/*
 * Draws a vertical step indicator for an order's status history. Each step before the current one
 * is a filled circle, the current step is an icon, and later steps are circles in the background
 * colour. Dashed vertical connectors join the steps, and each step can carry a status title and an
 * optional time from ResBillStatus. Sizes and colours come from XML attributes in init.
 * setProgress supplies the current step, the step count, the titles and the success flag, then
 * triggers a redraw. onMeasure sizes the height from the step count, the spacing, the circle
 * radius and the process icon.
 */
package com.zalderix.logistics_driver.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalderix.common.utils.DimenUtil;
import com.zalderix.logistics_driver.R;
import com.zalderix.logistics_driver.entity.ResBillStatus;

import java.util.List;

public class StepView extends View {

    /**
     * Horizontal gap between the step column at the left padding and the start of the text. It is
     * truncated to whole pixels in init.
     */
    private float textPaddingLeft;
    /**
     * Length of each connector, and so the vertical gap between the bottom of one step and the top
     * of the next.
     */
    private float interval;

    private int bgColor ;// 默认绘制的颜色
    private int proColor;//完成的颜色
    private int maxStep;//总的步骤数
    /**
     * One-based index of the current step; steps with a lower index are drawn as done.
     */
    private int proStep = 2;//已完成到第几步
    private Bitmap processBitmap, completeBitmap,failedBitmap;
    private Context context;
    private Paint bgPaint, proPaint, bgLinePaint, proLinePaint;
    private Path mPath;
    private Paint textPaint;
    private float textsize;

    private List<ResBillStatus> titles;//标题
    /**
     * Only consulted when the current step is the last one: true draws the complete icon, false
     * draws the failed icon and red title text.
     */
    private boolean state=false;//标志 是否是成功订单
    public StepView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attributes nothing is read and no bitmaps or paints are created.
        if(attrs==null){
            return;
        }
        this.context=context;
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.StepView);
        bgColor= typedArray.getColor(R.styleable.StepView_sv_bgColor,context.getResources().getColor(R.color.c_002128));
        proColor=typedArray.getColor(R.styleable.StepView_sv_progressColor,context.getResources().getColor(R.color.c_dddddd));
        // Defaults: 3 steps, a 13dp radius, a 44dp interval and 22dp text padding. The text size
        // defaults to 17 raw pixels, not dp.
        maxStep=typedArray.getInt(R.styleable.StepView_sv_maxStep,3);
        bgRadius=typedArray.getDimension(R.styleable.StepView_sv_bgRadius,DimenUtil.dip2px(context,13.0F));
        interval=typedArray.getDimension(R.styleable.StepView_sv_bgInterval,DimenUtil.dip2px(context,44.0F));
        textPaddingLeft= (int) typedArray.getDimension(R.styleable.StepView_sv_textPaddingLeft, DimenUtil.dip2px(context,22.0F));
        textsize= (int) typedArray.getDimension(R.styleable.StepView_sv_textSize,17);
        typedArray.recycle();
        initBitmap();

        initPaint();

    }

    private void initBitmap() {
        processBitmap = getBitmap(R.drawable.ic_process);
        completeBitmap = getBitmap(R.drawable.ic_complete);
        failedBitmap=getBitmap(R.drawable.ic_failed);
    }


    private Bitmap getBitmap(int resources) {
        //获取图标信息
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        options.outHeight=DimenUtil.dip2px(context,25.0F);
        options.outWidth=DimenUtil.dip2px(context,25.0F);
        return BitmapFactory.decodeResource(context.getResources(), resources);
    }

    private void initPaint() {

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);

        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setStyle(Paint.Style.FILL);
        proPaint.setColor(proColor);


        bgLinePaint = new Paint();
        bgLinePaint.setAntiAlias(true);
        bgLinePaint.setStrokeWidth(DimenUtil.dip2px(context, 0.5f));
        bgLinePaint.setColor(bgColor);
        bgLinePaint.setStyle(Paint.Style.STROKE);
        // One dash pattern, 5dp on and 3dp off, is shared by both connector paints; they differ
        // only in stroke width and colour.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{DimenUtil.dip2px(context, 5.0F), DimenUtil.dip2px(context, 3.0F)}, 0);
        bgLinePaint.setPathEffect(pathEffect);

        proLinePaint = new Paint();
        proLinePaint.setAntiAlias(true);
        proLinePaint.setStrokeWidth(DimenUtil.dip2px(context, 1.0F));
        proLinePaint.setColor(proColor);
        proLinePaint.setStyle(Paint.Style.STROKE);
        proLinePaint.setPathEffect(pathEffect);

        mPath = new Path();

        textPaint = new TextPaint();
        textPaint.setTextSize(textsize);
        textPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example in dp at density 1: 3 steps, a 44 interval and a 13 radius give 44*2 + 13*2*3 =
        // 166, plus the process icon height. This is roughly one icon slot in place of a circle,
        // plus text room.
        float height = interval * (maxStep - 1) + bgRadius * 2 * maxStep + processBitmap.getHeight();
        setMeasuredDimension(getMeasuredWidth(), (int) height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);

    }

    private float bgRadius;

    /**
     * Walks the steps top to bottom, and each branch advances top past what it drew. Circles and
     * icons are centred on x = paddingLeft. Example with proStep 2 and maxStep 3: step 0 is a done
     * circle with a solid connector, step 1 is the process icon with a dashed connector, and step
     * 2 is a grey circle with no connector because it is last.
     */
    private void drawCircle(Canvas canvas) {

        float top=getPaddingTop();
        float left = getPaddingLeft();
        float text_left=left+textPaddingLeft;
        for (int i = 0; i < maxStep; i++) {
            if (i < proStep - 1) {
                //绘制圆
                float center_y = top + bgRadius;
                float center_x = left;
                canvas.drawCircle(center_x, center_y, bgRadius, proPaint);

                // A baseline of center_y + 3/4 radius equals top + 7/4 radius, so titles line up
                // with those drawn in the pending-step branch.
                drawText(canvas,text_left,bgRadius*3/4+center_y,i);

                //绘制直线
                float line_y = center_y + bgRadius;
                drawLine(canvas, center_x, line_y, proLinePaint);
                //绘制第二个圆
                top = line_y + interval;
            } else if (i == proStep - 1) {
                // When the current step is also the last one, no connector follows it.
                if (proStep == maxStep) {
                    //绘制 最高一步
                    Bitmap process = state?completeBitmap:failedBitmap;
                    // Both icons are centred horizontally using completeBitmap's width, so the
                    // icons are assumed to be the same size.
                    float left_icon = left - completeBitmap.getWidth() / 2;
                    float top_icon = top;
                    canvas.drawBitmap(process, left_icon, top_icon, null);
                    drawText(canvas,text_left,completeBitmap.getHeight()/2+top,i);
                }else{
                    //绘制正在进行
                    float left_icon = left - completeBitmap.getWidth() / 2;
                    float top_icon = top;
                    canvas.drawBitmap(processBitmap, left_icon, top_icon, null);
                    drawText(canvas,text_left,completeBitmap.getHeight()/2+top,i);


                    //绘制直线
                    float line_y = top + completeBitmap.getHeight();
                    drawLine(canvas,left,line_y,bgLinePaint);

                    //绘制下一个圆
                    top=line_y+interval;
                }
            } else {
                float center_y = top + bgRadius;
                float center_x = left;
                canvas.drawCircle(center_x, center_y, bgRadius, bgPaint);

                drawText(canvas,text_left,bgRadius*7/4+top, i);
                // The last step gets no trailing connector.
                if (i != maxStep - 1) {
                    //绘制直线
                    float line_y = center_y + bgRadius;
                    drawLine(canvas, center_x, line_y, bgLinePaint);
                    //绘制第二个圆
                    top = line_y + interval;
                }

            }
        }
    }

    /**
     * Draws a segment of length interval straight down from the given point. The shared path is
     * reset first so that earlier segments are not redrawn.
     */
    private void drawLine(Canvas canvas, float positionX, float positionY, Paint paint) {
        mPath.reset();
        mPath.moveTo(positionX, positionY);
        mPath.lineTo(positionX, positionY + interval);
        canvas.drawPath(mPath, paint);
    }

    /**
     * position is the zero-based step index. Steps beyond the size of the titles list get no text.
     */
    private void drawText(Canvas canvas, float position_l , float position_t,int position) {
        if (titles != null) {
            if (position < titles.size()) {
                ResBillStatus status = titles.get(position);
                // Only the current step gets dark text, or red when it is the final step of an
                // order that did not succeed. Every other step is grey.
                if (position == this.proStep - 1) {

                    int textColor=R.color.c_333333;
                    if(proStep==maxStep && !state){
                        //失败 变色
                        textColor=R.color.c_f62f4f;
                    }
                    textPaint.setColor(context.getResources().getColor(textColor));
                } else {
                    textPaint.setColor(context.getResources().getColor(R.color.c_888888));
                }
                canvas.drawText(status.getStatus(), position_l, position_t, textPaint);



                if (!TextUtils.isEmpty(status.getTime())) {
                    Rect rect = new Rect();
                    if (position == this.proStep - 1) {
                        textPaint.setColor(context.getResources().getColor(R.color.c_555555));
                    } else {
                        textPaint.setColor(context.getResources().getColor(R.color.c_888888));
                    }
                    // The time is placed one status-line height plus 5px below the status
                    // baseline.
                    textPaint.getTextBounds(status.getStatus(),0,status.getStatus().length(),rect);
                    canvas.drawText(status.getTime(), position_l, position_t + rect.height() +5, textPaint);
                }

            }
        }

    }


    /**
     * 设置进度
     * @param proc 到哪一个进度
     * @param proMax 进度最大值
     * @param titles 标题
     * @param state 是否是成功订单
     */
    public void setProgress(int proc,int proMax,List<ResBillStatus> titles,boolean state){
        this.proStep=proc;
        this.maxStep=proMax;
        this.titles=titles;
        this.state=state;

        invalidate();
    }

}
