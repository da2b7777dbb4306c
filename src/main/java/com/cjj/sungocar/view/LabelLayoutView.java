/*
 * Lays out label chips in rows that wrap to the view's width, and lets the user select, clear and
 * add labels. setStringList builds one TextView chip per LabelModel, plus a "+" chip when isNewAdd
 * is set. Tapping a chip toggles its model's click flag and colours. While any chip is selected, a
 * clear chip at the end shows the count and, after a confirm dialog, removes the selected chips
 * and models. The "+" chip turns into an input field whose text becomes a new chip when it loses
 * focus, and addTagView adds a chip from code. modelArrayList and textViewList are kept in step by
 * index, so the chip at position i belongs to model i.
 */
package com.cjj.sungocar.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.dalbeto.control.JKToast;

import java.util.ArrayList;
import java.util.List;

public class LabelLayoutView extends ViewGroup {
    private String TAG = LabelLayoutView.class.getSimpleName();
    private Context mContext;

    /**
     * With no listener set, addTagView does nothing and typed input is dropped instead of becoming
     * a chip.
     */
    private OnInputValueListener onInputValueListener ;

    /**
     * Models in chip order. The click handlers and the clear dialog use an index into this list to
     * reach the chip at the same index in textViewList.
     */
    private List<LabelModel> modelArrayList = new ArrayList<>();
    /**
     * Holds one chip per model at the model's index, followed by the "+" and clear chips when they
     * are shown. The input field is never stored here.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private int tVHorizontalSpace = 10;
    private int tVVerticalSpace = 20;
    private int tVViewPaddingLeft = 0;
    private int tVViewPaddingRight = 0;
    /**
     * Drawable resource ids, not colours, applied with setBackgroundResource when a chip is
     * unselected or selected.
     */
    private int tVViewDefuBackColor;
    private int tVViewClickBackColor;
    private int tVViewDefuTextColor;
    private int tVViewClickTextColor;
    private int tVViewTextSize = 0;
    private int tVViewTextHeight = 0;
    /**
     * Character cap enforced on the input field by a LengthFilter.
     */
    private int edTextMaxInputLength = 6;
    private int edTextWidth = 0;
    private boolean isNewAdd = false;
    private int tvAddTextWidth = 0;
    /**
     * Current input field. A new one is made each time the "+" chip is tapped, and cleanEditFocus
     * acts on it.
     */
    private EditText editText = null;


    /**
     * The clear chip, or null while none is shown.
     */
    TextView delete;

    /**
     * Returns the live list, so changes made by the caller change what the view holds.
     */
    public List<LabelModel> getModelArrayList() {
        return modelArrayList;
    }

    public void setOnInputValueListener(OnInputValueListener onInputValueListener) {
        this.onInputValueListener = onInputValueListener;
    }

    /**
     * Builds a new list of the models whose click flag is set, in chip order; the list is empty
     * when nothing is selected.
     */
    public List<LabelModel> getChoiceModelList(){
        List<LabelModel> models = new ArrayList<>();
        for (LabelModel model : modelArrayList){
            if (model.isClick()){
                models.add(model);
            }
        }
        return models;
    }

    public List<TextView> getTextViewList() {
        return textViewList;
    }

    public LabelLayoutView(Context context) {
        this(context, null);
    }

    public LabelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public LabelLayoutView (Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        // Attributes are read by their position in the LabelLayoutView styleable. With null attrs
        // each getter returns its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelLayoutView);
        tVViewDefuBackColor = typedArray.getResourceId(7, R.drawable.rectanger_co50_solid_grayf7f7f7);
        tVViewClickBackColor = typedArray.getResourceId(5, R.drawable.rectanger_co50_solid_zie9e1f6);
        tVHorizontalSpace = typedArray.getDimensionPixelOffset(3, dip2px(14));
        tVVerticalSpace = typedArray.getDimensionPixelOffset(4, dip2px(12));
        tVViewDefuTextColor = typedArray.getColor(8, getResources().getColor(R.color.black));
        tVViewClickTextColor = typedArray.getColor(8, getResources().getColor(R.color.zi_8C75B3));
        tVViewPaddingLeft = typedArray.getDimensionPixelOffset(12, dip2px(12));
        tVViewPaddingRight = typedArray.getDimensionPixelOffset(9, dip2px(12));
        // A set size is converted from pixels back to sp and rounded, e.g. 36 px at scaledDensity
        // 3 gives 12 sp. If the attribute is unset, the size is 12.
        tVViewTextSize = typedArray.hasValue(11) ? Math.round(typedArray.getDimension(11, 0) / getResources().getDisplayMetrics().scaledDensity) : 12;
        tVViewTextHeight = typedArray.getDimensionPixelOffset(10, dip2px(25));
        edTextWidth = typedArray.getDimensionPixelOffset(1, dip2px(87));
        edTextMaxInputLength = typedArray.getInt(0, 6);
        isNewAdd = typedArray.getBoolean(2, false);
        // Width of the "+" and clear chips; the input field uses edTextWidth.
        tvAddTextWidth = typedArray.getDimensionPixelOffset(1, dip2px(87));
        typedArray.recycle();
    }

