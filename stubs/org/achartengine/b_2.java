// Stand-in for AChartEngine's obfuscated chart view (org.achartengine.b in the library, b_2 in this project's
// code): a plain View drawing each series as a line between the bounds, with the renderer's x labels.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Map;

import org.achartengine.b.c;
import org.achartengine.c.d;

/**
 * AChartEngine's chart view draws axes, y labels, a legend, point markers, margins and the
 * renderer's colours; this one draws only lines and x labels with a default Paint.
 */
public class b_2 extends View {
    private final org.achartengine.b.b dataset;
    private final d renderer;
    private final Paint paint = new Paint();
    private double minX, maxX, minY, maxY;

    public b_2(Context context, org.achartengine.b.b dataset, d renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        c[] series = dataset.b();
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
        maxX = Double.isNaN(renderer.xMax) ? maxX : renderer.xMax;
        minY = Double.isNaN(renderer.yMin) ? minY : renderer.yMin;
        maxY = Double.isNaN(renderer.yMax) ? maxY : renderer.yMax;
        for (Map.Entry<Double, String> label : renderer.xLabels.entrySet()) {
            canvas.drawText(label.getValue(), x(label.getKey()), getHeight(), paint);
        }
        for (c s : series) {
            for (int j = 1; j < s.xs.size(); j++) {
                canvas.drawLine(x(s.xs.get(j - 1)), y(s.ys.get(j - 1)), x(s.xs.get(j)), y(s.ys.get(j)), paint);
            }
        }
    }

    private float x(double value) {
        return (float) ((value - minX) / (maxX == minX ? 1 : maxX - minX)) * getWidth();
    }

    private float y(double value) {
        float bottom = getHeight() - paint.getTextSize();
        return bottom - (float) ((value - minY) / (maxY == minY ? 1 : maxY - minY)) * bottom;
    }
}
