/*
 * Lists public groups, drawing each with SCPublicGroupView. A tap posts an SCPublicGroupTalkEvent
 * for that group on the default EventBus. Update replaces the list and redraws all rows.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCPublicGroupTalkEvent;
import com.cjj.sungocar.view.holder.SCPublicGroupView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

// 公共群Adapter
public class SCPublicGroupAdapter extends RecyclerView.Adapter
{
	// region Variables

	private ArrayList<SCGroupBean> a_scgbList = new ArrayList<>();

	// endregion



	// region Create / Update / GetItem

	public SCPublicGroupAdapter(ArrayList<SCGroupBean> scgbList)
	{
		a_scgbList = scgbList;
	}

	public void Update(ArrayList<SCGroupBean> scgbList)
	{
		// The list is held by reference, so later binds read whatever list was last given.
		a_scgbList = scgbList;
		notifyDataSetChanged();
	}

	// endregion



	// region Override

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		SCPublicGroupView scgvView = new SCPublicGroupView(parent.getContext());
		// The row gets full width and a height from its content, since the view is built in code
		// and has no layout params of its own.
		scgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return new SCPublicGroupViewHolder(scgvView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		((SCPublicGroupViewHolder)holder).Update(a_scgbList.get(position));
	}

	@Override
	public int getItemCount()
	{
		return a_scgbList.size();
	}

	// endregion



	// region Holder

	static class SCPublicGroupViewHolder extends RecyclerView.ViewHolder
	{
		SCPublicGroupView scpgvView;

		public SCPublicGroupViewHolder(SCPublicGroupView scgvView)
		{
			super(scgvView);
			scpgvView = scgvView;
		}

		public void Update(final SCGroupBean sccbData)
		{
			scpgvView.Update(sccbData);
			// Rebinding replaces the listener, so a recycled row posts the group it currently
			// shows.
			scpgvView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					EventBus.getDefault().post(new SCPublicGroupTalkEvent(sccbData));
				}
			});
		}
	}

	// endregion
}
