/*
 * Shows a fixed list of 90 head choices, each drawn by SCHeadView from its position. Tapping one
 * posts an SCSelectHeadEvent with that position.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.event.SCSelectHeadEvent;
import com.cjj.sungocar.view.holder.SCHeadView;

import org.greenrobot.eventbus.EventBus;

// 头像选择Adapter
public class SCSelectHeadAdapter extends RecyclerView.Adapter
{
	// region Override

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		SCHeadView schvView = new SCHeadView(parent.getContext());

		return new SCSelectHeadViewHolder(schvView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		((SCSelectHeadViewHolder)holder).Update(position);
	}

	@Override
	public int getItemCount()
	{
		// The count is fixed, so positions 0 to 89 are the only values passed to SCHeadView and
		// SCSelectHeadEvent.
		return 90;
	}

	// endregion



	// region Holder

	static class SCSelectHeadViewHolder extends RecyclerView.ViewHolder
	{
		SCHeadView schvView;

		public SCSelectHeadViewHolder(SCHeadView schvView)
		{
			super(schvView);
			this.schvView = schvView;
		}

		public void Update(final int nPos)
		{
			schvView.Update(nPos);
			// The position is captured on each bind, so a reused view reports the head it now
			// shows.
			schvView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					EventBus.getDefault().post(new SCSelectHeadEvent(nPos));
				}
			});
		}
	}

	// endregion
}
