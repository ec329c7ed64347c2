package com.zenreno.store.utils.adress.wheelview;

/**
 * 车轮侦听器界面
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * 项目被点击回调
	 * 
	 * @param wheel
	 *            车轮视图
	 * @param itemIndex
	 *            该项目的指数
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
