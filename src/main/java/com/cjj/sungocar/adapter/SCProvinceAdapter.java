/*
 * Lists provinces for selection, marking at most one row as selected by its position. Tapping a
 * row posts an SCSelectProvinceEvent with that province. Update and UpdateSelect only store new
 * state and call no notify method, so rows change only when the list is next rebound.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.data.bean.SCProvinceBean;
import com.cjj.sungocar.data.event.SCSelectProvinceEvent;
import com.cjj.sungocar.view.holder.SCProvinceView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

// 省份选择Adapter
public class SCProvinceAdapter extends RecyclerView.Adapter
{
	// region Variables

	private ArrayList<SCProvinceBean> a_scpdProvince = new ArrayList<>();

	/**
	 * This is the position of the selected row; -1 matches no position, so nothing is marked.
	 */
	private int nIndex = -1;

	// endregion



	// region Create / Update / GetItem

	public SCProvinceAdapter(ArrayList<SCProvinceBean> scpdProvince)
	{
		a_scpdProvince = scpdProvince;
	}

	public void Update(ArrayList<SCProvinceBean> scpdProvince)
	{
		a_scpdProvince = scpdProvince;
	}

	public void UpdateSelect(int nIndex)
	{
		this.nIndex = nIndex;
	}

	// endregion



	// region Override

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		SCProvinceView scpvView = new SCProvinceView(parent.getContext());
		scpvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return new SCProvinceViewHolder(scpvView);
	}

	/**
	 * A row is shown as selected only when its position equals nIndex; with nIndex 3, only the
	 * fourth row gets true.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		((SCProvinceViewHolder)holder).Update(a_scpdProvince.get(position),position==nIndex);
	}

	@Override
	public int getItemCount()
	{
		return a_scpdProvince.size();
	}

	// endregion



	// region Holder

	static class SCProvinceViewHolder extends RecyclerView.ViewHolder
	{
		SCProvinceView scpvView;

		public SCProvinceViewHolder(SCProvinceView scpvView)
		{
			super(scpvView);
			this.scpvView = scpvView;
		}

		public void Update(final SCProvinceBean scpbData,boolean isSelected)
		{
			scpvView.Update(scpbData,isSelected);
			// The listener is set again on every bind, so a recycled view posts the province it
			// currently shows, not an earlier one.
			scpvView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					EventBus.getDefault().post(new SCSelectProvinceEvent(scpbData));
				}
			});
		}
	}

	// endregion
}
