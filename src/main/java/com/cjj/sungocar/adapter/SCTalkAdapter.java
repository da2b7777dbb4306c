/*
 * Lists conversations, each drawn by SCTalkView, and forwards a row tap to the listener set with
 * setOnItemClickListener. A shared first flag stays true until the last position has been bound.
 * Each row receives the flag's current value, so rows drawn during the first full pass can be told
 * apart from later ones.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.view.holder.SCTalkView;

import java.util.ArrayList;
import java.util.List;

// 对话列表Adapter
public class SCTalkAdapter extends RecyclerView.Adapter
{
	// region Instance

	public interface onItemClickListener
	{
		void onItemClick(View view, Conversation sccbData);
	}

	// endregion



	// region Variables

	private List<Conversation> a_sccbList = new ArrayList<>();

	private onItemClickListener onItemClickListener;

	/**
	 * This is public and is never set back to true here; once false, it stays false even if Update
	 * later supplies a longer list.
	 */
	public boolean first = true;

	// endregion




	// region Create / Update / GetItem

	public SCTalkAdapter(ArrayList<Conversation> sccbList)
	{
		a_sccbList = sccbList;
	}

	public onItemClickListener getOnItemClickListener()
	{
		return onItemClickListener;
	}

	public void setOnItemClickListener(SCTalkAdapter.onItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	public void Update(List<Conversation> sccbList)
	{
		a_sccbList = sccbList;
		notifyDataSetChanged();
	}

	// endregion



	// region Override

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		SCTalkView sktvView = new SCTalkView(parent.getContext());
		sktvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return new SCTalkHolder(sktvView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// For a list of 5, binding position 4 clears the flag before that row is updated, so the
		// last row already gets false.
		if (position == (a_sccbList.size() - 1))
		{
			first = false;
		}

		((SCTalkHolder)holder).Update(a_sccbList.get(position));
	}

	@Override
	public int getItemCount()
	{
		return a_sccbList.size();
	}

	// endregion



	// region Holder

	class SCTalkHolder extends RecyclerView.ViewHolder
	{
		/**
		 * The holder is an inner class, not static, so Update can read the adapter's first flag
		 * and click listener.
		 */
		SCTalkView sctvView;

		public SCTalkHolder(SCTalkView sctvView)
		{
			super(sctvView);
			this.sctvView = sctvView;
		}

		public void Update(final Conversation sccbData)
		{
			// A null conversation leaves the view and its previous click listener as they were.
			if (null != sccbData)
			{
				sctvView.Update(sccbData, first);
				sctvView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// The listener is read at click time, so one set after binding still
						// receives taps.
						if (onItemClickListener != null)
						{
							onItemClickListener.onItemClick(view, sccbData);
						}
					}
				});
			}
		}
	}

	// endregion
}
