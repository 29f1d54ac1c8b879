// Stand-in for AChartEngine's obfuscated point style enum org.achartengine.a.d.
package org.achartengine.a;

public enum d {
    /**
     * Only CIRCLE exists here, while AChartEngine's point style also has X, TRIANGLE, SQUARE,
     * DIAMOND and POINT.
     */
    CIRCLE
}
