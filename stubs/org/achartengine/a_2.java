// Stand-in for AChartEngine's obfuscated chart factory (org.achartengine.a in the library, a_2 in this
// project's code): makes the stand-in line chart view b_2.
package org.achartengine;

import android.content.Context;

public final class a_2 {
    public static b_2 a(Context context, org.achartengine.b.b dataset, org.achartengine.c.d renderer) {
        return new b_2(context, dataset, renderer);
    }
}
