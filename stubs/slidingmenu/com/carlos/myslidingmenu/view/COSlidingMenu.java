/*
 * Stand-in for the third-party sliding menu (com.carlos.myslidingmenu), which no registry serves:
 * only the members MainActivity calls. It shows the center view, or slides it aside to show the
 * left or right view; a horizontal swipe moves one step toward the side it reveals.
 */
package com.carlos.myslidingmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class COSlidingMenu extends ViewGroup {
	private View left, center, right;
	private int leftWidth, rightWidth;
	private COSlidingState state = COSlidingState.SHOWCENTER;
	private final int slop;
	private float downX;

	public COSlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setCenterView(View view) {
		center = view;
		addView(view);
	}

	public void setLeftView(View view, int width) {
		left = view;
		leftWidth = width;
		addView(view, 0);
		showViewState(state);
	}

	public void setRightView(View view, int width) {
		right = view;
		rightWidth = width;
		addView(view, 0);
		showViewState(state);
	}

	public COSlidingState getCurrentUIState() {
		return state;
	}

	public void showViewState(COSlidingState newState) {
		state = newState;
		if (left != null) left.setVisibility(state == COSlidingState.SHOWLEFT ? VISIBLE : GONE);
		if (right != null) right.setVisibility(state == COSlidingState.SHOWRIGHT ? VISIBLE : GONE);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (center != null) center.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		if (left != null) left.measure(MeasureSpec.makeMeasureSpec(leftWidth, MeasureSpec.EXACTLY), exactHeight);
		if (right != null) right.measure(MeasureSpec.makeMeasureSpec(rightWidth, MeasureSpec.EXACTLY), exactHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		int shift = state == COSlidingState.SHOWLEFT ? leftWidth : state == COSlidingState.SHOWRIGHT ? -rightWidth : 0;
		if (center != null) center.layout(shift, 0, shift + width, height);
		if (left != null) left.layout(0, 0, leftWidth, height);
		if (right != null) right.layout(width - rightWidth, 0, width, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > slop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (dx > slop) showViewState(state == COSlidingState.SHOWRIGHT ? COSlidingState.SHOWCENTER : COSlidingState.SHOWLEFT);
			if (dx < -slop) showViewState(state == COSlidingState.SHOWLEFT ? COSlidingState.SHOWCENTER : COSlidingState.SHOWRIGHT);
		}
		return true;
	}
}
