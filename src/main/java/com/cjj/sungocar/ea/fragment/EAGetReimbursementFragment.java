/*
 * Builds and submits a reimbursement form inside a fragment. A template bean, set before the view
 * exists, supplies JSON lists of select, radio, number, stat and text items; each item becomes an
 * inflated row that is appended to the ll container and kept in a view list for its kind. Number
 * rows are labelled with letters, and stat rows hold letter formulas: after every number edit,
 * computerStat fills in the typed numbers, getPostfixExp converts the formula to postfix and
 * calPostfix evaluates it. Up to four photos are uploaded as soon as they are picked and are kept
 * twice at matching indexes, as display URLs in mPicList and as server file names in upload.
 * BindInfo, BindData and BindImages fill in an existing record once onCreateView has run; save
 * reads every row back, totals the 元 amounts, asks for confirmation and sends the update, while
 * the pay button and the EventBus handlers cover payment, option picks and image removal.
 */
package com.cjj.sungocar.ea.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.data.response.SCUploadFileResponse;
import com.cjj.sungocar.ea.PictureSelectorConfig;
import com.cjj.sungocar.ea.activity.EAReimbursementSetActivity;
import com.cjj.sungocar.ea.activity.EASelectActivity;
import com.cjj.sungocar.ea.activity.PlusImageActivity;
import com.cjj.sungocar.ea.adapter.EAReimbursementSetAdapter;
import com.cjj.sungocar.ea.adapter.GridViewAdapter;
import com.cjj.sungocar.ea.bean.FileInfoBean;
import com.cjj.sungocar.ea.bean.GetReimbursementBean;
import com.cjj.sungocar.ea.bean.GetReimbursementSetBean;
import com.cjj.sungocar.ea.bean.Item;
import com.cjj.sungocar.ea.bean.UpdateReimbursementSetBean;
import com.cjj.sungocar.ea.event.EARemove;
import com.cjj.sungocar.ea.event.EASelect;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.response.EAGetReimbursementResponse;
import com.cjj.sungocar.util.SCAlgorithm;
import com.cjj.sungocar.view.SCBaseFragment;
import com.cjj.sungocar.view.activity.SCSelectProvinceActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Holds one reimbursement form. Its view fields are null until onCreateView runs, so BindInfo,
 * BindData, BindImages and save must only be called after that. setGetReimbursementSetBean must be
 * called before onCreateView, or no template rows are built.
 */
public class EAGetReimbursementFragment extends SCBaseFragment {

    /**
     * Static, so one flag is shared by every instance of this fragment; onCreateView and BindData
     * both read it to show or hide the ll_examine review block.
     */
    public static boolean isAdmin;
    private Context mContext;
    /**
     * Record id; null means a new record, and then initData and BindInfo hide ll_update. save
     * sends it and replaces it with the id the server returns, and the pay action sends it as the
     * only element of its list.
     */
    public String Id;
    TextView CreateOn, NotAgreeRemark, ReimbursementOn, Amount;
    private GridView gridView;
    LinearLayout ll_update, ll_menu, ll, ll_examine;
    Button btn_clear, btn_headImage;
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Display URLs for the grid. The list is kept index-aligned with upload because both are
     * appended in the same upload callback and are replaced together when the image viewer
     * returns.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Server file names of the same images as mPicList, in the same order. save turns each one
     * into a FileInfoBean, and EARemove events delete entries from it by index.
     */
    ArrayList<String> upload = new ArrayList();
    /**
     * Template for the form. When it is non-null at onCreateView, its JSON item lists decide which
     * rows exist; save also copies its id and first category name into the detail it sends.
     */
    GetReimbursementSetBean getReimbursementSetBean;
    /**
     * Last record returned by the update call; save reuses it as the base of the next request, but
     * only when it also carries a detail.
     */
    GetReimbursementBean getReimbursementBean;
    RadioButton IsAgree1, IsAgree2;
    /**
     * Three-state review flag: null until BindInfo receives a non-null agree value. true makes
     * save refuse to run.
     */
    Boolean isagree = null;
    EAReimbursementSetAdapter xttlcOrdersAdapter;
    /**
     * Prefix of the confirmation text in save, and the title that initData applies.
     */
    public String msg;
    TextView FirstCategoryName, OrderNumber, pay;
    /**
     * Most recent network call started here; each upload or update overwrites it.
     */
    Call call;
    /**
     * Region chosen through the province picker or restored by BindData; it stays null until one
     * of those sets it and is sent as it is in save.
     */
    Integer ProvinceID, CityID, DistrictID;
    String PCDName;
    TextView tv_pcdname;
    /**
     * Whether the form body is shown. setSelect and initData both apply it, so it takes effect
     * whether it is set before or after the view exists.
     */
    boolean isSelect = false;
    Gson gson = new Gson();


    /**
     * Stores the flag and, when the views already exist, shows the title, the row container and
     * the menu at once. A false value never hides them again here.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (this.isSelect && ll != null && ll_menu != null) {
            FirstCategoryName.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before onCreateView, while FirstCategoryName is still null; initData applies
     * msg again later.
     */
    public void setTitle(String msg) {
        if (FirstCategoryName != null)
            FirstCategoryName.setText(msg);
    }

    /**
     * Launches the template editor with the template's raw JSON lists. getReimbursementSetBean
     * must be non-null, or the first getter call throws.
     */
    public void use() {
        //填报
        Intent intent = new Intent(getActivity(), EAReimbursementSetActivity.class);
        intent.putExtra("FirstCategoryName", getReimbursementSetBean.getFirstCategoryName());
        intent.putExtra("SelectItems", getReimbursementSetBean.getSelectItems());
        intent.putExtra("TextInputItems", getReimbursementSetBean.getTextInputItems());
        intent.putExtra("StatItems", getReimbursementSetBean.getStatItems());
        intent.putExtra("NumberInputItems", getReimbursementSetBean.getNumberInputItems());
        intent.putExtra("RadioItems", getReimbursementSetBean.getRadioItems());
        startActivity(intent);
    }


    public boolean isSelect() {
        return isSelect;
    }

    public GetReimbursementSetBean getGetReimbursementSetBean() {
        return getReimbursementSetBean;
    }


    public void setGetReimbursementSetBean(GetReimbursementSetBean getReimbursementSetBean) {
        this.getReimbursementSetBean = getReimbursementSetBean;
    }


