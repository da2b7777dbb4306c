/*
 * Feeds a RecyclerView with Conversation rows, each drawn by a TalkView wrapped in an
 * SCTalkHolder. Update replaces the list. showCB and getSelectList change flags on the
 * Conversation objects in place and then redraw every row. The public first flag starts true and
 * turns false once the last position is bound. Each holder passes that flag's current value,
 * together with the click listener, into TalkView.Update.
 */
package com.cjj.sungocar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.sungocar.db.entity.Conversation;
import com.cjj.sungocar.view.holder.TalkView;

import java.util.ArrayList;
import java.util.List;

public class TalkAdapter extends RecyclerView.Adapter{

    /**
     * Stays true until the row at the last index is bound, and nothing in this class sets it back
     * to true, so every later bind passes false.
     */
    public boolean first=true;

    /**
     * The constructor and Update store the caller's list reference itself, so later edits to that
     * list show up on the next refresh.
     */
    private List<Conversation> a_sccbList =new ArrayList<>();

    private TalkAdapter.onItemClickListener onItemClickListener;

    public TalkAdapter.onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TalkAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives a tapped row's view and its Conversation; the holder's click handler ignores the
     * boolean result.
     */
    public interface onItemClickListener{
        boolean onItemClick(View view, Conversation data);
    }

    public TalkAdapter(ArrayList<Conversation> a_sccbList){
        this.a_sccbList = a_sccbList;
    }

    public List<Conversation> getList(){
        return a_sccbList;
    }

    public void Update(List<Conversation> a_sccbList){
        this.a_sccbList =a_sccbList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        TalkView sctvView =new TalkView(viewGroup.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sctvView.setLayoutParams(params);
        return new TalkAdapter.SCTalkHolder(sctvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // With 10 rows, binding index 9 ends the first pass; a single-row list flips the flag on
        // its first bind.
        if(i==a_sccbList.size()-1){
            first =false;
        }
        ((TalkAdapter.SCTalkHolder)viewHolder).Update(
                a_sccbList.get(i));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    /**
     * Writes 1 or 0 into isShowCB on every non-null item, then redraws all rows so each TalkView
     * sees the new value.
     */
    public void showCB(boolean showCB){
        for(Conversation data: a_sccbList){
            if(data!=null){
                if(showCB){
                    data.setIsShowCB(1);
                }else{
                    data.setIsShowCB(0);
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Toggles isSelect on the item whose id equals the argument's id (null becomes 1, 0 becomes 1,
     * 1 becomes 0), then collects every item whose isSelect is 1. For example, with A=1, B=null
     * and C=0, passing C sets C to 1 and returns [A, C]. A null argument or a null id toggles
     * nothing and just returns the current selection.
     */
    public List<Conversation> getSelectList(Conversation scZcXxb){
        List<Conversation> list=new ArrayList<>();
       for(Conversation data:a_sccbList){
           if(data!=null&&data.getId()!=null&&
                   scZcXxb!=null&&scZcXxb.getId()!=null
                   &&scZcXxb.getId().equals(data.getId())){
               if(data.getIsSelect()==null){
                   data.setIsSelect(1);
               }else{
                   data.setIsSelect(data.getIsSelect()==0?1:0);
               }
           }
           if(data!=null&&data.getIsSelect()!=null&&data.getIsSelect()==1){
               list.add(data);
           }
       }
       notifyDataSetChanged();
        return list;
    }

    class SCTalkHolder extends RecyclerView.ViewHolder{

        TalkView  sctvView;

        public SCTalkHolder(TalkView sctvView){
            super(sctvView);
            this.sctvView = sctvView;
        }

        /**
         * Null data leaves the view as it was last bound. The click listener is set again on each
         * bind so it captures this row's Conversation.
         */
        public void Update(final Conversation sccbData){
            if(sccbData!=null){
                sctvView.Update(sccbData, first,onItemClickListener);
                sctvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener field is read at click time, so a listener set after
                        // binding still takes effect.
                        if(onItemClickListener!=null){
                           onItemClickListener.onItemClick(view,sccbData);
                        }
                    }
                });
            }
        }
    }
}
