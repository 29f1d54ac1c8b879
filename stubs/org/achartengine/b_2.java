// Stand-in for AChartEngine's obfuscated chart view (org.achartengine.b in the library, b_2 in this project's
// code): a plain View drawing each series as a polyline between the renderer's axis bounds, with its x labels.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Map;

import org.achartengine.b.c;
import org.achartengine.c.d;

public class b_2 extends View {
    private final org.achartengine.b.b dataset;
    private final d renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;
    private double minX, maxX, minY, maxY;

    public b_2(Context context, org.achartengine.b.b dataset, d renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        c[] series = dataset.b();
        int[] m = renderer.margins;
        left = m[1];
        top = m[0];
        right = getWidth() - m[3];
        bottom = getHeight() - m[2] - paint.getTextSize();
        bounds(series);
        canvas.drawColor(renderer.backgroundColor);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(renderer.axesColor);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.xLabelsColor);
        paint.setTextAlign(renderer.xLabelsAlign);
        for (Map.Entry<Double, String> label : renderer.xLabels.entrySet()) {
            canvas.drawText(label.getValue(), x(label.getKey()), bottom + paint.getTextSize(), paint);
        }
        paint.setColor(renderer.yLabelsColor);
        paint.setTextAlign(renderer.yLabelsAlign);
        DecimalFormat format = new DecimalFormat("#.##");
        canvas.drawText(format.format(minY), left - 4, y(minY), paint);
        canvas.drawText(format.format(maxY), left - 4, y(maxY) + paint.getTextSize(), paint);

        for (int i = 0; i < series.length; i++) {
            org.achartengine.c.f style = i < renderer.seriesRenderers.size() ? renderer.seriesRenderers.get(i)
                    : new org.achartengine.c.f();
            paint.setColor(renderer.labelsColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(series[i].title, left + 4, top + (i + 1) * paint.getTextSize(), paint);
            paint.setColor(style.color);
            Path path = new Path();
            for (int j = 0; j < series[i].xs.size(); j++) {
                float px = x(series[i].xs.get(j)), py = y(series[i].ys.get(j));
                if (j == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                if (style.pointStyle == org.achartengine.a.d.CIRCLE) {
                    canvas.drawCircle(px, py, 3, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** The data's bounds, where the renderer sets none. */
    private void bounds(c[] series) {
        minX = minY = Double.MAX_VALUE;
        maxX = maxY = -Double.MAX_VALUE;
        for (c s : series) {
            for (int j = 0; j < s.xs.size(); j++) {
                minX = Math.min(minX, s.xs.get(j));
                maxX = Math.max(maxX, s.xs.get(j));
                minY = Math.min(minY, s.ys.get(j));
                maxY = Math.max(maxY, s.ys.get(j));
            }
        }
        if (minX > maxX) {
            minX = minY = 0;
            maxX = maxY = 1;
        }
        maxX = Double.isNaN(renderer.xMax) ? maxX : renderer.xMax;
        minY = Double.isNaN(renderer.yMin) ? minY : renderer.yMin;
        maxY = Double.isNaN(renderer.yMax) ? maxY : renderer.yMax;
    }

    private float x(double value) {
        return left + (float) ((value - minX) / (maxX == minX ? 1 : maxX - minX)) * (right - left);
    }

    private float y(double value) {
        return bottom - (float) ((value - minY) / (maxY == minY ? 1 : maxY - minY)) * (bottom - top);
    }
}
