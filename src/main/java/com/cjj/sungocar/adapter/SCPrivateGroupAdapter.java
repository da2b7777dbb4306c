/*
 * Shows private groups as a flat RecyclerView list with sticky section headers. Each item is a
 * child group, and its header is the parent group whose children list contains it. The constructor
 * and Update always set both lists together. getHeaderId and onBindHeaderViewHolder search the
 * parents in the same order, so a header's id and its contents match.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.view.holder.SCPrivateGroupHeaderView;
import com.cjj.sungocar.view.holder.SCPublicGroupView;
import com.google.common.base.Optional;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

// 内部群Adapter
public class SCPrivateGroupAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter
{
	// region Variables

	private ArrayList<SCGroupBean> a_scgbList = new ArrayList<>();

	/**
	 * Parents are kept in order because a parent's index is used as the header id, so reordering
	 * this list changes which rows share a header.
	 */
	private ArrayList<SCGroupBean> a_scgbParentList = new ArrayList<>();

	// endregion



	// region Create / Update / GetItem

	public SCPrivateGroupAdapter(ArrayList<SCGroupBean> scgbParentList, ArrayList<SCGroupBean> scgbList)
	{
		a_scgbParentList = scgbParentList;
		a_scgbList = scgbList;
	}

	public void Update(ArrayList<SCGroupBean> scgbParentList, ArrayList<SCGroupBean> scgbList)
	{
		a_scgbParentList = scgbParentList;
		a_scgbList = scgbList;
		notifyDataSetChanged();
	}

	// endregion



	// region Override

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		SCPublicGroupView scgvView = new SCPublicGroupView(parent.getContext());
		scgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return new SCPrivateGroupViewHolder(scgvView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		((SCPrivateGroupViewHolder)holder).Update(a_scgbList.get(position));
	}

	@Override
	public long getHeaderId(int position)
	{
		SCGroupBean scgbData = a_scgbList.get(position);

		// This is a linear search for the first parent whose children contain this item, matched
		// with SCGroupBean.equals, and a null children list counts as empty. With parents [A: x,
		// y] and [B: z], item z gets header id 1, and x and y share id 0, so they sit under one
		// header.
		for (int j = 0; j < a_scgbParentList.size(); j++)
		{
			if (Optional.fromNullable(a_scgbParentList.get(j).getChildren()).or(new ArrayList<SCGroupBean>()).contains(scgbData))
			{
				return j;
			}
		}

		// An item found under no parent gets -1 as its header id.
		return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent)
	{
		SCPrivateGroupHeaderView scpghvView = new SCPrivateGroupHeaderView(parent.getContext());
		scpghvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return new SCPrivateGroupHeaderViewHolder(scpghvView);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		SCGroupBean scgbData = a_scgbList.get(position);

		for (int j = 0; j < a_scgbParentList.size(); j++)
		{
			// This repeats the getHeaderId search so the header shows the same parent whose index
			// was returned. If no parent matches, the holder is not updated.
			if (Optional.fromNullable(a_scgbParentList.get(j).getChildren()).or(new ArrayList<SCGroupBean>()).contains(scgbData))
			{
				((SCPrivateGroupHeaderViewHolder)holder).Update(a_scgbParentList.get(j));
				break;
			}
		}
	}

	@Override
	public int getItemCount()
	{
		return a_scgbList.size();
	}

	// endregion



	// region Holder

	static class SCPrivateGroupViewHolder extends RecyclerView.ViewHolder
	{
		SCPublicGroupView scpgvView;

		public SCPrivateGroupViewHolder(SCPublicGroupView scgvView)
		{
			super(scgvView);
			this.scpgvView = scgvView;
		}

		public void Update(SCGroupBean sccbData)
		{
			scpgvView.Update(sccbData);
		}
	}

	static class SCPrivateGroupHeaderViewHolder extends RecyclerView.ViewHolder
	{
		SCPrivateGroupHeaderView scmcvView;

		public SCPrivateGroupHeaderViewHolder(SCPrivateGroupHeaderView scmcvView)
		{
			super(scmcvView);
			this.scmcvView = scmcvView;
		}

		public void Update(SCGroupBean sccbData)
		{
			scmcvView.Update(sccbData);
		}
	}

	// endregion
}
