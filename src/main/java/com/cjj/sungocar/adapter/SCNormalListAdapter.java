/*
 * Feeds a RecyclerView with contact rows that can be swiped open. Each row is an SCNormalView
 * filled from the SCContactBean at the same position, and the swipe library's item manager tracks
 * each row's open state. Update swaps in a new list and redraws every row.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCContactBean;
import com.cjj.sungocar.view.holder.SCNormalView;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

// 联系人列表Adapter
public class SCNormalListAdapter extends RecyclerSwipeAdapter
{
	// region Variables

	private ArrayList<SCContactBean> a_sccbList = new ArrayList<>();

	// endregion



	// region Create / Update / GetItem

	public SCNormalListAdapter(ArrayList<SCContactBean> sccbList)
	{
		// The list is held by reference, so getItemCount and binding always read whichever list
		// was last passed in.
		a_sccbList = sccbList;
	}

	public void Update(ArrayList<SCContactBean> sccbList)
	{
		a_sccbList = sccbList;
		notifyDataSetChanged();
	}

	// endregion



	// region Override

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		SCNormalView scmlvView = new SCNormalView(parent.getContext());
		scmlvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return new SCNormalListViewHolder(scmlvView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Tells the swipe library which position this recycled row now shows, so its open or
		// closed state follows the data rather than the reused view.
		mItemManger.bindView(holder.itemView, position);
		((SCNormalListViewHolder)holder).Update(a_sccbList.get(position));
	}

	@Override
	public int getItemCount()
	{
		return a_sccbList.size();
	}

	@Override
	public int getSwipeLayoutResourceId(int position)
	{
		// Every position returns the same id, and the library uses it to find the swipe layout
		// inside each row.
		return R.id.swipe;
	}

	// endregion



	// region Holder

	static class SCNormalListViewHolder extends RecyclerView.ViewHolder
	{
		SCNormalView aflvView;

		public SCNormalListViewHolder(SCNormalView scmlvView)
		{
			super(scmlvView);
			aflvView = scmlvView;
		}

		public void Update(SCContactBean sccbData)
		{
			aflvView.Update(sccbData);
		}
	}

	// endregion
}
