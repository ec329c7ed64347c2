package com.zenreno.store.utils.adress.wheelview;

/**
 * 改变监听器
 * 
 */
public interface OnWheelChangedListener {

	/**
	 * 当前的项目已经改变回调函数
	 * 
	 * @param wheel
	 *            被改变的车轮
	 * @param oldValue
	 *            项目的旧值
	 * @param newValue
	 *            项目的新价值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
