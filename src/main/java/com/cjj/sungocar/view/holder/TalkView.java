/*
 * Conversation row that keeps SCTalkView's content and puts a hidden CheckBox in front of it for
 * multi-select. Update with a listener first fills the row through the base overload. It then
 * shows and checks the box from the conversation's isShowCB and isSelect values.
 */
package com.cjj.sungocar.view.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.cjj.sungocar.adapter.TalkAdapter;
import com.cjj.sungocar.db.entity.Conversation;

/**
 * 会话行(TalkAdapter): 同 SCTalkView, 多选时前面显示勾选框
 */
public class TalkView extends SCTalkView {

	CheckBox cbSelect;

	public TalkView(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		cbSelect = new CheckBox(context);
		cbSelect.setVisibility(View.GONE);
		addView(cbSelect, 0, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void Update(final Conversation conversation, boolean animation, final TalkAdapter.onItemClickListener listener)
	{
		Update(conversation, animation);

		// isShowCB/isSelect 为 1 时显示/勾选
		boolean bShow = conversation.getIsShowCB() != null && conversation.getIsShowCB() == 1;
		cbSelect.setVisibility(bShow ? View.VISIBLE : View.GONE);
		// The null test must come first, because comparing a null boxed value with 1 would unbox
		// it and throw a NullPointerException.
		cbSelect.setChecked(conversation.getIsSelect() != null && conversation.getIsSelect() == 1);
		// 点勾选框和点整行一样
		cbSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// By the time this runs, the CheckBox has already toggled itself, so the line
				// after the listener resets it to what the data now says.
				if (listener != null) {
					listener.onItemClick(TalkView.this, conversation);
				}
				// 勾选状态以数据为准(超过上限时不勾选)
				cbSelect.setChecked(conversation.getIsSelect() != null && conversation.getIsSelect() == 1);
			}
		});
	}
}
