// Stand-in for BlurView (eightbitlab.com.blurview), which no registry here serves. Blurring is the
// renderer's work and is not rebuilt: this view veils what lies under it with a translucent wash of
// the blur's colour, so an overlay on it stays readable. Only the members the app calls.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final int VEIL = 0xCCFFFFFF;
    private ViewGroup root;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Starts veiling the content of root; the returned view takes the blur's settings. */
    public BlurView setupWith(ViewGroup root) {
        this.root = root;
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        return this;
    }

    public BlurView setBlurAlgorithm(BlurAlgorithm algorithm) {
        return this;
    }

    /**
     * The radius is ignored here, unlike BlurView, which blurs by it.
     */
    public BlurView setBlurRadius(float radius) {
        return this;
    }

    public BlurView setHasFixedTransformationMatrix(boolean fixed) {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (root != null) {
            canvas.drawColor(VEIL);
        }
    }
}
