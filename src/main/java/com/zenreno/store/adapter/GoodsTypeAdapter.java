/*
 * Lists category names (`CateNameBean`) in a `RecyclerView` with single selection. `isClicks`
 * keeps one flag per row, and the first row starts selected; a selected row uses text color
 * `blue_bg` and the rest use `b3_color`. When a click listener is set, tapping a row clears every
 * flag, selects that row, refreshes all rows and then calls the listener. `firstRowHolder` tracks
 * the holder now showing row 0, so `initFirst` can give it white text and the `shape_on`
 * background.
 */
package com.zenreno.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreno.store.R;
import com.zenreno.store.datas.bean.CateNameBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsTypeAdapter extends RecyclerView.Adapter<GoodsTypeAdapter.ViewHolder> {
	private List<CateNameBean> mDatas;
	/**
	 * Holds the item being bound; it is overwritten on every `onBindViewHolder` call.
	 */
	private CateNameBean bean;
	private LayoutInflater mInflater;
	private List<Boolean> isClicks;
	private GoodsTypeAdapter.ViewHolder firstRowHolder;

	public GoodsTypeAdapter(Context context, List<CateNameBean> datas) {
		this.mInflater = LayoutInflater.from(context);
		this.mDatas = datas;
		isClicks = new ArrayList<>();
		// `datas` must be non-null; for example, three categories give flags true, false, false.
		for (int i=0;i<mDatas.size();i++) {
			if (i==0) {
				isClicks.add(true);
			} else {
				isClicks.add(false);
			}
		}
	}
	/**
	 * onBindViewHolder indexes isClicks by position, so it is grown here to have an entry for
	 * every row; added rows start unselected.
	 */
	public void setDatas (List<CateNameBean> datas) {
		// Does not call `notifyDataSetChanged`, and it leaves extra flags in place when the new
		// list is shorter.
		mDatas = datas;
		while (isClicks.size() < mDatas.size()) {
			isClicks.add(false);
		}
	}
	public interface OnItemClickLitener
	{
		void onItemClick(View view, TextView tv_type, int position);
	}
	private OnItemClickLitener mOnItemClickListener = null;
	public void setOnItemClickListener(OnItemClickLitener mOnItemClickListener)
	{
		this.mOnItemClickListener = mOnItemClickListener;
	}
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_type;
		TextView tv_type_line;
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflating against the parent with attach set to false gives the row the RecyclerView's
		// layout params.
		View view = mInflater.inflate(R.layout.item_type, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
		return viewHolder;
	}
	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		bean = mDatas.get(position);
		// Keeps the holder that shows the first row, which initFirst styles.
		if (position == 0) {
			this.firstRowHolder = viewHolder;
		} else if (this.firstRowHolder == viewHolder) {
			this.firstRowHolder = null;
		}
		viewHolder.tv_type.setText(bean.getCate_name());
		viewHolder.itemView.setTag(viewHolder.tv_type);
		if (isClicks.get(position)) {
			viewHolder.tv_type.setTextColor(viewHolder.tv_type.getResources().getColor(R.color.blue_bg));
		} else {
			viewHolder.tv_type.setTextColor(viewHolder.tv_type.getResources().getColor(R.color.b3_color));
		}
		// The click handler is attached only if a listener was set before this bind; rows bound
		// earlier get one on their next bind.
		if (mOnItemClickListener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With three rows, tapping row 2 leaves the flags false, false, true.
					for (int i = 0; i < isClicks.size(); i++) {
						isClicks.set(i, false);
					}
					isClicks.set(position, true);
					// The refresh is requested before the callback, so the colors follow the new
					// selection.
					notifyDataSetChanged();

					mOnItemClickListener.onItemClick(viewHolder.itemView, viewHolder.tv_type, position);
				}
			});
		}
	}
	private Map<Integer,Boolean> map = new HashMap<>();
	// 默认选中第一个TextView
	public void initFirst() {
		if (firstRowHolder != null) {
			firstRowHolder.tv_type.setTextColor(Color.parseColor("#FFFFFF"));
			firstRowHolder.tv_type.setBackgroundResource(R.drawable.shape_on);
		}
		// Sets flag 0 without clearing the others, and `isClicks` must be non-empty. The next bind
		// of row 0 resets its text color but not the `shape_on` background.
		isClicks.set(0, true);
	}
}
