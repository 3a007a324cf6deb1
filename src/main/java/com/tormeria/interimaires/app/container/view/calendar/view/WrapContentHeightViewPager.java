/*
 * A ViewPager whose height follows the page currently shown instead of filling its parent.
 * onMeasure measures every child with the pager's own specs, keeps the height of the child whose
 * tag equals the current item index, and passes it to measureHeight, which applies the parent's
 * height constraint. A caller's page-change listener is wrapped by an internal one that forwards
 * every callback and, once scrolling settles, re-applies the pager's layout params on its parent
 * LinearLayout so the next measure pass fits the new page.
 */
package com.tormeria.interimaires.app.container.view.calendar.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
	/**
	 * Height of the current page from the last measure pass; -1 until a child tagged with the
	 * current index is found, and otherwise kept from the previous pass.
	 */
	private int mHeight = -1;

	/**
	 * The single listener supplied by the caller; null until setOnPageChangeListener is called.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener;
	/**
	 * Forwarding listener that is actually registered with the superclass.
	 */
	private ViewPager.OnPageChangeListener mInternalOnPageChangeListener;

	public WrapContentHeightViewPager(Context context) {
		super(context);
		init();
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Appearing children show at once and sibling changes start without delay, so a height change
	 * does not wait on an animation.
	 */
	private void init(){
		LayoutTransition layoutTransition = new LayoutTransition();
		layoutTransition.setDuration(LayoutTransition.APPEARING, 0L);
		layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0L);
		setLayoutTransition(layoutTransition);

		this.mInternalOnPageChangeListener =  new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageScrolled(position, positionOffset,
							positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageScrollStateChanged(state);
				}
				// Re-layout only once the scroll has fully settled, so the height is not
				// recomputed on every frame of a swipe.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					updateLayout();
				}
			}
		};
	}


	/**
	 * The parent must be a LinearLayout, or the cast throws ClassCastException; passing fresh
	 * params makes the parent request a new layout and measure.
	 */
	private void updateLayout(){
		((LinearLayout)this.getParent()).updateViewLayout(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Only one external listener is kept, and updateLayout runs only after this method has been
	 * called, because that is when the internal listener gets registered.
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
		super.setOnPageChangeListener(mInternalOnPageChangeListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass pass runs first so getMeasuredWidth below is set.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = this.getChildCount();
		for(int i = 0; i < count; i++){
			View child = this.getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
			// The tag lookup compares by equals against the boxed index, so pages must carry their
			// position as an Integer tag for the height to follow them.
			View currentView = findViewWithTag(this.getCurrentItem());
			if (child.equals(currentView)){
				mHeight = child.getMeasuredHeight();
			}
		}
		setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, mHeight));
	}

	/**
	 * Determines the height of this view
	 *
	 * @param measureSpec A measureSpec packed into an int
	 * @param mHeight The height of the current viewPager
	 * @return The height of the view, honoring constraints from measureSpec
	 */
	private int measureHeight(int measureSpec, int mHeight) {
		int result;
		int specSize = MeasureSpec.getSize(measureSpec);
		int specMode = MeasureSpec.getMode(measureSpec);

		// Example: EXACTLY 500 gives 500; AT_MOST 800 with a 300 page gives 300; UNSPECIFIED gives
		// 300.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			// Calculate the height as wrap_content (take minimum from height or size);
			result = Math.min(mHeight, specSize);
		} else {
			// Unspecified measure mode keeps the height of the current page
			result = mHeight;
		}
		return result;
	}

}
