// Stand-in for BlurView's blur algorithm type (eightbitlab.com.blurview, not served here).
package eightbitlab.com.blurview;

/**
 * This interface is empty here, unlike BlurView's own, which declares the blur calls.
 */
public interface BlurAlgorithm {
}
