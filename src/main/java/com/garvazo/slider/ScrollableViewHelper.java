/*
 * Measures, in pixels, how far a scrollable child of a sliding panel is from its top edge or its
 * bottom edge. It handles ScrollView, ListView and RecyclerView. Any other view, a null view, or a
 * list with no visible children gives 0.
 */
package com.garvazo.slider;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    /**
     * When isSlidingUp is true, the result is the distance already scrolled from the top.
     * Otherwise it is the distance still left to scroll before the bottom. Lists are estimated by
     * assuming every row has the height of the sampled visible row.
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {

        if (scrollableView == null) {
            return 0;
        }

        if (scrollableView instanceof ScrollView) {

            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View child = scrollView.getChildAt(0);
                // Content bottom minus the visible bottom. For example, a child bottom of 2000
                // with a height of 800 and scrollY of 500 gives 2000 - 1300 = 700 left. An empty
                // ScrollView has no child at index 0 and would throw here.
                return (child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
            }

        } else if (scrollableView instanceof ListView) {

            ListView listView = (ListView) scrollableView;

            if (listView.getChildCount() > 0) {

                if (listView.getAdapter() == null) {
                    return 0;
                }

                if (isSlidingUp) {
                    View firstChild = listView.getChildAt(0);
                    // Rows above times the row height, plus the hidden part of the first row. For
                    // example, first visible position 3, height 100 and top -40 give 300 + 40 =
                    // 340.
                    return (listView.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop());
                } else {
                    View lastChild = listView.getChildAt(listView.getChildCount() - 1);
                    // Unseen rows below times the row height, plus the overhang of the last row.
                    // For example, 20 items, last visible 15, height 100, last bottom 1050 and
                    // list bottom 1000 give 4 * 100 + 50 = 450.
                    return (((listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) *
                            lastChild.getHeight()) + lastChild.getBottom() - listView.getBottom());
                }

            }

        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;

            if (recyclerView.getChildCount() > 0) {

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (recyclerView.getAdapter() == null) {
                    return 0;
                }

                if (isSlidingUp) {
                    View firstChild = recyclerView.getChildAt(0);
                    // The RecyclerView branch uses the same arithmetic as the ListView branch, but
                    // with decorated sizes, so item decorations count toward row height.
                    return ((recyclerView.getChildLayoutPosition(firstChild) * layoutManager.getDecoratedMeasuredHeight(firstChild)) -
                            layoutManager.getDecoratedTop(firstChild));
                } else {
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    return (((recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastChild) - 1) * layoutManager.getDecoratedMeasuredHeight(lastChild)) +
                            layoutManager.getDecoratedBottom(lastChild) - recyclerView.getBottom());
                }

            }
        }

        return 0;
    }
}
