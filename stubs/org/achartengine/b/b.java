// Stand-in for AChartEngine's obfuscated dataset org.achartengine.b.b: a list of series.
package org.achartengine.b;

import java.io.Serializable;
import java.util.ArrayList;

public class b implements Serializable {
    private final ArrayList<c> series = new ArrayList<c>();

    /** Adds a series. */
    public void a(c s) {
        series.add(s);
    }

    /** Removes a series. */
    public void b(c s) {
        series.remove(s);
    }

    /** The series. */
    public c[] b() {
        return series.toArray(new c[series.size()]);
    }
}
