/*
 * Draws a scan overlay: white corner brackets around a centred band, and a translucent green line
 * that sweeps up and down inside it. onSizeChanged sizes the band and puts the line at its top.
 * Each onDraw then draws the line, moves it, and schedules another redraw while isScanning is
 * true.
 */
package com.yy.carnum.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

//自定义扫描视图
public class ScannerView extends View {
    private Paint framePaint;       // 扫描框画笔
    private Paint scanLinePaint;     // 扫描线画笔
    private RectF scanRect;        // 扫描区域:RectF
    private boolean isScanning = true;  // 是否处于扫描动画状态
    private float scanLineY;        // 扫描线的Y坐标
    /**
     * Multiplied by the 10-pixel step in onDraw, so the sign alone sets the sweep direction.
     */
    private int scanDirection = 1;  // 扫描方向（1:向下，-1:向上）

    public ScannerView(Context context) {
        super(context);
        init();
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 扫描框画笔
        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);  // 白色边框
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);

        // 扫描线画笔
        scanLinePaint = new Paint();
        scanLinePaint.setColor(Color.argb(180, 0, 255, 0));  // 半透明的绿色扫描线
        scanLinePaint.setStrokeWidth(6f);

        scanRect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算扫描框大小：视图宽度的80%，高度为其1/3
        int width = (int) (w * 0.8f);
        int height = width / 3;

        // For w=1000 and h=1500, left=(1000-800)/2=100 and top=(1500-266)/2=617.
        int left = (w - width) / 2;
        int top = (h - height) / 2;
        scanRect.set(left, top, left + width, top + height);
        scanLineY = scanRect.top;  // 扫描线初始在上边线
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制扫描框的四个角（白色线）
        float cornerLength = 60f;
        // 左上角
        canvas.drawLine(scanRect.left, scanRect.top,
                scanRect.left + cornerLength, scanRect.top, framePaint);
        // Each corner is two 60-pixel arms meeting at a vertex. A band shorter than 120 pixels,
        // which happens when the view is under 450 wide, makes the left and right vertical arms
        // overlap.
        canvas.drawLine(scanRect.left, scanRect.top,
                scanRect.left, scanRect.top + cornerLength, framePaint);

        // 右上角
        canvas.drawLine(scanRect.right - cornerLength, scanRect.top,
                scanRect.right, scanRect.top, framePaint);
        canvas.drawLine(scanRect.right, scanRect.top,
                scanRect.right, scanRect.top + cornerLength, framePaint);

        // 左下角
        canvas.drawLine(scanRect.left, scanRect.bottom - cornerLength,
                scanRect.left, scanRect.bottom, framePaint);
        canvas.drawLine(scanRect.left, scanRect.bottom,
                scanRect.left + cornerLength, scanRect.bottom, framePaint);

        // 右下角
        canvas.drawLine(scanRect.right - cornerLength, scanRect.bottom,
                scanRect.right, scanRect.bottom, framePaint);
        canvas.drawLine(scanRect.right, scanRect.bottom - cornerLength,
                scanRect.right, scanRect.bottom, framePaint);

        // 绘制动画的扫描线（从上到下来回移动）
        if (isScanning) {
            // The line is drawn before it moves, so each frame shows the position computed on the
            // previous frame.
            canvas.drawLine(scanRect.left, scanLineY, scanRect.right, scanLineY, scanLinePaint);

            // 更新扫描线位置
            scanLineY += scanDirection * 10;
            // Clamping keeps the line inside the band. For a bottom of 883, a line at 880 would
            // step to 890, so it is pinned at 883 and starts moving up.
            if (scanLineY > scanRect.bottom) {
                scanLineY = scanRect.bottom;
                scanDirection = -1;  // 触底后向上移动
            } else if (scanLineY < scanRect.top) {
                scanLineY = scanRect.top;
                scanDirection = 1;   // 触顶后向下移动
            }

            // 每10毫秒刷新一次
            postInvalidateDelayed(10);
        }
    }
}
