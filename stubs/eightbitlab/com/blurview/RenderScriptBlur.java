// Stand-in for BlurView's RenderScript blur (eightbitlab.com.blurview, not served here); the
// stand-in BlurView veils instead of blurring, so this only names the algorithm chosen.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
