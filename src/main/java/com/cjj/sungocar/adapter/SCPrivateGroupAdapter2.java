/*
 * Renders private groups through the quick-adapter section library: headers are drawn by
 * convertHead with add and edit actions, and ordinary entries by convert as a one-line label with
 * an avatar. Taps are not handled here; each posts an EventBus event carrying the bound group.
 * Admin rights compare SCAccountManager's user id with the group's owner id and admin ids.
 */
package com.cjj.sungocar.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.SCGroupBean;
import com.cjj.sungocar.data.event.SCCreatePrivateChildGroupEvent;
import com.cjj.sungocar.data.event.SCEditPrivateGroupEvent;
import com.cjj.sungocar.data.event.SCPrivateGroupTalkEvent;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.util.SCAlgorithm;
import com.google.common.base.Optional;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

// 内部群Adapter
public class SCPrivateGroupAdapter2 extends BaseSectionQuickAdapter<SCGroupBean, BaseViewHolder>
{
	// region Create / Update

	public SCPrivateGroupAdapter2(ArrayList<SCGroupBean> scgbParentList, List<SCGroupBean> scgbList)
	{
		// The first layout is used for ordinary rows and the second for section headers.
		super(R.layout.sungocar_publicgroupholder, R.layout.sungocar_privategroupheaderholder, scgbList);
	}

	public void Update(ArrayList<SCGroupBean> scgbParentList, ArrayList<SCGroupBean> scgbList)
	{
		// Replaces the whole data set through the library, which also refreshes the list.
		setNewData(scgbList);
	}

	// endregion



	@Override
	protected void convert(BaseViewHolder helper, SCGroupBean item)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(item.getNumberString());
		builder.append(" ");
		builder.append(item.getGroupName());
		builder.append(" ");

		if (item.getEnterpriseInfo() != null)
		{
			String str = Optional.fromNullable(item.getEnterpriseInfo().getCompanyLinkManCellphone()).or("");
			builder.append(str);
			builder.append(" ");
		}

		builder.append("(");

		// A group type of -1 is labelled 本人 with no scope or role; any other type gets a scope
		// label and then a role label. For example, number 12, name Sales, not part, owned by the
		// current user and with no enterprise info gives "12 Sales (全员+管理员)".
		if (item.getGroupType() != -1)
		{
			if (item.getPart())
			{
				builder.append("子公司");
			}
			else
			{
				builder.append("全员");
			}

			boolean bAdmin = false;

			// The owner counts as admin, and the admin id list is scanned only when ownership has
			// not already decided it.
			if ((item.getOwnerId() != null && item.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID())))
			{
				bAdmin = true;
			}

			if (!bAdmin && item.getAdminUserIds() != null)
			{
				for (String str : item.getAdminUserIds())
				{
					if (str.equals(SCAccountManager.GetInstance().GetUserID()))
					{
						bAdmin = true;
						break;
					}
				}
			}

			if (bAdmin)
			{
				builder.append("+管理员");
			}
			else
			{
				builder.append("+参与");
			}
		}
		else
		{
			builder.append("本人");
		}

		builder.append(")");

		helper.setText(R.id.jktvName, builder.toString());

		JKImageView jkivHead = helper.getView(R.id.jkivHead);
		jkivHead.SetLoadingImage(R.drawable.btn_group);
		jkivHead.SetFailImage(R.drawable.btn_group);

		final LinearLayout vlParent = helper.getView(R.id.vlParent);

		// Groups with enterprise info show the company head image through SetImageAsync; the rest
		// load the group's own head image through SetImageHttp, both as thumbnail paths.
		if (item.getEnterpriseInfo() != null)
		{
			jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(item.getEnterpriseInfo().getHeadImgUrl()));
		}
		else
		{
			jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(item.getGroupHeadImg()));
		}

		// throttleFirst keeps only the first tap in each 500 ms window, so a quick double tap
		// posts one talk event.
		RxView.clicks(vlParent).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
		{
			@Override
			public void accept(Object aBoolean) throws Exception
			{
				EventBus.getDefault().post(new SCPrivateGroupTalkEvent(item));
			}
		});
	}



	@Override
	protected void convertHead(BaseViewHolder helper, final SCGroupBean item)
	{
		helper.setText(R.id.jktvTitle, item.getGroupName());

		final JKTextView jktvAdd = helper.getView(R.id.jktvAdd);
		final JKTextView jktvEdit = helper.getView(R.id.jktvEdit);

		RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
		{
			@Override
			public void accept(Object aBoolean) throws Exception
			{
				// This uses the same admin rule as convert: being listed as an admin or being the
				// owner. Only then is the create-child event posted; otherwise a toast says the
				// user is not an admin.
				boolean bAdmin = false;

				if (item.getAdminUserIds() != null)
				{
					for (String str : item.getAdminUserIds())
					{
						if (str.equals(SCAccountManager.GetInstance().GetUserID()))
						{
							bAdmin = true;
							break;
						}
					}
				}

				if ((item.getOwnerId() != null && item.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID())))
				{
					bAdmin = true;
				}

				if (bAdmin)
				{
					EventBus.getDefault().post(new SCCreatePrivateChildGroupEvent(item));
				}
				else
				{
					JKToast.Show("您还不是管理员不能进行新增操作", 1);
				}
			}
		});

		RxView.clicks(jktvEdit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
		{
			@Override
			public void accept(Object aBoolean) throws Exception
			{
				// The edit event is posted with no admin check here.
				EventBus.getDefault().post(new SCEditPrivateGroupEvent(item));
			}
		});
	}
}
