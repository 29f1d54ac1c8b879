// Stand-in for AChartEngine's obfuscated series renderer org.achartengine.c.f: its setters are called, but the
// stand-in chart view draws every series the same way.
package org.achartengine.c;

import java.io.Serializable;

public class f implements Serializable {
    public void a(org.achartengine.a.d style) {}
    public void a(int color) {}
    public void i() {}
    public void k() {}
}
