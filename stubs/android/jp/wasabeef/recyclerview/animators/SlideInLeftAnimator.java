// Stand-in for wasabeef's recyclerview-animators SlideInLeftAnimator, written from the app's callers.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * No slide happens here; this behaves as DefaultItemAnimator. The library's animator slides items
 * in from the left.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {
}
