/*
 * Drives a sectioned list of QiPei items through BaseTurboAdapter, mixing content rows (type 0)
 * with pinned letter headers (any other type). Content rows show a name and an icon read from the
 * app's assets. Tapping a content row posts a QiPeiEvent on EventBus. getLetterPosition gives the
 * position of the header for a letter, so a caller can jump to it.
 */
package com.cjj.sungocar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.bean.QiPei;
import com.cjj.sungocar.data.event.QiPeiEvent;
import com.cjj.sungocar.view.turbo.BaseTurboAdapter;
import com.cjj.sungocar.view.turbo.BaseViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QiPeiAdapter extends BaseTurboAdapter<QiPei, BaseViewHolder> {

    public QiPeiAdapter(Context context) {
        super(context);
    }

    public QiPeiAdapter(Context context, List<QiPei> data) {
        super(context, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The item's own type field is used as the view type, so header entries must already sit
        // at the right places in the data.
        QiPei cityBean = getItem(position);
        return cityBean.type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new QiPeiHolder(inflateItemView(R.layout.item_qipei, parent));
        } else {
            return new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, QiPei item) {
        if (helper instanceof QiPeiHolder) {
            ((QiPeiHolder) helper).QiPei_name.setText(item.name);
            try {
                // Icons are read from the JingYingNeiRongImages assets folder and decoded on every
                // bind; if opening fails, the stack trace is printed and no bitmap is set.
                InputStream is = ((QiPeiHolder) helper).img.getContext().getResources().getAssets().open("JingYingNeiRongImages/" + item.getIcon());
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                ((QiPeiHolder) helper).img.setImageBitmap(bitmap);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QiPeiEvent qipeiEvent = new QiPeiEvent();
                    // The event content is the fixed prefix 车型/ followed by the item name, e.g.
                    // "车型/Alpha" for an item named Alpha.
                    qipeiEvent.setContent("车型/" + item.name);
                    EventBus.getDefault().post(qipeiEvent);
                }
            });
        } else {
            // A header shows only the first character of pys, so pys has to be non-empty for
            // header items.
            String city = item.pys.substring(0, 1);
            ((PinnedHolder) helper).QiPei_tip.setText(city);
        }
    }

    public int getLetterPosition(String letter) {
        // Scans in order and returns the first type-1 header whose pys equals the letter exactly,
        // skipping content rows. E.g. with data [header A, item, item, header B], letter B gives
        // 3; an unknown letter gives -1.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).type == 1 && getData().get(i).pys.equals(letter))
                return i;
        }
        return -1;
    }

    class PinnedHolder extends BaseViewHolder {

        TextView QiPei_tip;

        public PinnedHolder(View view) {
            super(view);
            QiPei_tip = (TextView) findViewById(R.id.city_tip);
        }
    }

    class QiPeiHolder extends BaseViewHolder {

        TextView QiPei_name;
        ImageView img;

        public QiPeiHolder(View view) {
            super(view);
            QiPei_name = (TextView) findViewById(R.id.city_name);
            img = (ImageView) findViewById(R.id.img);
        }
    }
}
