// Stand-in for AChartEngine's obfuscated series renderer org.achartengine.c.f: a series' colour and point style.
package org.achartengine.c;

import android.graphics.Color;

import java.io.Serializable;

public class f implements Serializable {
    /** Read by the chart view org.achartengine.b_2. */
    public int color = Color.BLUE;
    public org.achartengine.a.d pointStyle;

    public void a(org.achartengine.a.d style) {
        pointStyle = style;
    }

    public void a(int color) {
        this.color = color;
    }

    /** Switches of the real renderer that the stand-in view does not depend on. */
    public void i() {
    }

    public void k() {
    }
}
