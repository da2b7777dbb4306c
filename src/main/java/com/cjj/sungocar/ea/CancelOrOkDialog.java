/*
 * Builds a title-less dialog entirely in code, with no layout resource. A white vertical layout
 * holds the centred message above a row of two equal-width text buttons. Sizes are given in dp and
 * converted to pixels using the screen density.
 */
package com.cjj.sungocar.ea;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带"取消"和"确定"的提示框: 取消关闭对话框, 确定调用ok()(子类重写, 自行dismiss)
 */
public abstract class CancelOrOkDialog extends Dialog {

    private String tMessage;

    public CancelOrOkDialog(Context context, String tMessage) {
        super(context);
        this.tMessage = tMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Converts dp to pixels; at density 2.0 the 20dp padding becomes 40px, the 260dp minimum
        // width becomes 520px and the 48dp button height becomes 96px.
        float fDensity = getContext().getResources().getDisplayMetrics().density;
        int nPadding = (int) (20 * fDensity);

        LinearLayout llRoot = new LinearLayout(getContext());
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setBackgroundColor(Color.WHITE);
        llRoot.setMinimumWidth((int) (260 * fDensity));

        TextView tvMessage = new TextView(getContext());
        tvMessage.setText(tMessage);
        tvMessage.setTextColor(Color.BLACK);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(nPadding, nPadding, nPadding, nPadding);
        llRoot.addView(tvMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout llButtons = new LinearLayout(getContext());
        llButtons.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = CreateButton("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvOk = CreateButton("确定");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only calls ok(); the dialog stays open unless the override dismisses it.
                ok();
            }
        });
        // Width 0 with weight 1 on both buttons splits the row width evenly between them.
        llButtons.addView(tvCancel, new LinearLayout.LayoutParams(0, (int) (48 * fDensity), 1));
        llButtons.addView(tvOk, new LinearLayout.LayoutParams(0, (int) (48 * fDensity), 1));
        llRoot.addView(llButtons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(llRoot);
    }

    /**
     * Makes a plain grey, centred TextView that acts as a button; the caller attaches the click
     * listener.
     */
    private TextView CreateButton(String tText) {
        TextView tvButton = new TextView(getContext());
        tvButton.setText(tText);
        tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvButton.setTextColor(Color.parseColor("#333333"));
        tvButton.setGravity(Gravity.CENTER);
        tvButton.setClickable(true);
        return tvButton;
    }

    /**
     * 点击"确定"
     */
    public void ok() {
    }
}
