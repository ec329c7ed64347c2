package com.zenreno.store.utils.adress.wheelview;

/**
 * 转轮滚动事件侦听器
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚动开始时调用回调
	 * 
	 * @param wheel
	 *            已滚动的车轮的视图
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 当终止滚动时调用回调
	 * 
	 * @param wheel
	 *            已滚动的车轮的视图
	 */
	void onScrollingFinished(WheelView wheel);
}
