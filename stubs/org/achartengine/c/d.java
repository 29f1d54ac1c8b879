// Stand-in for AChartEngine's obfuscated chart renderer org.achartengine.c.d: axis bounds, x labels,
// margins, colours and series renderers, read by the stand-in chart view org.achartengine.b_2.
package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

public class d implements Serializable {
    public final ArrayList<f> seriesRenderers = new ArrayList<f>();
    /** x -> label. */
    public final TreeMap<Double, String> xLabels = new TreeMap<Double, String>();
    /** top, left, bottom, right, in pixels. */
    public int[] margins = { 20, 30, 10, 20 };
    /** NaN: from the data. */
    public double xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
    public int backgroundColor = Color.TRANSPARENT, xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY,
            axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY;
    public Align xLabelsAlign = Align.CENTER, yLabelsAlign = Align.RIGHT;

    public void a(f renderer) {
        seriesRenderers.add(renderer);
    }

    public void a(double x, String label) {
        xLabels.put(x, label);
    }

    public void a(int[] margins) {
        this.margins = margins;
    }

    public void a(double xMax) {
        this.xMax = xMax;
    }

    public void b(double yMin) {
        this.yMin = yMin;
    }

    public void c(double yMax) {
        this.yMax = yMax;
    }

    public void a(Align align) {
        xLabelsAlign = align;
    }

    public void b(Align align) {
        yLabelsAlign = align;
    }

    public void n(int color) {
        backgroundColor = color;
    }

    public void r(int color) {
        xLabelsColor = color;
    }

    public void s(int color) {
        yLabelsColor = color;
    }

    public void b(int color) {
        axesColor = color;
    }

    /** The colour of the series titles. */
    public void c(int color) {
        labelsColor = color;
    }

    // Switches of the real renderer (zoom, pan, grid, legend and the like) that the stand-in view
    // does not depend on.
    public void c() {}
    public void f() {}
    public void h() {}
    public void l() {}
    public void q() {}
    public void x() {}
    public void C() {}
    public void J() {}
    public void N() {}
    public void S() {}
    public void T() {}
    public void V() {}
    public void Y() {}
    public void ab() {}
    public void al() {}
}
