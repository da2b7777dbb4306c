/*
 * Pages through image paths passed in the intent and lets the user delete the one shown after
 * confirming. a_tImgList and a_tUploadList are treated as parallel lists by index. nPosition
 * tracks the current page and drives the "current/total" title. Each deletion sets the activity
 * result straight away, so leaving the screen afterwards still returns the shortened lists.
 */
package com.cjj.sungocar.ea.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.ea.adapter.ViewPagerAdapter;
import com.cjj.sungocar.view.SCBaseActivity;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;

import java.util.ArrayList;

/**
 * 报销单图片大图浏览("img_list"从"position"开始), 可删除图片; 删除后以结果码11返回剩余的
 * "img_list"和对应的"upload_list"(上传后的文件名)
 */
public class PlusImageActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView tvDelete;
    ViewPager viewPager;

    private ArrayList<String> a_tImgList;
    private ArrayList<String> a_tUploadList;
    private int nPosition;
    private ViewPagerAdapter vpaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);

        // Missing extras become empty lists, so later size() and remove calls never see null.
        a_tImgList = getIntent().getStringArrayListExtra("img_list");
        a_tUploadList = getIntent().getStringArrayListExtra("upload_list");
        // Defaults to the first image when no position is passed.
        nPosition = getIntent().getIntExtra("position", 0);
        if (a_tImgList == null) {
            a_tImgList = new ArrayList<>();
        }
        if (a_tUploadList == null) {
            a_tUploadList = new ArrayList<>();
        }

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    private void initData() {
        vpaAdapter = new ViewPagerAdapter(this, a_tImgList);
        viewPager.setAdapter(vpaAdapter);
        // This is set before the page listener is added, so onPageSelected does not fire for the
        // first page; SetTitle is therefore called explicitly below.
        viewPager.setCurrentItem(nPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nPosition = position;
                SetTitle();
            }
        });
        SetTitle();

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing left to show, no dialog is offered.
                if (a_tImgList.size() == 0) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PlusImageActivity.this);
                builder.setTitle("要删除这张图片吗？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteImage();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 删除当前图片, 把剩余列表作为结果; 删完后关闭
     */
    void DeleteImage() {
        // Re-reads the page actually on screen rather than relying on the stored position.
        nPosition = viewPager.getCurrentItem();
        a_tImgList.remove(nPosition);
        // The upload list can be shorter than the image list; with 3 images and 2 upload names,
        // deleting index 2 leaves the upload list unchanged.
        if (nPosition < a_tUploadList.size()) {
            a_tUploadList.remove(nPosition);
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", a_tImgList);
        intent.putStringArrayListExtra("upload_list", a_tUploadList);
        // Set before the empty check, so finishing after the last delete still delivers the
        // result.
        setResult(11, intent);

        if (a_tImgList.size() == 0) {
            finish();
            return;
        }
        // Clamps to the new last index; deleting index 3 of 4 leaves 3 images, so the position
        // becomes 2 and the title reads "3/3".
        if (nPosition >= a_tImgList.size()) {
            nPosition = a_tImgList.size() - 1;
        }
        vpaAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(nPosition);
        SetTitle();
    }

    /**
     * 标题显示"当前/总数", 如"2/4"
     */
    void SetTitle() {
        // An empty list shows "0/0" rather than "1/0".
        jktvTitle.setText((a_tImgList.size() == 0 ? 0 : nPosition + 1) + "/" + a_tImgList.size());
    }
}
