/*
 * Draws a row of circles sized from the view's height and reads the page count from the pager's
 * adapter on every draw. Binding registers this view as a page-change listener on the pager.
 * onPageSelected updates currentPage and redraws, and all three page callbacks are passed on to
 * the optional outer listener. setCurrentItem moves the bound pager, so setViewPager must be
 * called first.
 */
package com.velnemex.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the bound ViewPager, the current page's dot filled. Page events are
 * forwarded to the listener set with setOnPageChangeListener.
 */
public class DotPageIndicator extends View implements PageIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the filled dot, kept in step by setViewPager, setCurrentItem and onPageSelected.
     */
    private int currentPage;

    public DotPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2);
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // addOnPageChangeListener keeps listeners already on the pager; binding the same pager
        // twice registers this view twice.
        viewPager.addOnPageChangeListener(this);
        // Takes the pager's current page at bind time so the right dot is filled before any swipe.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Set here too, so the filled dot follows even when no page-selected event arrives.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is read in onDraw, so a redraw is enough to show a changed adapter.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is bound.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // A quarter of the height, so each dot's diameter is half the view's height.
        float radius = getHeight() / 4f;
        // Dots are 2r wide with 4r gaps, so the row is (6*count-4)*r wide and left is the first
        // dot's centre. For height 20, width 100 and 2 pages: r=5, the row is 40 wide,
        // left=30+5=35 and the second dot is at 65.
        float left = (getWidth() - (count * 6 - 4) * radius) / 2 + radius;
        for (int i = 0; i < count; i++) {
            // The current page is filled; the other dots are drawn as outlines two pixels wide
            // from the stroke width.
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + i * 6 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
