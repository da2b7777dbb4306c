/*
 * Keeps the selected tab index in SCMainModel and mirrors it into the view; Select updates the
 * model before the view, and LoadModel restores the saved index.
 */
package com.cjj.sungocar.present;

import com.cjj.sungocar.data.model.SCMainModel;
import com.cjj.sungocar.view.ui.IMainView;

public class SCMainPresent
{
    private IMainView		mView;		//View 接口
    private SCMainModel	mModel;		//Model 数据

    public SCMainPresent(IMainView view)
    {
        mView=view;
        mModel=new SCMainModel();
    }

    public void LoadModel(SCMainModel m)
    {
        mModel=m;
        mView.Select(mModel.getIndex());
    }
    public SCMainModel SaveModel()
    {
        return mModel;
    }

    public void Select(int index)
    {
        mModel.setIndex(index);
        mView.Select(index);
    }
}
