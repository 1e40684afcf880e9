/*
 * Paints a filled rectangle rising from the bottom edge of the view, with a height that is
 * fillValue percent (out of MAX_VALUE) of the view's height. setValue and setFillColor store the
 * new value or color and call invalidate. onDraw then recomputes the top edge from the size that
 * onSizeChanged last recorded.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SquareFillView extends View {
    public static final int MAX_VALUE = 100;
    public static final int MIN_VALUE = 0;


    /**
     * Starts fully transparent, so nothing shows until setFillColor is called.
     */
    private Paint paint = new Paint();
    private int fillColor;
    private int fillValue = MIN_VALUE;
    private int width=0;
    private int height=0;
    private int topFillValue=0;

    public SquareFillView(Context context) {
        this(context, null);
        init();
    }

    public SquareFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        topFillValue=height;
        paint.setColor(Color.parseColor("#00000000"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        paint.setColor(color);
        invalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * The value is not clamped to MIN_VALUE..MAX_VALUE, so values above 100 would fill past the
     * top.
     */
    public void setValue(int value) {
        this.fillValue = value;
        invalidate();
    }

    public int getFillValue() {
        return fillValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Fill from the bottom up to the given percentage of the height
        topFillValue=fillValue*height/MAX_VALUE;
        // Example: value 40 on a 200 px tall view gives 40*200/100 = 80, so top = 120 and rows 120
        // to 200 are filled.
        topFillValue=height-topFillValue;

        canvas.drawRect(0,topFillValue, width, height, paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
}