    /**
     * Wires every control, fills the letter list, builds the template rows and sets up the date
     * field. Everything that reads ABC or the row lists depends on this method having run first.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container layout params are applied here; the fragment
        // framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_reimbursement, null);
        gridView = view.findViewById(R.id.gridView);
        CreateOn = view.findViewById(R.id.CreateOn);
        //注册控件
        mContext = getActivity();
        //初始化适配器
        initGridView();

        // Letters that name the number rows in order: row 0 is A and row 9 is J. ABC.get in
        // setNumberInputItemsView throws for an eleventh named number item. A stat row named with
        // one of these letters feeds its result back into the matching number row.
        ABC.add("A");
        ABC.add("B");
        ABC.add("C");
        ABC.add("D");
        ABC.add("E");
        ABC.add("F");
        ABC.add("G");
        ABC.add("H");
        ABC.add("I");
        ABC.add("J");

        ll = view.findViewById(R.id.ll);
        ll_examine = view.findViewById(R.id.ll_examine);
        // The review controls show only for admins; BindData repeats the same check.
        if (isAdmin) {
            ll_examine.setVisibility(View.VISIBLE);
        } else {
            ll_examine.setVisibility(View.GONE);
        }
        OrderNumber = view.findViewById(R.id.OrderNumber);
        Amount = view.findViewById(R.id.Amount);
        ll_menu = view.findViewById(R.id.ll_menu);
        ll_update = view.findViewById(R.id.ll_update);
        btn_clear = view.findViewById(R.id.btn_clear);
        btn_headImage = view.findViewById(R.id.btn_headImage);
        IsAgree1 = view.findViewById(R.id.IsAgree1);
        IsAgree2 = view.findViewById(R.id.IsAgree2);
        NotAgreeRemark = view.findViewById(R.id.NotAgreeRemark);
        pay = view.findViewById(R.id.pay);
        FirstCategoryName = view.findViewById(R.id.FirstCategoryName);
        ReimbursementOn = view.findViewById(R.id.ReimbursementOn);

        // Pay asks for the payment password in a dialog and, if one was entered, sends a transfer
        // for this record's Id.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(pay.getContext());
                builder.setTitle("确认支付");
                builder.setMessage("报销金额：" + Amount.getText().toString() + "元");

                final EditText et = new EditText(pay.getContext());
                et.setTypeface(Typeface.DEFAULT);
                et.setTransformationMethod(new PasswordTransformationMethod());
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et.setHint("支付密码");
                builder.setView(et);

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty password only shows a toast; the dialog closes either way.
                        if (et.getText() != null && et.getText().length() > 0) {
                            List<String> list = new ArrayList<>();
                            list.add(Id);
                            // The password is lowercased and then MD5-hashed before sending, so
                            // the letter case of the typed password does not change the hash.
                            EANetSend.TransferMembers(list, JKEncryption.MD5_32(et.getText().toString().toLowerCase())).enqueue(new BaseCallBack() {
                                @Override
                                public void setData(SCBaseResponse object) {
                                    // On a response the pay button is hidden and the response is
                                    // posted on EventBus; while this fragment is registered, its
                                    // own SCBaseResponse subscriber receives it too.
                                    pay.setVisibility(View.GONE);
                                    EventBus.getDefault().post(object);
                                }
                            });
                        } else {
                            JKToast.Show("支付密码不能为空!", 0);
                        }
                    }
                });
                builder.create();
                builder.show();
            }
        });

        tv_pcdname = view.findViewById(R.id.tv_pcdname);
        // Opens the region picker under ACTIVITYRESULT_SETREGION, seeded with the current IDs,
        // which may be null; onActivityResult reads the picked values back.
        tv_pcdname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_pcdname.setText("");
            }
        });

        // Adds a photo. With four images already present it refuses. Otherwise it offers the
        // album, which asks the picker for the remaining slots only (with one image, 4 - 1 = 3),
        // or the camera, which compresses and uploads a single file directly.
        btn_headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPicList.size() == 4) {
                    JKToast.Show("已上传4张，请删除后重新上传", 0);
                } else {
                    JKMessagebox.Selectbox(getActivity(), null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            switch (position) {
                                case 0:
                                    selectPic(4 - mPicList.size());
                                    break;
                                case 1:
                                    // Camera path: ChoicePicture returns a file path, ZipPicture
                                    // compresses it and the result is uploaded. A null path means
                                    // no picture was taken, and nothing happens.
                                    JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                                        @Override
                                        public void FinishChoice(String path) {
                                            if (path != null) {
                                                String filePath = SCAlgorithm.ZipPicture(path);
                                                try {
                                                    call = EANetSend.UploadFile(filePath);
                                                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                                                        @Override
                                                        public void setData(SCUploadFileResponse object) {
                                                            // A saved name of three characters or fewer is
                                                            // treated as a failed upload, and nothing is added.
                                                            if (object != null && object.getSavedFileName() != null && object.getSavedFileName().length() > 3) {
                                                                // Fresh uploads are addressed under Files/temp/,
                                                                // while saved images from BindImages are addressed
                                                                // under Files/Images/.
                                                                String path = EANetSend.BaseUrl + "Files/temp/";
                                                                String url = path + object.getSavedFileName();
                                                                // Both lists grow in the same callback, so a
                                                                // picture's URL and its file name sit at the same
                                                                // index.
                                                                upload.add(object.getSavedFileName());
                                                                mPicList.add(url);
                                                                mGridViewAddImgAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    JKToast.Show("上传图片失败！", 0);
                                                }
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                }
            }
        });

        // Template rows are built only if a template was set before the view was created. Number
        // rows must be built before stat rows because setStatItemsView looks up number rows by
        // letter index; the rows are appended to ll in this order.
        if (getReimbursementSetBean != null) {
            // onCreateView already runs on the main thread, where runOnUiThread executes the block
            // immediately, so the rows exist before this method returns.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSelectView();
                    setRadioView();
                    setNumberInputItemsView();
                    setStatItemsView();
                    setTextInputItemsView();
                }
            });
        }

        // The calendar is created once per fragment instance and seeds the date fields with
        // today's date.
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        startYear = cal.get(Calendar.YEAR);
        starMonth = cal.get(Calendar.MONTH);
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so one is added for display. There is no zero padding, so
        // month index 0 and day 5 end in -1-5. save sends this displayed text as ReimbursementOn.
        ReimbursementOn.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
        ReimbursementOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker at the last chosen date, not at today.
                showDate(startYear, starMonth, startDay);
            }
        });
        return view;
    }

    /**
     * Binds the grid to mPicList: the adapter is given the list itself, and every change to the
     * list is followed by notifyDataSetChanged.
     */
    private void initGridView() {
        //适配器
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);

