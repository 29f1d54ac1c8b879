// Stand-in for AChartEngine's obfuscated series org.achartengine.b.c: its (x, y) points (the title is not drawn).
package org.achartengine.b;

import java.io.Serializable;
import java.util.ArrayList;

public class c implements Serializable {
    /** Read by the chart view org.achartengine.b_2. */
    public final ArrayList<Double> xs = new ArrayList<Double>();
    public final ArrayList<Double> ys = new ArrayList<Double>();

    public c(String title) {}

    /** Adds a point. */
    public void a(double x, double y) {
        xs.add(x);
        ys.add(y);
    }
}
