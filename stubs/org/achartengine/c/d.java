// Stand-in for AChartEngine's obfuscated chart renderer org.achartengine.c.d: the bounds and x labels that
// the stand-in chart view org.achartengine.b_2 reads; the other setters are called but change nothing.
package org.achartengine.c;

import android.graphics.Paint.Align;

import java.io.Serializable;
import java.util.TreeMap;

public class d implements Serializable {
    /** x -> label. */
    public final TreeMap<Double, String> xLabels = new TreeMap<Double, String>();
    /** NaN: from the data. */
    public double xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;

    public void a(f renderer) {}

    public void a(double x, String label) {
        xLabels.put(x, label);
    }

    public void a(int[] margins) {}

    public void a(double xMax) {
        this.xMax = xMax;
    }

    public void b(double yMin) {
        this.yMin = yMin;
    }

    public void c(double yMax) {
        this.yMax = yMax;
    }

    public void a(Align align) {}
    public void b(Align align) {}
    public void n(int color) {}
    public void r(int color) {}
    public void s(int color) {}
    public void b(int color) {}
    public void c(int color) {}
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
