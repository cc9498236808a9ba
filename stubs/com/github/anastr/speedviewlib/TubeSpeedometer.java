// Stand-in for com.github.anastr.speedviewlib.TubeSpeedometer (speedviewlib is not served on Maven Central): the
// speed test's dial, drawn by the Gauge stand-in.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class TubeSpeedometer extends Gauge {
    public TubeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