    /**
     * An empty list is ignored and keeps the old chips; otherwise every chip and model is rebuilt.
     * The delete field is cleared together with the views.
     */
    public void setStringList (List<LabelModel> textViewList){
        if (textViewList.size()>0) {
            removeAllViews();
            delete = null;
            this.textViewList.clear();
            modelArrayList.clear();
            modelArrayList.addAll(textViewList);
            // Chips are created in list order, so each chip lands at its model's index in
            // textViewList.
            for (int i = 0; i < textViewList.size(); i++) {
                addView(createTextView(i, textViewList.get(i).getTextValue()));
            }
            if (isNewAdd){
                addView(createAddTextView());
            }
        }
    }

    /**
     * Builds a chip of fixed height and wrapped width in the unselected style and appends it to
     * textViewList. Callers that need it at the model's index move it with moveToModelIndex.
     */
    private TextView createTextView(final int position, String text) {
        final TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tVViewTextHeight);
        textView.setLayoutParams(lllp);
        textView.setPadding(tVViewPaddingLeft,0,tVViewPaddingRight,0);
        textView.setText(text);
        textView.setTextColor(tVViewDefuTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        textView.setTag(position);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Models are found by text equal to this chip's label, not by the position tag.
                // Each match is toggled together with the chip at its index in textViewList.
                if (modelArrayList == null || modelArrayList.size() == 0){
                    return;
                }
                for (int i = 0; i < modelArrayList.size(); i++) {
                    LabelModel model = modelArrayList.get(i);
                    if (model != null) {
                    if (model.getTextValue() != null){
                    if (model.getTextValue().equals(textView.getText().toString())){
                    if (model.isClick()){
                            model.setClick(false);
                            textViewList.get(i).setBackgroundResource(tVViewDefuBackColor);
                            textViewList.get(i).setTextColor(tVViewDefuTextColor);
                        }else {
                            model.setClick(true);
                            textViewList.get(i).setBackgroundResource(tVViewClickBackColor);
                            textViewList.get(i).setTextColor(tVViewClickTextColor);
                        }
                        // After each toggle the selection is recounted. The first selection
                        // appends the clear chip, its label shows the count (two selected give
                        // "清除2个"), and a count of zero removes it.
                        int select = getChoiceModelList().size();
                        if (select>0){
                            if (delete == null){
                                delete = createDeleteTextView(select);
                                addView(delete);
                            }
                            delete.setText("清除"+select+"个");
                        }else if (delete != null){
                            removeView(delete);
                            textViewList.remove(delete);
                            delete = null;
                        }
                    }
                    }
                    }
                }
            }
        });
        textViewList.add(textView);
        return textView;
    }

    /**
     * The "+" chip; tapping it swaps the chip for an input field.
     */
    private TextView createAddTextView(){
        final TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(tvAddTextWidth, tVViewTextHeight);
        textView.setLayoutParams(lllp);
        textView.setPadding(tVViewPaddingLeft,0,tVViewPaddingRight,0);
        textView.setText("+");
        textView.setTextColor(tVViewDefuTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                createEditText(textView);
            }
        });
        textViewList.add(textView);
        return textView;
    }

    /**
     * select only sets the first label; later counts are written by the callers.
     */
    private TextView createDeleteTextView(final int select){
        final TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(tvAddTextWidth, tVViewTextHeight);
        textView.setLayoutParams(lllp);
        textView.setPadding(tVViewPaddingLeft,0,tVViewPaddingRight,0);
        textView.setText("清除"+select+"个");
        textView.setTextColor(tVViewDefuTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("确认清除");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (modelArrayList==null||modelArrayList.size()<=0){
                            return;
                        }
                        // Matches are collected first and removed after the loop, so index i keeps
                        // pointing at the same model and chip in both lists while the loop runs.
                        List<TextView> cleanTextView = new ArrayList<>();
                        List<LabelModel> cleanModels = new ArrayList<>();
                        for (int i = 0 ; i < modelArrayList.size() ; i++){
                            LabelModel model = modelArrayList.get(i);
                            if (model !=null && model.isClick()){
                                removeView(textViewList.get(i));
                                cleanTextView.add(textViewList.get(i));
                                cleanModels.add(model);
                            }
                        }
                        textViewList.removeAll(cleanTextView);
                        modelArrayList.removeAll(cleanModels);
                        // With the selected models gone the count is zero, so the clear chip is
                        // taken down too.
                        if (getChoiceModelList().size()==0 && delete != null){
                            removeView(delete);
                            textViewList.remove(delete);
                            delete = null;
                        }
                    }
                });
                builder.create().show();
            }
        });
        textViewList.add(textView);
        return textView;
    }

    /**
     * Removes the "+" chip from the layout and from textViewList, then appends a one-line input
     * field as the last child.
     */
    private void createEditText(TextView tv){
        removeView(tv);
        textViewList.remove(tv);
        editText = new EditText(mContext);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(edTextWidth,tVViewTextHeight);
        editText.setLayoutParams(lllp);
        editText.setHint("请输入");
        editText.setMaxLines(1);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(edTextMaxInputLength)});
        editText.setPadding(tVViewPaddingLeft,0,tVViewPaddingRight,0);
        editText.setTextColor(tVViewDefuTextColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, tVViewTextSize);
        editText.setGravity(Gravity.CENTER);
        // Pressing Done clears focus through cleanEditFocus, which fires the focus listener below
        // and commits the text.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setBackgroundResource(R.drawable.rectanger_co50_solid_grayf7f7f7);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty field ignores focus changes, so it stays on screen and no "+" chip
                // comes back.
                if (editText.getText().toString().length()<=0){
                    return;
                }
                // On focus loss with text, a present listener turns the text into a new unselected
                // model and chip. Either way, the field is then emptied and removed, and a fresh
                // "+" chip is appended.
                if (!hasFocus) {
                    if (onInputValueListener != null){
                        LabelModel model = new LabelModel();
                        model.setTextValue(editText.getText().toString());
                        model.setClick(false);
                        modelArrayList.add(model);
                        // The new chip gets the next model index. It is added after any clear chip
                        // already shown, and its entry in textViewList is moved to the model index.
                        addView(moveToModelIndex(createTextView(modelArrayList.size()-1, editText.getText().toString())));
                        onInputValueListener.onInoutItem(editText.getText().toString());
                    }
                    editText.setText("");
                    removeView(editText);
                    addView(createAddTextView());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    cleanEditFocus();
                }
                // Returning false leaves the Done action unconsumed, so the default editor
                // handling still runs.
                return false;
            }
        });
        addView(editText);
    }

    /**
     * Adds a label from code. If a model with the same text exists, a toast is shown instead.
     * Otherwise the clear chip is dropped first, so that when a selection remains a new one is
     * appended after the new chip.
     */
    public void addTagView(String str){
        if (onInputValueListener != null){
            if (modelArrayList == null){
                return;
            }

            boolean b = false;
            for (LabelModel model : modelArrayList){
                if (model!=null && model.getTextValue()!=null && model.getTextValue().equals(str)){
                    b= true;
                }
            }

            if (b){
                JKToast.Show("标签已添加",0);
            }else {
                if (delete != null){
                    removeView(delete);
                    textViewList.remove(delete);
                    delete = null;
                }
                LabelModel model = new LabelModel();
                model.setTextValue(str);
                model.setClick(false);
                modelArrayList.add(model);
                // The new model is already in the list, so size()-1 is its index for the chip and
                // for moveToModelIndex.
                addView(moveToModelIndex(createTextView(modelArrayList.size()-1, str)));
                onInputValueListener.onInoutItem(str);
                // The new model is unselected, so the count comes from earlier selections; e.g.
                // two selected chips give a new clear chip labelled "清除2个".
                int select = getChoiceModelList().size();
                if (select>0){
                    if (delete == null){
                        delete = createDeleteTextView(select);
                    }
                    addView(delete);
                    delete.setText("清除"+select+"个");
                }
            }




        }
    }

    /**
     * createTextView appended the chip after the "+" chip, and this moves it to the last model's
     * index. E.g. with three chips plus "+", the fourth model's chip is added at index 4 and moved
     * to 3, pushing "+" to 4. The model must be added first.
     */
    private TextView moveToModelIndex(TextView textView){
        textViewList.remove(textView);
        textViewList.add(modelArrayList.size()-1, textView);
        return textView;
    }

    /**
     * Clearing focus fires the input field's focus listener, which commits any typed text.
     */
    public void cleanEditFocus(){
        if(editText!=null){
            editText.clearFocus();
        }
    }

    /**
     * Uses the system display density and adds 0.5 to round, e.g. 25 dp at density 1.5 gives 38
     * px.
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width is the spec size whatever its mode. With no children the view is 0 by 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() <= 0){
            setMeasuredDimension(0,0);
            return;
        }

        int mLineWidth = 0;//  每一行的宽度
        int mTotalHeight = 0;//  总高度
        int mMaxChildHeight = 0;//  所有子视图的最大高度
        int mLine = 1;//　行数 默认为１行
        for (int e = 0; e < getChildCount(); e++){
            View child = getChildAt(e);
            measureChild(child,widthMeasureSpec,heightMeasureSpec);
            // Every row is given the height of the tallest child plus the vertical gap, and the
            // total height is that times the row count.
            mMaxChildHeight = Math.max(mMaxChildHeight, child.getMeasuredHeight() + tVVerticalSpace);
            int childWidth = child.getMeasuredWidth();
            int surplus = mWidth - mLineWidth ;// 　剩余宽度

            // A child that fits with its trailing gap adds its width plus the gap, and one that
            // fits only without the gap adds just its width. Otherwise a new row starts at the
            // child's width plus the gap. E.g. with width 300, gap 10 and three 140 px chips, the
            // line width goes 150, then 300, then row 2 at 150.
            if (surplus < (childWidth + tVHorizontalSpace)){
                if (surplus >= childWidth){
                    mLineWidth += childWidth;
                }else {
                    childWidth += 0 ;
                    mLine ++ ;  // 将要换行
                    mLineWidth = childWidth + tVHorizontalSpace;
                }
            }else if (surplus >= (childWidth + tVHorizontalSpace)){
                mLineWidth  += (childWidth + tVHorizontalSpace) ;
            }
        }

        mTotalHeight = mMaxChildHeight * mLine;
        setMeasuredDimension(mWidth,mTotalHeight );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children left to right from the top-left corner, ignoring padding, using the same
        // fit rule as onMeasure.
        int mTotalWidth = getMeasuredWidth();
        int mTopPosition = 0;
        int mRightPosition = 0;

        for (int i =0 ; i< getChildCount(); i ++){
            View child = getChildAt(i);
            int mChildWidth = child.getMeasuredWidth();
            int mChildHeight = child.getMeasuredHeight();
            int surplus = mTotalWidth - mRightPosition;

            if (surplus < (mChildWidth + tVHorizontalSpace)){
                if (surplus >= mChildWidth){
                    child.layout(mRightPosition, mTopPosition, mRightPosition + mChildWidth, mTopPosition + mChildHeight);
                    mRightPosition += (mChildWidth + tVHorizontalSpace) ;
                }else {
                    // Wraps back to the left edge and moves one row down by this child's height
                    // plus the vertical gap.
                    mRightPosition = 0;
                    mTopPosition  += (mChildHeight + tVVerticalSpace);
                    child.layout(mRightPosition, mTopPosition , mRightPosition + mChildWidth, mTopPosition + mChildHeight);
                    mRightPosition += (mChildWidth + tVHorizontalSpace) ;
                }
            }else {
                child.layout(mRightPosition, mTopPosition, mRightPosition + mChildWidth, mTopPosition + mChildHeight);
                mRightPosition += (mChildWidth + tVHorizontalSpace) ;
            }
        }
    }

    /**
     * Called with the label text after a chip is added through the input field or addTagView.
     */
    public interface OnInputValueListener{
        void onInoutItem(String value);
    }
}
