/*
 * Pages through image paths in a ViewPager, showing each in a zoomable PhotoView loaded by Glide.
 * instantiateItem inflates a page, adds it to the container and returns the page view itself as
 * the key. That is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.cjj.sungocar.ea.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cjj.sungocar.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerAdapter extends PagerAdapter {
    private List<String> imgList;
    private Context context;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = getItemView(R.layout.view_pager_img);
        PhotoView imageView = view.findViewById(R.id.img_iv);

        Glide.with(context).load(imgList.get(position)).into(imageView);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, null,
                false);
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so after a notify all pages are destroyed and
        // rebuilt from imgList.
        return POSITION_NONE;
    }
}
