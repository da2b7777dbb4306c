/*
 * Keeps only the selected index in its model and mirrors it to the view. Select updates both, and
 * LoadModel replays a saved index into the view.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCPublicGroupModel;
import com.cjj.sungocar.view.ui.IPublicGroupView;

/**
 * 公共群聊
 */

public class SCPublicGroupPresent
{

	private IPublicGroupView mView;
	private SCPublicGroupModel mModel;

	public SCPublicGroupPresent( IPublicGroupView tempView )
	{
		mView = tempView;
		mModel = new SCPublicGroupModel();
	}

	public void LoadModel( SCPublicGroupModel tempModel )
	{
		mModel = tempModel;

		// A restored model reselects its stored index on the view.
		mView.Select( mModel.getIndex() );
	}

	public SCPublicGroupModel SaveModel()
	{
		return mModel;
	}

	public void Select( int tempIndex )
	{
		mModel.setIndex( tempIndex );
		mView.Select( tempIndex );
	}
}
