// Stand-in for ExpandableLayout of the library net.cachapa:expandablelayout (not served here):
// a FrameLayout that starts collapsed and, on toggle(), animates its height between 0 and its
// content's height, telling a listener the fraction shown and the state.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The library also offers expand(), collapse(), setExpanded() and a horizontal orientation, while
 * this stub can only toggle its height.
 */
public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 (collapsed) to 1 (expanded)
         * @param state             one of State
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final int DURATION = 300;

    private float mExpansion = 0;
    private int mState = State.COLLAPSED;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only FrameLayout, so el_expanded and el_duration are ignored and the
     * layout always starts collapsed, unlike the library, which reads both.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Collapses an expanded (or expanding) layout, expands a collapsed one.
     */
    public void toggle() {
        animateTo(mState == State.EXPANDED || mState == State.EXPANDING ? 0 : 1);
    }

    private void animateTo(final float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final int movingState = target > mExpansion ? State.EXPANDING : State.COLLAPSING;
        mAnimator = ValueAnimator.ofFloat(mExpansion, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue(), movingState));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    setExpansion(target, target == 0 ? State.COLLAPSED : State.EXPANDED);
                }
            }
        });
        setExpansion(mExpansion, movingState);
        mAnimator.start();
    }

    private void setExpansion(float expansion, int state) {
        mExpansion = expansion;
        mState = state;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mExpansion));
    }
}