        /**
         * GridView的item点击事件
         */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果点击的是添加图片的按钮
                if (position == parent.getChildCount() - 1) {
                    JKMessagebox.Selectbox(getActivity(), null, new String[]{"从相册选择", "拍照"}, new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            switch (position) {
                                case 0:
                                    // With four images already present, the album choice opens the
                                    // viewer instead of the picker.
                                    if (mPicList.size() == 4) {
                                        //如果图片的数量等于4，则点击后调去大图查看界面
                                        viewPluImg(position);
                                    } else {
                                        //跳转到可以选择照片的界面
                                        selectPic(4 - mPicList.size());
                                    }
                                    break;
                                case 1:
                                    // Same camera path as the head-image button: compress, upload,
                                    // then append to both lists if a name longer than three
                                    // characters comes back.
                                    JKFile.ChoicePicture(1, new JKFile.JKChoiceListener() {
                                        @Override
                                        public void FinishChoice(String path) {
                                            if (path != null) {
                                                String filePath = SCAlgorithm.ZipPicture(path);
                                                try {
                                                    call = EANetSend.UploadFile(filePath);
                                                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                                                        @Override
                                                        public void setData(SCUploadFileResponse object) {
                                                            if (object != null && object.getSavedFileName() != null && object.getSavedFileName().length() > 3) {
                                                                String path = EANetSend.BaseUrl + "Files/temp/";
                                                                String url = path + object.getSavedFileName();
                                                                mPicList.add(url);
                                                                upload.add(object.getSavedFileName());
                                                                mGridViewAddImgAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    });

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    JKToast.Show("上传图片失败！", 0);
                                                }
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                    });
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    /**
     * 查看大图
     */
    private void viewPluImg(int position) {

        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putStringArrayListExtra("upload_list", upload);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
    }

    /**
     * maxTotal is the number of free slots out of four, passed on to the picker as its selection
     * limit.
     */
    private void selectPic(int maxTotal) {
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }

    /**
     * Request code for the region picker; onActivityResult matches on it.
     */
    int ACTIVITYRESULT_SETREGION = 2;

    /**
     * Three independent result paths: region (request 2 with RESULT_OK and non-null data), picker
     * (request 188 with RESULT_OK) and image viewer (request 10 with result 11).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从其他界面返回
        if (requestCode == ACTIVITYRESULT_SETREGION && data != null && resultCode == Activity.RESULT_OK) {
            // Missing extras come back as 0, not null.
            ProvinceID = data.getIntExtra("ProvinceID", 0);
            CityID = data.getIntExtra("CityID", 0);
            DistrictID = data.getIntExtra("DistrictID", 0);
            PCDName = data.getStringExtra("Address");
            tv_pcdname.setText(PCDName);
        }

        //图片选择结果回调
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            //添加图片返回
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each picked, compressed image is uploaded, and the grid updates as the responses
            // arrive.
            refreshAdapter(selectList);
        }

        //查看大图界面返回
        if (requestCode == 10 && resultCode == 11) {
            // The viewer's lists replace the local ones wholesale, so deletions made in the viewer
            // are kept.
            ArrayList<String> urlList = data.getStringArrayListExtra("img_list");
            ArrayList<String> uploadList = data.getStringArrayListExtra("upload_list");
            mPicList.clear();
            upload.clear();
            mPicList.addAll(urlList);
            upload.addAll(uploadList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created on the first showDate call and reused afterwards.
     */
    DatePickerDialog datePickerDialog;
    /**
     * Currently chosen date, with the month 0-based as Calendar and DatePickerDialog use it.
     */
    int startYear, starMonth, startDay;
    Calendar cal;

    /**
     * The parameters shadow the fields of the same names. updateDate applies them every time, so a
     * reused dialog opens at the latest choice.
     */
    void showDate(int startYear, int starMonth, int startDay) {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getActivity(), listener, startYear, starMonth, startDay);
        }
        datePickerDialog.updateDate(startYear, starMonth, startDay);
        datePickerDialog.show();
    }

    /**
     * Stores the picked date in the fields and rewrites ReimbursementOn in the same year-month-day
     * form that onCreateView uses.
     */
    final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        /**
         * 使用DatePickerDialog的时候要注意，Android中月份是从 0 开始算的，所以在使用当前月份的时候要月份+1
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            startYear = year;
            starMonth = month;
            startDay = dayOfMonth;
            ReimbursementOn.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
        }
    };

    /**
     * 选择图片
     */
    private void refreshAdapter(List<LocalMedia> result) {

        // Only media the picker marked as compressed are uploaded, from their compressed path; any
        // others are skipped without notice. The uploads run at the same time, so images join
        // mPicList and upload in the order their responses arrive, not in the order they were
        // picked.
        for (int i = 0; i < result.size(); i++) {
            LocalMedia media = result.get(i);
            if (media.isCompressed()) {
                String filePath = media.getCompressPath();
                try {
                    call = EANetSend.UploadFile(filePath);
                    int finalI = i;
                    call.enqueue(new BaseCallBack<SCUploadFileResponse>() {
                        @Override
                        public void setData(SCUploadFileResponse object) {
                            if (object != null && object.getSavedFileName() != null && object.getSavedFileName().length() > 3) {
                                String path = EANetSend.BaseUrl + "Files/temp/";
                                String url = path + object.getSavedFileName();
                                mPicList.add(url);
                                upload.add(object.getSavedFileName());
                                mGridViewAddImgAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The toast starts with the zero-based index of the failing pick, for example
                    // 2 for the third image.
                    JKToast.Show(i + "上传图片失败！", 0);
                }
            }
        }
    }

    /**
     * Fills the rows already built from the template with a saved record's values, matching each
     * saved item to a row by its displayed name. It only writes into existing views, so it must
     * run after onCreateView has built the rows.
     */
    public void BindData(UpdateReimbursementSetBean bean) {
        if (bean == null) {
            return;
        }
        // Applies the review-block visibility again, so a change to isAdmin after view creation is
        // picked up.
        if (isAdmin) {
            ll_examine.setVisibility(View.VISIBLE);
        } else {
            ll_examine.setVisibility(View.GONE);
        }
        // Saved items arrive as JSON strings of Item lists, one string per row kind.
        if (bean.getSelectItems() != null) {
            List<Item> list = gson.fromJson(bean.getSelectItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item item = list.get(i);
                    if (item != null) {
                        // For select and radio items, the item at list index i is applied only
                        // while more than i rows exist. With two select rows, a third saved item
                        // is skipped even if its name matches. Number, stat and text items below
                        // only need one row to exist.
                        if (SelectItemsView != null && SelectItemsView.size() > i) {
                            for (View view : SelectItemsView) {
                                if (view == null) {
                                    continue;
                                }
                                TextView selectItemValue = view.findViewById(R.id.selectItemValue);
                                TextView selectItemName = view.findViewById(R.id.selectItemName);
                                if (selectItemValue != null && selectItemName != null && selectItemName.getText().toString().equals(item.getName())) {
                                    selectItemValue.setText(item.getValue());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (bean.getRadioItems() != null) {
            List<Item> list = gson.fromJson(bean.getRadioItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item item = list.get(i);
                    if (item != null) {
                        if (RadioItemsView != null && RadioItemsView.size() > i) {
                            for (View view : RadioItemsView) {
                                if (view == null) {
                                    continue;
                                }
                                TextView radioItemName = view.findViewById(R.id.radioItemName);
                                RadioButton radioItemValue1 = view.findViewById(R.id.radioItemValue1);
                                RadioButton radioItemValue2 = view.findViewById(R.id.radioItemValue2);
                                // The radio button whose label equals the saved value is checked;
                                // a value matching neither label leaves both buttons as they were.
                                if (radioItemName != null && radioItemName.getText().toString().equals(item.getName()) && radioItemValue1 != null && radioItemValue1.getText().toString().equals(item.getValue())) {
                                    radioItemValue1.setChecked(true);
                                }
                                if (radioItemName != null && radioItemName.getText().toString().equals(item.getName()) && radioItemValue2 != null && radioItemValue2.getText().toString().equals(item.getValue())) {
                                    radioItemValue2.setChecked(true);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (bean.getNumberInputItems() != null) {
            List<Item> list = gson.fromJson(bean.getNumberInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item item = list.get(i);
                    if (item != null) {
                        if (NumberInputItemsView != null && NumberInputItemsView.size() > 0) {
                            for (View view : NumberInputItemsView) {
                                if (view == null) {
                                    continue;
                                }
                                TextView numberItemName = view.findViewById(R.id.numberItemName);
                                EditText numberItemValue = view.findViewById(R.id.numberItemValue);
                                // Each saved number value goes to the row with the same name.
                                // Setting it fires that row's watcher, so computerStat recomputes
                                // the formulas as the values load.
                                if (numberItemValue != null && numberItemName != null && numberItemName.getText().toString().equals(item.getName())) {
                                    numberItemValue.setText(item.getValue());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (bean.getStatItems() != null) {
            List<Item> list = gson.fromJson(bean.getStatItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item item = list.get(i);
                    if (item != null) {
                        if (StatItemsView != null && StatItemsView.size() > 0) {
                            for (View view : StatItemsView) {
                                if (view == null) {
                                    continue;
                                }
                                TextView statItemValue = view.findViewById(R.id.statItemValue);
                                TextView statItemName = view.findViewById(R.id.statItemName);
                                // For stat rows the saved value is the formula text, which goes
                                // back into statItemValue.
                                if (statItemValue != null && statItemName != null && statItemName.getText().toString().equals(item.getName())) {
                                    statItemValue.setText(item.getValue());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (bean.getTextInputItems() != null) {
            List<Item> list = gson.fromJson(bean.getTextInputItems(), new TypeToken<List<Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Item item = list.get(i);
                    if (item != null) {
                        if (TextInputItemsView != null && TextInputItemsView.size() > 0) {
                            for (View view : TextInputItemsView) {
                                if (view == null) {
                                    continue;
                                }
                                EditText textItemValue = view.findViewById(R.id.textItemValue);
                                TextView textItemName = view.findViewById(R.id.textItemName);
                                if (textItemValue != null && textItemName != null && textItemName.getText().toString().equals(item.getName())) {
                                    textItemValue.setText(item.getValue());
                                }
                            }
                        }
                    }
                }
            }
        }

        // The region fields are overwritten with the saved values, null included.
        ProvinceID = bean.getProvinceID();
        CityID = bean.getCityID();
        DistrictID = bean.getDistrictID();
        PCDName = bean.getPCDName();
        tv_pcdname.setText(PCDName);
    }


    /**
     * Appends the images of a saved record without clearing the lists first. Images is a JSON list
     * of FileInfoBean, and each name longer than three characters is mapped to a nested folder
     * path: for abcdef.jpg the URL is BaseUrl + Files/Images/a/bc/abcdef.jpg, while upload keeps
     * the bare name.
     */
    public void BindImages(String Images) {
        if (Images != null) {
            List<FileInfoBean> list = gson.fromJson(Images, new TypeToken<List<FileInfoBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (FileInfoBean fileInfoBean : list) {
                    if (fileInfoBean != null) {
                        String name = fileInfoBean.getName();
                        if (name != null && name.length() > 3) {
                            String path = EANetSend.BaseUrl + "Files/Images/" + name.substring(0, 1) + "/" + name.substring(1, 3) + "/";
                            String url = path + name;
                            mPicList.add(url);
                            upload.add(name);
                        }
                    }
                }

                // The grid is refreshed only when the JSON held at least one entry.
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a fetched record's header and review state and stores its Id. The pay button ends up
     * visible only when agree is true and permission is not true, because each of the other cases
     * below hides it again.
     */
    public void BindInfo(EAGetReimbursementResponse response, String Id) {
        pay.setVisibility(View.VISIBLE);
        this.Id = Id;
        if (this.Id != null) {
            // The edit controls appear only for an existing record.
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }
        if (response != null && response.getResult() != null) {
            FirstCategoryName.setText(response.getResult().getDetail().getFirstCategoryName());
            CreateOn.setText("【登记日期：" + response.getResult().getCreatedOn() + "】 报销人：" + response.getResult().getCreatedBy());
            String msg = "";
            String msg1 = "";
            Boolean isagree = response.getResult().getAgree();
            Boolean permission = response.getResult().getPermission();
            // No review decision yet: both review buttons are cleared and payment is hidden.
            if (isagree == null) {
                IsAgree1.setChecked(false);
                IsAgree2.setChecked(false);
                pay.setVisibility(View.GONE);
                msg = "未审核";
            }
            // A permission value of true reads as already reimbursed and hides payment; any other
            // value, null included, reads as not reimbursed.
            if (permission != null && permission) {
                pay.setVisibility(View.GONE);
                msg1 = "已报销";
            } else {
                msg1 = "未报销";
            }
            // Only a non-null decision updates the isagree field that save checks.
            if (isagree != null) {
                this.isagree = isagree;
                if (isagree) {
                    IsAgree1.setChecked(true);
                    IsAgree2.setChecked(false);
                    msg = "审核通过";
                } else {
                    IsAgree1.setChecked(false);
                    IsAgree2.setChecked(true);
                    pay.setVisibility(View.GONE);
                    msg = "审核未通过";
                }
            }

            // The status is the two labels joined together; for example, agree true with
            // permission null gives 审核通过未报销.
            OrderNumber.setText("  报销单号：" + response.getResult().getNumber() + "【" + msg + msg1 + "】");
            // Amount keeps the server total as text; the pay dialog reads it back for its message.
            Amount.setText(response.getResult().getTotalAmount() + "");
        }
    }

    /**
     * Reads every row back into Item lists, totals the 元 amounts, shows a confirmation and, once
     * confirmed, sends the record with UpdateReimbursement. It stops early when the record is
     * already approved, when a 元 value cannot be parsed, or when no number row is filled.
     */
    public void save() {
        if (isagree != null && isagree) {
            JKToast.Show("审核通过不能修改！", 0);
            return;
        }

        // The local Amount shadows the Amount TextView field. BigDecimal keeps the sum exact, so
        // 0.1 + 0.2 gives exactly 0.3.
        BigDecimal Amount = new BigDecimal("0.00");

        List<Item> SelectItemsList = new ArrayList<Item>();
        if (SelectItemsView != null && SelectItemsView.size() > 0) {
            for (View view : SelectItemsView) {
                if (view == null) {
                    continue;
                }
                TextView selectItemName = view.findViewById(R.id.selectItemName);
                TextView selectItemValue = view.findViewById(R.id.selectItemValue);
                // A select row is saved only when both its name and its chosen value are
                // non-empty, so rows with nothing chosen are left out.
                if (selectItemName != null && selectItemValue != null && selectItemName.getText().length() > 0 && selectItemValue.getText().length() > 0) {
                    Item item = new Item();
                    item.setName(selectItemName.getText().toString());
                    item.setValue(selectItemValue.getText().toString());
                    SelectItemsList.add(item);
                }
            }
        }

        List<Item> RadioItemsList = new ArrayList<Item>();
        if (RadioItemsView != null && RadioItemsView.size() > 0) {
            for (View view : RadioItemsView) {
                if (view == null) {
                    continue;
                }
                TextView radioItemName = view.findViewById(R.id.radioItemName);
                RadioButton radioItemValue1 = view.findViewById(R.id.radioItemValue1);
                RadioButton radioItemValue2 = view.findViewById(R.id.radioItemValue2);
                if (radioItemName != null && radioItemValue1 != null && radioItemValue2 != null && radioItemName.getText().length() > 0 && radioItemValue1.getText().length() > 0 && radioItemValue2.getText().length() > 0) {
                    Item item = new Item();
                    item.setName(radioItemName.getText().toString());
                    // If neither button is checked, the item is still saved, but with no value.
                    if (radioItemValue1.isChecked()) {
                        item.setValue(radioItemValue1.getText().toString());
                    }
                    if (radioItemValue2.isChecked()) {
                        item.setValue(radioItemValue2.getText().toString());
                    }
                    RadioItemsList.add(item);
                }
            }
        }

        String showMsg = "";
        List<Item> NumberInputItemsList = new ArrayList<Item>();
        if (NumberInputItemsView != null && NumberInputItemsView.size() > 0) {
            for (View view : NumberInputItemsView) {
                if (view == null) {
                    continue;
                }
                TextView charName = view.findViewById(R.id.charName);
                TextView numberItemName = view.findViewById(R.id.numberItemName);
                TextView numberItemUnit = view.findViewById(R.id.numberItemUnit);
                EditText numberItemValue = view.findViewById(R.id.numberItemValue);
                // A number row counts only when its name, unit and value are all filled; empty
                // rows are skipped rather than counted as zero.
                if (numberItemName != null && numberItemUnit != null && numberItemValue != null && numberItemName.getText().length() > 0 && numberItemUnit.getText().length() > 0 && numberItemValue.getText().length() > 0) {
                    Item item = new Item();
                    item.setName(numberItemName.getText().toString());
                    item.setValue(numberItemValue.getText().toString());
                    item.setUnit(numberItemUnit.getText().toString());
                    NumberInputItemsList.add(item);
                    // Each counted row adds a line such as Name：12 元 to the confirmation text.
                    showMsg += numberItemName.getText().toString() + "：" + numberItemValue.getText().toString() + " " + numberItemUnit.getText().toString() + "\r\n";
                    // Only rows whose unit is exactly 元 are summed: for rows of 100.5 元, 20 元 and
                    // 3 km, the total is 120.5.
                    if ("元".equals(numberItemUnit.getText().toString())) {
                        try {
                            Amount = Amount.add(new BigDecimal(numberItemValue.getText().toString()));
                        } catch (NumberFormatException e) {
                            JKToast.Show(numberItemName.getText().toString() + "金额格式有误！", 0);
                            return;
                        }
                    }
                }
            }
        }

        List<Item> StatItemsList = new ArrayList<Item>();
        if (StatItemsView != null && StatItemsView.size() > 0) {
            for (View view : StatItemsView) {
                if (view == null) {
                    continue;
                }
                TextView statItemName = view.findViewById(R.id.statItemName);
                TextView statItemValue = view.findViewById(R.id.statItemValue);
                TextView statItemUnit = view.findViewById(R.id.statItemUnit);
                // A stat row is saved with its formula as the value and its current result text,
                // held in statItemUnit, as the unit.
                if (statItemName != null && statItemValue != null && statItemUnit != null && statItemName.getText().length() > 0 && statItemValue.getText().length() > 0 && statItemUnit.getText().length() > 0) {
                    Item item = new Item();
                    item.setName(statItemName.getText().toString());
                    item.setValue(statItemValue.getText().toString());
                    item.setUnit(statItemUnit.getText().toString());
                    StatItemsList.add(item);
                }
            }
            // computerStat runs after the stat rows have been read into StatItemsList, so that
            // list carries the values shown before this call.
            computerStat();
        }

        List<Item> TextInputItemsList = new ArrayList<Item>();
        if (TextInputItemsView != null && TextInputItemsView.size() > 0) {
            for (View view : TextInputItemsView) {
                if (view == null) {
                    continue;
                }
                TextView textItemName = view.findViewById(R.id.textItemName);
                EditText textItemValue = view.findViewById(R.id.textItemValue);
                if (textItemName != null && textItemValue != null && textItemName.getText().length() > 0 && textItemValue.getText().length() > 0) {
                    Item item = new Item();
                    item.setName(textItemName.getText().toString());
                    item.setValue(textItemValue.getText().toString());
                    TextInputItemsList.add(item);
                }
            }
        }

        // At least one filled number row is required; this check comes after the stat
        // recomputation.
        if (NumberInputItemsList.size() == 0) {
            JKToast.Show("请至少选择一个报销项目！", 0);
            return;
        }

        // Each uploaded file name becomes a FileInfoBean titled 报销. With no images, the Images
        // field is sent as an empty string rather than as an empty JSON list.
        List<FileInfoBean> fileInfoBeanList = new ArrayList<>();
        if (upload != null && upload.size() > 0) {
            for (String name : upload) {
                if (name != null) {
                    FileInfoBean fileInfoBean = new FileInfoBean();
                    fileInfoBean.setName(name);
                    fileInfoBean.setTitle("报销");
                    fileInfoBeanList.add(fileInfoBean);
                }
            }
        }
        String uploadImg = "";
        if (fileInfoBeanList.size() > 0) {
            uploadImg = gson.toJson(fileInfoBeanList);
        }

        TextView tv = new TextView(getActivity());
        tv.setPadding(20, 20, 20, 20);
        // Confirmation text: msg, then the total, then one line per counted number row.
        String message = msg + "：合计 " + Amount + " 元，明细如下：\r\n\r\n";
        message += showMsg;
        tv.setText(message);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("请确认报销单！");
        dialog.setView(tv);
        // Copied into an effectively final local so the click listener can use it.
        String finalUploadImg = uploadImg;
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The last returned record is reused as the request base only if it has a detail;
                // otherwise a fresh bean and a fresh detail are built.
                GetReimbursementBean getReimbursementBean2 = getReimbursementBean;
                if (getReimbursementBean2 == null || getReimbursementBean2.getDetail() == null) {
                    getReimbursementBean2 = new GetReimbursementBean();
                }
                UpdateReimbursementSetBean detail = getReimbursementBean2.getDetail();
                if (detail == null) {
                    detail = new UpdateReimbursementSetBean();
                }
                // The review decision is sent only when one of the two buttons is checked; with
                // neither checked, agree keeps whatever value the reused bean had.
                if (IsAgree1.isChecked()) {
                    getReimbursementBean2.setAgree(true);
                }
                if (IsAgree2.isChecked()) {
                    getReimbursementBean2.setAgree(false);
                }
                //SelectItems
                detail.setSelectItems(gson.toJson(SelectItemsList));
                //RadioItems
                detail.setRadioItems(gson.toJson(RadioItemsList));
                //NumberInputItems
                detail.setNumberInputItems(gson.toJson(NumberInputItemsList));
                //StatItems
                detail.setStatItems(gson.toJson(StatItemsList));
                //TextInputItems
                detail.setTextInputItems(gson.toJson(TextInputItemsList));
                // Every list is sent as a JSON string, an empty list as []. The template's id and
                // category name are added only when a template is set.
                if (getReimbursementSetBean != null) {
                    detail.setReimbursementSetId(getReimbursementSetBean.getId());
                    detail.setFirstCategoryName(getReimbursementSetBean.getFirstCategoryName());
                }

                detail.setProvinceID(ProvinceID);
                detail.setCityID(CityID);
                detail.setDistrictID(DistrictID);
                detail.setPCDName(PCDName);

                // Id may be null for a new record; the id the server returns is stored on success.
                getReimbursementBean2.setId(Id);
                getReimbursementBean2.setRemark(NotAgreeRemark.getText() + "");
                getReimbursementBean2.setImages(finalUploadImg);
                // The date is sent as the displayed text, in year-month-day form without zero
                // padding.
                getReimbursementBean2.setReimbursementOn(ReimbursementOn.getText() + "");
                getReimbursementBean2.setDetail(detail);
                call = EANetSend.UpdateReimbursement(getReimbursementBean2);
                call.enqueue(new BaseCallBack<EAGetReimbursementResponse>() {
                    @Override
                    public void setData(EAGetReimbursementResponse object) {
                        // On a response with a result, the returned id and record become the base
                        // of the next save, the response is posted on EventBus and finish() is
                        // called.
                        if (object.getResult() != null) {
                            Id = object.getResult().getId();
                            getReimbursementBean = object.getResult();
                            EventBus.getDefault().post(object);
                            finish();
                        }
                    }
                });
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();
    }

    /**
     * Letter labels for the number rows, filled in onCreateView before any row is built.
     */
    List<String> ABC = new ArrayList<>();

    /**
     * Converts an infix formula of numbers and + - * ÷ into space-separated postfix. Digits and
     * dots gather into a number token, and each operator first moves stacked operators of equal or
     * higher weight onto the number stack, so operators of equal rank group left to right. Tracing
     * 1+2*3: the numbers 1, 2, 3 and the operators + * are stacked, the leftover operators move
     * over top first, and reversing gives 1 2 3 * + with a trailing space.
     */
    private String getPostfixExp(String sql) {
        String s = "";
        Stack number = new Stack();
        Stack op = new Stack();
        String keyword = "";
        // Any character that is not a digit or a dot, letters included, is passed to opPush as an
        // operator.
        for (int i = 0; i < sql.length(); i++) {
            char ch = sql.charAt(i);
            if (Character.isDigit(ch) || ch == '.') {
                keyword += ch + "";
            } else {
                if (keyword.length() > 0) {
                    number.push(keyword);
                    keyword = "";
                }
                opPush(op, number, ch);
            }
        }
        // Flushes the last number, which no operator follows.
        if (keyword.length() > 0) {
            number.push(keyword);
        }

        // The remaining operators go on top of the numbers, so the number stack now holds the
        // postfix sequence from bottom to top.
        while (!op.empty()) {
            number.push(op.pop());
        }
        // Reversing through op puts the first token on top, so the final loop emits the tokens
        // left to right.
        while (!number.empty()) {
            op.push(number.pop());
        }
        while (!op.empty()) {
            // Every token is followed by a space, the last one included. calPostfix only finishes
            // a token when it meets a space, so this trailing space is required.
            s += op.pop() + " ";
        }
        return s;
    }

    /**
     * Moves stacked operators to the number stack one at a time until ch outranks the top or the
     * stack is empty, then pushes ch. For 6-2-1, the second - pops the first, giving 6 2 - 1 - and
     * the value 3.
     */
    private void opPush(Stack op, Stack number, char ch) {
        if (canOpPush(op, ch)) {
            op.push(ch);
        } else {
            number.push(op.pop() + "");
            opPush(op, number, ch);
        }
    }

    //获取运算符权重
    private int getOpWeight(char op) {
        // Multiplication and ÷ outrank + and -. Any other character gets -1, so it never outranks
        // a stacked operator.
        int weight = -1;
        switch (op) {
            case '+':
            case '-':
                weight = 1;
                break;
            case '*':
            case '÷':
                weight = 4;
                break;
        }
        return weight;
    }

    //判断能否入栈
    //true 说明可以入栈，false 不行
    private Boolean canOpPush(Stack op, char ch) {
        //如果栈为空，则直接入栈
        if (op.empty()) {
            return true;
        }
        //计算出运算符权重
        int weight = getOpWeight(ch);
        //获取运算符栈顶元素权重
        int topWeigth = getOpWeight(String.valueOf(op.peek()).charAt(0));
        //比较
        if (weight > topWeigth) {
            // Only a strictly higher weight allows the push. An equal weight returns false, which
            // makes operators of equal rank evaluate left to right.
            return true;
        } else {
            return false;
        }
    }

    //具体的计算
    private String calPostfix(String str) {
        // Evaluates space-separated postfix with a stack. Operands are pushed as strings, and each
        // operator pops its right operand and then its left: 1 2 3 * + gives 2*3 = 6, then 1+6 =
        // 7.
        Stack stack = new Stack();
        String op = "";
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);

            if (ch != ' ') {
                op += ch + "";
            } else {
                // A token counts as an operator only if it is exactly one of the four symbols;
                // anything else is pushed as an operand and parsed when an operator pops it.
                if (op.length() > 0 && (op.equals("+") || op.equals("-") || op.equals("*") || op.equals("÷"))) {
                    double temp = 0d;
                    // The right-hand operand is popped first, so 6 2 - computes 6 - 2 and 6 2 ÷
                    // computes 6 / 2.
                    double topTwo = Double.parseDouble(String.valueOf(stack.pop()));
                    double topOne = Double.parseDouble(String.valueOf(stack.pop()));
                    switch (op) {
                        case "+":
                            temp = topOne + topTwo;
                            break;
                        case "-":
                            temp = topOne - topTwo;
                            break;
                        case "*":
                            temp = topOne * topTwo;
                            break;
                        case "÷":
                            // Division by zero gives an infinite or NaN double. BigDecimal.valueOf
                            // then throws NumberFormatException, which the catch in computerStat
                            // absorbs.
                            temp = topOne / topTwo;
                            break;
                    }
                    stack.push(temp);
                } else if (op.length() > 0) {
                    stack.push(op);
                }
                op = "";
            }
        }
        // The value left on the stack is the result. stripTrailingZeros with toPlainString turns
        // 7.0 into 7, keeps 2.5 as 2.5 and turns 10.0 into 10, without exponent notation.
        double d = Double.valueOf(String.valueOf(stack.pop()));
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        BigDecimal bigDecimal1 = bigDecimal.stripTrailingZeros();
        String result = bigDecimal1.toPlainString();
        return result;
    }

    /**
     * Rows built from the template, one list per kind, in the order they were added to ll.
     * EASelect events, stateNumber and textWatchers all refer to indexes in these lists.
     */
    List<View> SelectItemsView = new ArrayList<>();
    List<View> RadioItemsView = new ArrayList<>();
    List<View> NumberInputItemsView = new ArrayList<>();
    List<View> StatItemsView = new ArrayList<>();
    List<View> TextInputItemsView = new ArrayList<>();

    /**
     * Adds one text row per named item. The value is not prefilled here; BindData does that.
     */
    private void setTextInputItemsView() {
        {
            String textInputItems = getReimbursementSetBean.getTextInputItems();
            if (textInputItems != null && textInputItems.length() > 0) {
                List<Item> itemList = gson.fromJson(textInputItems, new TypeToken<List<Item>>() {
                }.getType());
                if (itemList != null && itemList.size() > 0) {
                    for (Item item : itemList) {
                        if (item != null && item.getName() != null && item.getName().length() > 0) {
                            View view = View.inflate(getActivity(), R.layout.layout_ea_text_input_item, null);
                            TextView textItemName = view.findViewById(R.id.textItemName);
                            EditText textItemValue = view.findViewById(R.id.textItemValue);
                            textItemName.setText(item.getName());
                            TextInputItemsView.add(view);
                            ll.addView(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one stat row per named item and shows the item's value as the formula text. When a
     * row's name is one of the letters A to J, the number row at that letter's index is made
     * non-focusable and its index is recorded in stateNumber, so computerStat writes the formula
     * result into it. This needs the number rows to be built first.
     */
    private void setStatItemsView() {
        {
            String statItems = getReimbursementSetBean.getStatItems();
            if (statItems != null && statItems.length() > 0) {
                List<Item> itemList = gson.fromJson(statItems, new TypeToken<List<Item>>() {
                }.getType());
                if (itemList != null && itemList.size() > 0) {
                    for (Item item : itemList) {
                        if (item != null && item.getName() != null && item.getName().length() > 0) {
                            View view = View.inflate(getActivity(), R.layout.layout_ea_stat_item, null);
                            TextView statItemName = view.findViewById(R.id.statItemName);
                            TextView statItemValue = view.findViewById(R.id.statItemValue);
                            TextView statItemUnit = view.findViewById(R.id.statItemUnit);
                            statItemName.setText(item.getName());
                            statItemValue.setText(item.getValue());
                            StatItemsView.add(view);
                            ll.addView(view);
                            // Matching ignores case: a stat row named d targets number row 3.
                            if (ABC.contains(statItemName.getText().toString().toUpperCase())) {
                                int indexAt = ABC.indexOf(statItemName.getText().toString().toUpperCase());
                                if (NumberInputItemsView != null && NumberInputItemsView.size() > indexAt) {
                                    EditText numberItemValue = NumberInputItemsView.get(indexAt).findViewById(R.id.numberItemValue);
                                    if (numberItemValue != null) {
                                        // Without focus the user cannot type into a value that
                                        // computerStat overwrites.
                                        numberItemValue.setFocusable(false);
                                        stateNumber.add(indexAt);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one number row per named item, labels it with the next letter from ABC and attaches a
     * watcher that recomputes every formula after each edit. index counts only the rows actually
     * added, so the letters stay consecutive when items are skipped.
     */
    private void setNumberInputItemsView() {
        {
            String numberInputItems = getReimbursementSetBean.getNumberInputItems();
            if (numberInputItems != null && numberInputItems.length() > 0) {
                List<Item> itemList = gson.fromJson(numberInputItems, new TypeToken<List<Item>>() {
                }.getType());
                if (itemList != null && itemList.size() > 0) {
                    int index = 0;
                    for (Item item : itemList) {
                        if (item != null && item.getName() != null && item.getName().length() > 0) {
                            View view = View.inflate(getActivity(), R.layout.layout_ea_number_input_item, null);
                            TextView charName = view.findViewById(R.id.charName);
                            TextView numberItemName = view.findViewById(R.id.numberItemName);
                            TextView numberItemUnit = view.findViewById(R.id.numberItemUnit);
                            EditText numberItemValue = view.findViewById(R.id.numberItemValue);
                            TextWatcher textWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    computerStat();
                                }
                            };
                            // Watchers are stored in row order, so textWatchers.get(n) belongs to
                            // NumberInputItemsView.get(n); computerStat relies on this to detach
                            // the right one.
                            textWatchers.add(textWatcher);
                            numberItemValue.addTextChangedListener(textWatcher);
                            charName.setText(ABC.get(index));
                            numberItemName.setText(item.getName());
                            numberItemUnit.setText(item.getUnit());
                            NumberInputItemsView.add(view);
                            ll.addView(view);
                            index++;

                        }
                    }
                }
            }
        }
    }

    /**
     * Indexes of the number rows whose value is computed from a stat row of the same letter.
     */
    List<Integer> stateNumber = new ArrayList<>();
    List<TextWatcher> textWatchers = new ArrayList<>();

    /**
     * Recomputes every stat formula from the current number rows. Each letter in the formula is
     * replaced by the value of the number row with that letter, or by 0 if that value is empty,
     * and the result is written into the stat row's unit view. For the formula A*B with A = 3 and
     * B empty, the text becomes 3*0, the postfix 3 0 * , and the shown result 0.
     */
    private void computerStat() {
        if (StatItemsView != null && StatItemsView.size() > 0) {
            if (NumberInputItemsView != null && NumberInputItemsView.size() > 0) {
                for (View view : StatItemsView) {
                    TextView statItemName = view.findViewById(R.id.statItemName);
                    TextView statItemValue = view.findViewById(R.id.statItemValue);
                    TextView statItemUnit = view.findViewById(R.id.statItemUnit);
                    if (statItemValue != null && statItemValue.getText().length() > 0) {
                        if (statItemUnit != null) {
                            // Formulas are uppercased so that lowercase letters match the
                            // uppercase row labels.
                            String statItemValueString = statItemValue.getText().toString().toUpperCase();
                            String statItemValueStringCopy = new String(statItemValueString);
                            for (int i = 0; i < statItemValueString.length(); i++) {
                                for (int i1 = 0; i1 < NumberInputItemsView.size(); i1++) {
                                    View view1 = NumberInputItemsView.get(i1);
                                    if (view1 != null) {
                                        TextView charName = view1.findViewById(R.id.charName);
                                        EditText numberItemValue = view1.findViewById(R.id.numberItemValue);
                                        if (charName != null && charName.getText().length() > 0) {
                                            if (charName.getText().toString().equals(statItemValueString.charAt(i) + "")) {
                                                if (numberItemValue == null || numberItemValue.getText().length() <= 0) {
                                                    numberItemValue = null;
                                                }
                                                String replaceChar = "0";
                                                if (numberItemValue != null) {
                                                    replaceChar = numberItemValue.getText().toString();
                                                }
                                                // String.replace swaps every occurrence at once, so
                                                // later matches of the same letter find nothing left
                                                // to replace.
                                                statItemValueStringCopy = statItemValueStringCopy.replace(statItemValueString.charAt(i) + "", replaceChar);
                                            }
                                        }
                                    }
                                }
                            }
                            // Any exception from the conversion or the evaluation, a division by
                            // zero for example, is caught, and the previous result stays shown.
                            try {
                                String s = getPostfixExp(statItemValueStringCopy);
                                String s1 = calPostfix(s);
                                // The result goes into statItemUnit, which is why save reads that
                                // view as the stat item's unit.
                                statItemUnit.setText(s1);
                                if (stateNumber != null && stateNumber.size() > 0) {
                                    for (Integer index : stateNumber) {
                                        if (index != null) {
                                            if (NumberInputItemsView.size() > index && ABC.size() > index) {
                                                View view1 = NumberInputItemsView.get(index);
                                                EditText numberValue = view1.findViewById(R.id.numberItemValue);
                                                TextView numberName = view1.findViewById(R.id.numberItemName);
                                                // Only a stat row named with this number row's
                                                // letter writes into it. The row's watcher is
                                                // detached first so that setText does not call
                                                // computerStat again; it is not attached again, and
                                                // the row was already made non-focusable in
                                                // setStatItemsView.
                                                if (numberValue != null && numberName != null && statItemName.getText().toString().equals(ABC.get(index))) {
                                                    if (textWatchers != null && textWatchers.size() > index) {
                                                        numberValue.removeTextChangedListener(textWatchers.get(index));
                                                    }
                                                    numberValue.setText(s1);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a two-choice row for each named item whose value splits on commas into at least two
     * parts. Only the first two parts become button labels, so a,b,c shows a and b, and a value
     * without a comma adds no row.
     */
    private void setRadioView() {
        {
            String radioItems = getReimbursementSetBean.getRadioItems();
            if (radioItems != null && radioItems.length() > 0) {
                List<Item> itemList = gson.fromJson(radioItems, new TypeToken<List<Item>>() {
                }.getType());
                if (itemList != null && itemList.size() > 0) {
                    for (Item item : itemList) {
                        if (item != null && item.getName() != null && item.getName().length() > 0) {
                            String itemValue = item.getValue();
                            if (itemValue != null) {
                                String[] valueArray = itemValue.split(",");
                                if (valueArray != null && valueArray.length > 1) {
                                    View view = View.inflate(getActivity(), R.layout.layout_ea_radio_item, null);
                                    TextView radioItemName = view.findViewById(R.id.radioItemName);
                                    RadioButton radioItemValue1 = view.findViewById(R.id.radioItemValue1);
                                    RadioButton radioItemValue2 = view.findViewById(R.id.radioItemValue2);
                                    radioItemName.setText(item.getName());
                                    radioItemValue1.setText(valueArray[0]);
                                    radioItemValue2.setText(valueArray[1]);
                                    RadioItemsView.add(view);
                                    ll.addView(view);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a picker row per named item. Tapping it opens EASelectActivity with the comma-separated
     * options and the row's index, and the chosen value comes back through the EASelect event.
     */
    private void setSelectView() {
        {
            String selectItems = getReimbursementSetBean.getSelectItems();
            if (selectItems != null && selectItems.length() > 0) {
                List<Item> itemList = gson.fromJson(selectItems, new TypeToken<List<Item>>() {
                }.getType());
                if (itemList != null && itemList.size() > 0) {
                    int i = 0;
                    for (Item item : itemList) {
                        if (item != null && item.getName() != null && item.getName().length() > 0) {
                            View view = View.inflate(getActivity(), R.layout.layout_ea_select_item, null);
                            TextView selectItemName = view.findViewById(R.id.selectItemName);
                            selectItemName.setText(item.getName());
                            TextView selectItemValue = view.findViewById(R.id.selectItemValue);
                            selectItemValue.setHint("请选择" + item.getName());
                            // position is the index in SelectItemsView, not in the item list,
                            // because i only advances for rows actually added;
                            // onMessageEvent(EASelect) uses it to find the row.
                            int position = i;
                            selectItemValue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // At least two comma-separated options are needed; otherwise a
                                    // data-error toast is shown.
                                    if (item.getValue() != null && item.getValue().split(",") != null && item.getValue().split(",").length > 1) {
                                        Intent intent = new Intent(getActivity(), EASelectActivity.class);
                                        intent.putExtra("value", item.getValue());
                                        intent.putExtra("index", position);
                                        startActivity(intent);
                                    } else {
                                        JKToast.Show("数据有误！", 0);
                                    }
                                }
                            });
                            // Each row's own clear button, which shadows the btn_clear field,
                            // empties only this row's value, so save then leaves the row out.
                            Button btn_clear = view.findViewById(R.id.btn_clear);
                            btn_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectItemValue.setText("");
                                }
                            });
                            SelectItemsView.add(view);
                            ll.addView(view);
                            i++;
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs on the main thread for every SCBaseResponse posted while this fragment is registered,
     * including the one from the pay action; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse object) {
        if (object == null) {
            return;
        }
        getData();
    }

    /**
     * Removes a file name from upload by index when the index is in range. mPicList is not changed
     * here; it is replaced when the viewer returns result 11.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EARemove object) {
        if (object == null) {
            return;
        }
        if (upload != null && upload.size() > object.getIndex()) {
            upload.remove(object.getIndex());
        }
    }

    /**
     * Writes the picked option into the select row at the event's index and ignores indexes out of
     * range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EASelect object) {
        if (object == null) {
            return;
        }
        if (SelectItemsView != null && SelectItemsView.size() > object.getIndex()) {
            ((TextView) SelectItemsView.get(object.getIndex()).findViewById(R.id.selectItemValue)).setText(object.getValue());
        }
    }

    /**
     * Runs after onCreateView, so initData can use the views. The isRegistered check matters
     * because EventBus throws when the same subscriber registers twice, and this method runs again
     * each time the view is recreated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters in onDestroy rather than along with the view, so events are still delivered
     * while the fragment exists without a view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Applies state that may have been set before the view existed: the msg title, the isSelect
     * visibility, and the ll_update visibility based on Id.
     */
    private void initData() {
        setTitle(this.msg);
        if (isSelect) {
            ll.setVisibility(View.VISIBLE);
            FirstCategoryName.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
        }
        if (Id != null) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }
    }

    private void getData() {
    }

}
