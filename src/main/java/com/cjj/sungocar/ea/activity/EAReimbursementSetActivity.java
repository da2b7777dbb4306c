/*
 * Edits or creates one reimbursement entry: a category name plus five groups of fixed slots, which
 * are 3 dropdown rows, 3 radio rows, 10 number-input rows, 3 statistic rows and 2 text inputs.
 * onCreate binds the views and wires the header rows that show or hide each group, then calls
 * initData. initData loads the company and operator lines. It fills the slots either from the
 * server, when an "Id" extra is present, or from JSON list extras on the intent. The save button
 * checks each row's fields for all-or-nothing filling and serializes every group to a JSON list of
 * Item. It sends the lists with UpdateReimbursementSet, posts the response on the default EventBus
 * and closes the screen.
 */
package com.cjj.sungocar.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.ea.bean.EnterpriseInfoBean;
import com.cjj.sungocar.ea.bean.Item;
import com.cjj.sungocar.ea.net.EANetSend;
import com.cjj.sungocar.ea.response.EAGetEnterpriseInfoResponse;
import com.cjj.sungocar.ea.response.EAGetReimbursementSetResponse;
import com.cjj.sungocar.manager.SCAccountManager;
import com.cjj.sungocar.view.SCBaseActivity;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.event.PrintOrder;
import com.cjj.sungocar.xttlc.response.XTTLCReceiverOrSendUserResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 修改报销条目设置
 */
public class EAReimbursementSetActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView tv_companyname;
    TextView tv_username;
    /**
     * Entry key from the "Id" extra. Null selects the intent-extras path in initData, and the same
     * value, null included, is passed to UpdateReimbursementSet on save.
     */
    String Id;

    /**
     * The order here matters. View lookups come before initData because initData writes into those
     * views. The click listeners may use fields looked up later in this method, because they only
     * run after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything can post, and balanced by the unregister in onDestroy, so the
        // bus holds no reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        // Read before the title is chosen, because the title fallback depends on whether an Id was
        // supplied.
        Id = getIntent().getStringExtra("Id");
        setContentView(R.layout.activity_ea_reimbursement_set);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        // The toolbar's back arrow only finishes the activity. Nothing entered is saved on that
        // path.
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EAReimbursementSetActivity.this.finish();
            }
        });
        jktvTitle = findViewById(R.id.jktvTitle);
        tv_companyname = findViewById(R.id.tv_companyname);
        tv_username = findViewById(R.id.tv_username);
        // The five ll_* bodies below hold each group's input rows. The clickX methods switch them
        // between VISIBLE and GONE.
        ll_selectItem = findViewById(R.id.ll_selectItem);
        ll_radioItem = findViewById(R.id.ll_radioItem);
        ll_numberInput = findViewById(R.id.ll_numberInput);
        ll_statItem = findViewById(R.id.ll_statItem);
        ll_textInput = findViewById(R.id.ll_textInput);

        // Labels beside each header. Some toggle methods rewrite their text to say whether the
        // next tap expands or collapses.
        click_name = findViewById(R.id.click_name);
        click_selectItem_name = findViewById(R.id.click_selectItem_name);
        click_radioItem_name = findViewById(R.id.click_radioItem_name);
        click_numberInput_name = findViewById(R.id.click_numberInput_name);
        click_statItem_name = findViewById(R.id.click_statItem_name);
        click_textInput_name = findViewById(R.id.click_textInput_name);

        // Header rows that receive the taps. Each one is paired with a body and a show-flag
        // further down.
        ll_name = findViewById(R.id.ll_name);
        ll_click_selectItem = findViewById(R.id.ll_click_selectItem);
        ll_click_radioItem = findViewById(R.id.ll_click_radioItem);
        ll_click_numberInput = findViewById(R.id.ll_click_numberInput);
        ll_click_statItem = findViewById(R.id.ll_click_statItem);
        ll_click_textInput = findViewById(R.id.ll_click_textInput);


        // Any text in Name forces the flag to false before the toggle, and a false flag makes
        // clickName show the view. A filled name therefore stays visible on every tap, and only an
        // empty one can be collapsed.
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Name.getText().length() > 0) {
                    showclick_name = false;
                }
                clickName();
            }
        });
        ll_click_selectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for the dropdown group. If any of its six fields holds text, the flag
                // is reset so that clickselectname always expands. For example, with only
                // selectItemValue2 filled, every tap keeps ll_selectItem VISIBLE.
                if (selectItem1.getText().length() > 0
                        || selectItemValue1.getText().length() > 0
                        || selectItem2.getText().length() > 0
                        || selectItemValue2.getText().length() > 0
                        || selectItem3.getText().length() > 0
                        || selectItemValue3.getText().length() > 0
                        ) {
                    showclick_selectItem = false;
                }
                clickselectname();
            }
        });
        ll_click_radioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers all nine radio fields, meaning the three titles and both option values of
                // each row. Any text keeps the radio body open on tap.
                if (radioItem1.getText().length() > 0
                        || radioItemValue1_1.getText().length() > 0
                        || radioItemValue1_2.getText().length() > 0
                        || radioItem2.getText().length() > 0
                        || radioItemValue2_1.getText().length() > 0
                        || radioItemValue2_2.getText().length() > 0
                        || radioItem3.getText().length() > 0
                        || radioItemValue3_1.getText().length() > 0
                        || radioItemValue3_2.getText().length() > 0
                        ) {
                    showtv_click_radioItem = false;
                }
                clickradioname();
            }
        });
        ll_click_numberInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks all twenty number-input fields, names and units, so that one filled slot
                // out of ten is enough to keep the group open.
                if (numberInput1.getText().length() > 0
                        || numberInputValue1.getText().length() > 0
                        || numberInput2.getText().length() > 0
                        || numberInputValue2.getText().length() > 0
                        || numberInput3.getText().length() > 0
                        || numberInputValue3.getText().length() > 0
                        || numberInput4.getText().length() > 0
                        || numberInputValue4.getText().length() > 0
                        || numberInput5.getText().length() > 0
                        || numberInputValue5.getText().length() > 0
                        || numberInput6.getText().length() > 0
                        || numberInputValue6.getText().length() > 0
                        || numberInput7.getText().length() > 0
                        || numberInputValue7.getText().length() > 0
                        || numberInput8.getText().length() > 0
                        || numberInputValue8.getText().length() > 0
                        || numberInput9.getText().length() > 0
                        || numberInputValue9.getText().length() > 0
                        || numberInput10.getText().length() > 0
                        || numberInputValue10.getText().length() > 0
                        ) {
                    showtv_click_numberInput = false;
                }
                clicknumbername();
            }
        });
        ll_click_statItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks name, unit and value of each of the three statistic rows. The order of
                // the operands does not change the result.
                if (statItem1.getText().length() > 0
                        || statItemUnit1.getText().length() > 0
                        || statItemValue1.getText().length() > 0
                        || statItem2.getText().length() > 0
                        || statItemUnit2.getText().length() > 0
                        || statItemValue2.getText().length() > 0
                        || statItem3.getText().length() > 0
                        || statItemValue3.getText().length() > 0
                        || statItemUnit3.getText().length() > 0
                        ) {
                    showtv_click_statItem = false;
                }
                clickstatename();
            }
        });
        ll_click_textInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two text-input fields exist, so the check covers both of them.
                if (textInput1.getText().length() > 0
                        || textInput2.getText().length() > 0
                        ) {
                    showtv_click_textInput = false;
                }
                clicktextname();
            }
        });
        // An explicit "title" extra always wins. Otherwise the edit title needs an Id longer than
        // one character after trimming. A one-character Id therefore shows the add title, even
        // though initData still loads it from the server, because that check is only Id != null.
        if (getIntent().getStringExtra("title") != null) {
            jktvTitle.setText(getIntent().getStringExtra("title"));
        } else if (Id != null && Id.trim().length() > 1) {
            jktvTitle.setText("报销条目修改");
        } else {
            jktvTitle.setText("直接新增报销条目项");
        }
        // Name is bound as a TextView, not an EditText, yet it is still read as the required entry
        // name on save.
        Name = (TextView) findViewById(R.id.Name);
        btn_save = (Button) findViewById(R.id.btn_save);
        // All slot fields must be bound before initData, which fills them from the server or from
        // the intent.
        selectItem1 = (EditText) findViewById(R.id.selectItem1);
        selectItemValue1 = (EditText) findViewById(R.id.selectItemValue1);
        selectItem2 = (EditText) findViewById(R.id.selectItem2);
        selectItemValue2 = (EditText) findViewById(R.id.selectItemValue2);
        selectItem3 = (EditText) findViewById(R.id.selectItem3);
        selectItemValue3 = (EditText) findViewById(R.id.selectItemValue3);
        textInput1 = (EditText) findViewById(R.id.textInput1);
        textInput2 = (EditText) findViewById(R.id.textInput2);
        statItem1 = (EditText) findViewById(R.id.statItem1);
        statItemValue1 = (EditText) findViewById(R.id.statItemValue1);
        statItemUnit1 = (EditText) findViewById(R.id.statItemUnit1);
        statItem2 = (EditText) findViewById(R.id.statItem2);
        statItemValue2 = (EditText) findViewById(R.id.statItemValue2);
        statItemUnit2 = (EditText) findViewById(R.id.statItemUnit2);
        statItem3 = (EditText) findViewById(R.id.statItem3);
        statItemValue3 = (EditText) findViewById(R.id.statItemValue3);
        statItemUnit3 = (EditText) findViewById(R.id.statItemUnit3);
        numberInput1 = (EditText) findViewById(R.id.numberInput1);
        numberInputValue1 = (EditText) findViewById(R.id.numberInputValue1);
        numberInput2 = (EditText) findViewById(R.id.numberInput2);
        numberInputValue2 = (EditText) findViewById(R.id.numberInputValue2);
        numberInput3 = (EditText) findViewById(R.id.numberInput3);
        numberInputValue3 = (EditText) findViewById(R.id.numberInputValue3);
        numberInput4 = (EditText) findViewById(R.id.numberInput4);
        numberInputValue4 = (EditText) findViewById(R.id.numberInputValue4);
        numberInput5 = (EditText) findViewById(R.id.numberInput5);
        numberInputValue5 = (EditText) findViewById(R.id.numberInputValue5);
        numberInput6 = (EditText) findViewById(R.id.numberInput6);
        numberInputValue6 = (EditText) findViewById(R.id.numberInputValue6);
        numberInput7 = (EditText) findViewById(R.id.numberInput7);
        numberInputValue7 = (EditText) findViewById(R.id.numberInputValue7);
        numberInput8 = (EditText) findViewById(R.id.numberInput8);
        numberInputValue8 = (EditText) findViewById(R.id.numberInputValue8);
        numberInput9 = (EditText) findViewById(R.id.numberInput9);
        numberInputValue9 = (EditText) findViewById(R.id.numberInputValue9);
        numberInput10 = (EditText) findViewById(R.id.numberInput10);
        numberInputValue10 = (EditText) findViewById(R.id.numberInputValue10);
        radioItem1 = (EditText) findViewById(R.id.radioItem1);
        radioItemValue1_1 = (EditText) findViewById(R.id.radioItemValue1_1);
        radioItemValue1_2 = (EditText) findViewById(R.id.radioItemValue1_2);
        radioItem2 = (EditText) findViewById(R.id.radioItem2);
        radioItemValue2_1 = (EditText) findViewById(R.id.radioItemValue2_1);
        radioItemValue2_2 = (EditText) findViewById(R.id.radioItemValue2_2);
        radioItem3 = (EditText) findViewById(R.id.radioItem3);
        radioItemValue3_1 = (EditText) findViewById(R.id.radioItemValue3_1);
        radioItemValue3_2 = (EditText) findViewById(R.id.radioItemValue3_2);

        // Runs last so that every field it touches and the save button it subscribes to are
        // already bound.
        initData();
    }

    /**
     * Tappable header rows, one per group, with Name handled by ll_name.
     */
    LinearLayout ll_name;
    LinearLayout ll_click_selectItem;
    LinearLayout ll_click_radioItem;
    LinearLayout ll_click_numberInput;
    LinearLayout ll_click_statItem;
    LinearLayout ll_click_textInput;

    /**
     * Collapsible bodies. The Name group has no body; clickName hides or shows the Name view
     * itself.
     */
    LinearLayout ll_selectItem;
    LinearLayout ll_radioItem;
    LinearLayout ll_numberInput;
    LinearLayout ll_statItem;
    LinearLayout ll_textInput;

    TextView click_name;
    TextView click_selectItem_name;
    TextView click_radioItem_name;
    TextView click_numberInput_name;
    TextView click_statItem_name;
    TextView click_textInput_name;

    /**
     * Show-flags, all false at start. A true flag means the last toggle made the group visible, so
     * the next toggle hides it. Each toggle flips its flag after acting.
     */
    boolean showclick_name;
    boolean showclick_selectItem;
    boolean showtv_click_radioItem;
    boolean showtv_click_numberInput;
    boolean showtv_click_statItem;
    boolean showtv_click_textInput;

    /**
     * Toggles the text-input body only. Unlike the name, dropdown, radio and statistic toggles, it
     * leaves its label unchanged.
     */
    private void clicktextname() {
        if (showtv_click_textInput) {
            ll_textInput.setVisibility(View.GONE);
        } else {
            ll_textInput.setVisibility(View.VISIBLE);
        }
        showtv_click_textInput = !showtv_click_textInput;
    }

    /**
     * True flag: hide the body and set the label to the expand hint. False flag: show it with the
     * collapse hint. Then flip the flag, so two taps on an empty group return it to hidden.
     */
    private void clickstatename() {
        if (showtv_click_statItem) {
            ll_statItem.setVisibility(View.GONE);
            click_statItem_name.setText("(可3组,点击/展开)");
        } else {
            ll_statItem.setVisibility(View.VISIBLE);
            click_statItem_name.setText("(可3组,点击/收起)");
        }
        showtv_click_statItem = !showtv_click_statItem;
    }

    /**
     * Same pattern as clicktextname, without a label update for the number-input group.
     */
    private void clicknumbername() {
        if (showtv_click_numberInput) {
            ll_numberInput.setVisibility(View.GONE);
        } else {
            ll_numberInput.setVisibility(View.VISIBLE);
        }
        showtv_click_numberInput = !showtv_click_numberInput;
    }

    /**
     * Callers that set the flag to false before calling get a guaranteed show. initData relies on
     * this when it may call this method several times.
     */
    private void clickradioname() {
        if (showtv_click_radioItem) {
            ll_radioItem.setVisibility(View.GONE);
            click_radioItem_name.setText("(可3组,点击/展开)");
        } else {
            ll_radioItem.setVisibility(View.VISIBLE);
            click_radioItem_name.setText("(可3组,点击/收起)");
        }
        showtv_click_radioItem = !showtv_click_radioItem;
    }

    /**
     * Shows or hides the dropdown body and keeps its label in step with the new state.
     */
    private void clickselectname() {
        if (showclick_selectItem) {
            ll_selectItem.setVisibility(View.GONE);
            click_selectItem_name.setText("(可3组,点击/展开)");
        } else {
            ll_selectItem.setVisibility(View.VISIBLE);
            click_selectItem_name.setText("(可3组,点击/收起)");
        }
        showclick_selectItem = !showclick_selectItem;
    }

    /**
     * Acts on the Name view directly rather than on a container, so a hidden Name also hides the
     * required entry name from view.
     */
    private void clickName() {
        if (showclick_name) {
            Name.setVisibility(View.GONE);
            click_name.setText("(点击/展开)");
        } else {
            Name.setVisibility(View.VISIBLE);
            click_name.setText("(点击/收起)");
        }
        showclick_name = !showclick_name;
    }

    /**
     * The name field. It must be non-empty before save sends anything.
     */
    TextView Name;
    Button btn_save;
    /**
     * Three dropdown rows. Each row has a title and a value string, saved as Item name and value.
     */
    EditText selectItem1;
    EditText selectItemValue1;
    EditText selectItem2;
    EditText selectItemValue2;
    EditText selectItem3;
    EditText selectItemValue3;
    /**
     * Two free-text labels. They are saved as Item names with no validation.
     */
    EditText textInput1;
    EditText textInput2;
    /**
     * Three statistic rows. The title goes to Item name, the Unit field to unit, and the Value
     * field to value, which the save code calls the formula.
     */
    EditText statItem1;
    EditText statItemValue1;
    EditText statItemUnit1;
    EditText statItem2;
    EditText statItemValue2;
    EditText statItemUnit2;
    EditText statItem3;
    EditText statItemValue3;
    EditText statItemUnit3;
    /**
     * Ten number-input rows. The Value field of each row is stored as the Item unit on load and on
     * save, not as value.
     */
    EditText numberInput1;
    EditText numberInputValue1;
    EditText numberInput2;
    EditText numberInputValue2;
    EditText numberInput3;
    EditText numberInputValue3;
    EditText numberInput4;
    EditText numberInputValue4;
    EditText numberInput5;
    EditText numberInputValue5;
    EditText numberInput6;
    EditText numberInputValue6;
    EditText numberInput7;
    EditText numberInputValue7;
    EditText numberInput8;
    EditText numberInputValue8;
    EditText numberInput9;
    EditText numberInputValue9;
    EditText numberInput10;
    EditText numberInputValue10;
    /**
     * Three radio rows. Each has a title and two option texts, which are joined by a comma into
     * one Item value.
     */
    EditText radioItem1;
    EditText radioItemValue1_1;
    EditText radioItemValue1_2;
    EditText radioItem2;
    EditText radioItemValue2_1;
    EditText radioItemValue2_2;
    EditText radioItem3;
    EditText radioItemValue3_1;
    EditText radioItemValue3_2;

    boolean IsPrint = false;
    /**
     * Holds the most recently created request. initData and save both reassign it, so earlier
     * calls that are already enqueued are no longer referenced here.
     */
    Call call;
    boolean canPrint = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse mEAGetOrderByIdResponse){
        if(mEAGetOrderByIdResponse != null){
            if(mEAGetOrderByIdResponse.getReceiveAndSendUser() == null){

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean mEAGetOrderByIdResponse){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrintOrder mEAGetOrderByIdResponse){
        if(mEAGetOrderByIdResponse != null){
            if(mEAGetOrderByIdResponse.getXttlcOrderResponse() == null){

            }
        }
    }

    /**
     * Calls super first, then unregisters, matching the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Starts the company-info request and then fills the slots. Slots come from a second request
     * when Id is non-null, or otherwise synchronously from the intent extras. It finishes by
     * wiring the save button. The responses arrive after this method returns, so server data can
     * overwrite anything typed before they arrive.
     */
    void initData() {
        // Uses the static EnterpriseId on SCAccountManager, so this screen assumes an enterprise
        // is already selected in the account state.
        call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse t) {
                EnterpriseInfoBean mEnterpriseInfoBean = t.getResult();
                // A null result stops here with a toast, and the company and operator lines keep
                // their layout defaults.
                if (mEnterpriseInfoBean == null) {
                    JKToast.Show("公司数据异常！", 0);
                    return;
                }
                // Company line: the enterprise number string followed by its group name, with two
                // spaces between them.
                tv_companyname.setText("公司名：" + t.getResult().getNumberString() + "  " + t.getResult().getGroupName());
                // The user counts as an admin when the admin ID collection exists and indexOf
                // finds the current user ID in it, meaning the result is 0 or greater. Otherwise
                // the operator line shows the employee label.
                boolean isadmin = t.getResult().getAdminUserIds() != null && t.getResult().getAdminUserIds().indexOf(SCAccountManager.GetInstance().GetUserID()) > -1;
                tv_username.setText("操作人：" + SCAccountManager.GetInstance().GetNumberString() + "  " + SCAccountManager.GetInstance().GetUserName() + "/" + (isadmin ? "管理员" : "员工"));
            }
        });
        // Any non-null Id selects server loading, including an empty or blank string.
        if (Id != null) {
            call = EANetSend.GetReimbursementSet(Id);
            call.enqueue(new BaseCallBack<EAGetReimbursementSetResponse>() {
                @Override
                public void setData(EAGetReimbursementSetResponse t) {
                    // With no result, the toast is shown and every slot keeps its layout default.
                    if (t.getResult() == null) {
                        JKToast.Show("数据有误！", 0);
                        return;
                    }
                    // The entry name comes from the result's first category name.
                    Name.setText(t.getResult().getFirstCategoryName());
                    Gson mGson = new Gson();
                    // Each group arrives as a JSON string holding a list of Item. A null string
                    // skips that group. fromJson throws on text that isn't valid JSON, and no
                    // catch surrounds it.
                    String str = t.getResult().getSelectItems();
                    if (str != null) {
                        List<Item> list = mGson.fromJson(str, new TypeToken<List<Item>>() {
                        }.getType());
                        // Fills only when at least three items exist. A shorter list leaves all
                        // three dropdown rows blank, and items past the third are ignored. The
                        // save path always sends exactly three items, so entries saved here reload
                        // fully.
                        if (list != null && list.size() >= 3) {
                            selectItem1.setText(list.get(0).getName());
                            selectItemValue1.setText(list.get(0).getValue());
                            selectItem2.setText(list.get(1).getName());
                            selectItemValue2.setText(list.get(1).getValue());
                            selectItem3.setText(list.get(2).getName());
                            selectItemValue3.setText(list.get(2).getValue());
                        }
                    }
                    str = t.getResult().getTextInputItems();
                    if (str != null) {
                        List<Item> list = mGson.fromJson(str, new TypeToken<List<Item>>() {
                        }.getType());
                        // Needs two items, the fixed count that save writes for text inputs. Only
                        // names are read.
                        if (list != null && list.size() >= 2) {
                            textInput1.setText(list.get(0).getName());
                            textInput2.setText(list.get(1).getName());
                        }
                    }
                    str = t.getResult().getStatItems();
                    if (str != null) {
                        List<Item> list = mGson.fromJson(str, new TypeToken<List<Item>>() {
                        }.getType());
                        // Three statistic items are required. Name, value and unit go to the
                        // matching fields of each row.
                        if (list != null && list.size() >= 3) {
                            statItem1.setText(list.get(0).getName());
                            statItemValue1.setText(list.get(0).getValue());
                            statItemUnit1.setText(list.get(0).getUnit());
                            statItem2.setText(list.get(1).getName());
                            statItemValue2.setText(list.get(1).getValue());
                            statItemUnit2.setText(list.get(1).getUnit());
                            statItem3.setText(list.get(2).getName());
                            statItemValue3.setText(list.get(2).getValue());
                            statItemUnit3.setText(list.get(2).getUnit());
                        }
                    }
                    str = t.getResult().getNumberInputItems();
                    if (str != null) {
                        List<Item> list = mGson.fromJson(str, new TypeToken<List<Item>>() {
                        }.getType());
                        // All ten items must be present. A list of nine leaves every number slot
                        // empty.
                        if (list != null && list.size() >= 10) {
                            numberInput1.setText(list.get(0).getName());
                            // The Value field shows the Item unit, mirroring save, which writes
                            // this field with setUnit.
                            numberInputValue1.setText(list.get(0).getUnit());
                            numberInput2.setText(list.get(1).getName());
                            numberInputValue2.setText(list.get(1).getUnit());
                            numberInput3.setText(list.get(2).getName());
                            numberInputValue3.setText(list.get(2).getUnit());
                            numberInput4.setText(list.get(3).getName());
                            numberInputValue4.setText(list.get(3).getUnit());
                            numberInput5.setText(list.get(4).getName());
                            numberInputValue5.setText(list.get(4).getUnit());
                            numberInput6.setText(list.get(5).getName());
                            numberInputValue6.setText(list.get(5).getUnit());
                            numberInput7.setText(list.get(6).getName());
                            numberInputValue7.setText(list.get(6).getUnit());
                            numberInput8.setText(list.get(7).getName());
                            numberInputValue8.setText(list.get(7).getUnit());
                            numberInput9.setText(list.get(8).getName());
                            numberInputValue9.setText(list.get(8).getUnit());
                            numberInput10.setText(list.get(9).getName());
                            numberInputValue10.setText(list.get(9).getUnit());
                        }
                    }
                    // Radio items keep both option texts in one value, joined by a comma.
                    str = t.getResult().getRadioItems();
                    if (str != null) {
                        List<Item> list = mGson.fromJson(str, new TypeToken<List<Item>>() {
                        }.getType());
                        // Three items are required, and each row is then filled on its own.
                        if (list != null && list.size() >= 3) {
                            radioItem1.setText(list.get(0).getName());
                            if (list.get(0).getValue() != null) {
                                // String.split drops trailing empty parts. "Yes,No" gives two
                                // parts and fills both fields, ",No" gives "" and "No", "Yes,"
                                // gives one part and ",", which save writes for an empty row,
                                // gives none. The option fields stay blank when fewer than two
                                // parts come back.
                                String value[] = list.get(0).getValue().split(",");
                                if (value != null && value.length >= 2) {
                                    radioItemValue1_1.setText(value[0]);
                                    radioItemValue1_2.setText(value[1]);
                                }
                            }
                            radioItem2.setText(list.get(1).getName());
                            if (list.get(1).getValue() != null) {
                                String value[] = list.get(1).getValue().split(",");
                                if (value != null && value.length >= 2) {
                                    radioItemValue2_1.setText(value[0]);
                                    radioItemValue2_2.setText(value[1]);
                                }
                            }
                            radioItem3.setText(list.get(2).getName());
                            if (list.get(2).getValue() != null) {
                                String value[] = list.get(2).getValue().split(",");
                                if (value != null && value.length >= 2) {
                                    radioItemValue3_1.setText(value[0]);
                                    radioItemValue3_2.setText(value[1]);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // New-entry path: the caller passes the name and the five groups as intent extras in
            // the same JSON form the server uses. This path also expands every group that arrives
            // with content.
            Gson mGson = new Gson();
            String Str_selectItems = getIntent().getStringExtra("SelectItems");
            // A null name is passed straight to setText, and the Name view then shows empty.
            String Str_name = getIntent().getStringExtra("FirstCategoryName");
            Name.setText(Str_name);
            // Forcing the flag false makes clickName show the Name view and set its flag to true.
            if (Str_name != null && Str_name.length() > 0) {
                showclick_name = false;
                clickName();
            }
            // Same three-item rule as the server path. With fewer items the rows stay blank and
            // the group is not expanded.
            if (Str_selectItems != null) {
                List<Item> list = mGson.fromJson(Str_selectItems, new TypeToken<List<Item>>() {
                }.getType());
                if (list != null && list.size() >= 3) {
                    String Item1_Name = list.get(0).getName();
                    String Item1_Value = list.get(0).getValue();
                    String Item2_Name = list.get(1).getName();
                    String Item2_Value = list.get(1).getValue();
                    String Item3_Name = list.get(2).getName();
                    String Item3_Value = list.get(2).getValue();
                    selectItem1.setText(Item1_Name);
                    selectItemValue1.setText(Item1_Value);
                    selectItem2.setText(Item2_Name);
                    selectItemValue2.setText(Item2_Value);
                    selectItem3.setText(Item3_Name);
                    selectItemValue3.setText(Item3_Value);

                    // Expands the dropdown group when any of the six strings is non-null and
                    // non-empty. Null and "" both count as empty here.
                    if ((Item1_Name != null && Item1_Name.length() > 0)
                            || (Item1_Value != null && Item1_Value.length() > 0)
                            || (Item2_Name != null && Item2_Name.length() > 0)
                            || (Item2_Value != null && Item2_Value.length() > 0)
                            || (Item3_Name != null && Item3_Name.length() > 0)
                            || (Item3_Value != null && Item3_Value.length() > 0)
                            ) {
                        showclick_selectItem = false;
                        clickselectname();
                    }

                }
            }
            // The variable is reused for each extra in turn, here for the text inputs.
            Str_selectItems = getIntent().getStringExtra("TextInputItems");
            if (Str_selectItems != null) {
                List<Item> list = mGson.fromJson(Str_selectItems, new TypeToken<List<Item>>() {
                }.getType());
                // Two items are required, and only their names are used.
                if (list != null && list.size() >= 2) {
                    String Item1_Name = list.get(0).getName();
                    String Item2_Name = list.get(1).getName();
                    textInput1.setText(Item1_Name);
                    textInput2.setText(Item2_Name);

                    // Opens the text-input body only when at least one of the two labels has text.
                    if ((Item1_Name != null && Item1_Name.length() > 0)
                            || (Item2_Name != null && Item2_Name.length() > 0)
                            ) {
                        showtv_click_textInput = false;
                        clicktextname();
                    }
                }
            }
            // Statistic extras, read in the same three-item form as the server data.
            Str_selectItems = getIntent().getStringExtra("StatItems");
            if (Str_selectItems != null) {
                List<Item> list = mGson.fromJson(Str_selectItems, new TypeToken<List<Item>>() {
                }.getType());
                // The name, unit and value strings are read once so that they can decide whether
                // the group expands.
                if (list != null && list.size() >= 3) {
                    String Item1_Name = list.get(0).getName();
                    String Item1_Unit = list.get(0).getUnit();
                    String Item1_Value = list.get(0).getValue();
                    String Item2_Name = list.get(1).getName();
                    String Item2_Unit = list.get(1).getUnit();
                    String Item2_Value = list.get(1).getValue();
                    String Item3_Name = list.get(2).getName();
                    String Item3_Unit = list.get(2).getUnit();
                    String Item3_Value = list.get(2).getValue();

                    statItem1.setText(list.get(0).getName());
                    statItemValue1.setText(list.get(0).getValue());
                    statItemUnit1.setText(list.get(0).getUnit());
                    statItem2.setText(list.get(1).getName());
                    statItemValue2.setText(list.get(1).getValue());
                    statItemUnit2.setText(list.get(1).getUnit());
                    statItem3.setText(list.get(2).getName());
                    statItemValue3.setText(list.get(2).getValue());
                    statItemUnit3.setText(list.get(2).getUnit());

                    // Any of the nine strings with text expands the statistic body. When all are
                    // null or empty it stays as the layout left it.
                    if ((Item1_Name != null && Item1_Name.length() > 0)
                            || (Item1_Unit != null && Item1_Unit.length() > 0)
                            || (Item1_Value != null && Item1_Value.length() > 0)
                            || (Item2_Name != null && Item2_Name.length() > 0)
                            || (Item2_Unit != null && Item2_Unit.length() > 0)
                            || (Item2_Value != null && Item2_Value.length() > 0)
                            || (Item3_Name != null && Item3_Name.length() > 0)
                            || (Item3_Unit != null && Item3_Unit.length() > 0)
                            || (Item3_Value != null && Item3_Value.length() > 0)
                            ) {
                        showtv_click_statItem = false;
                        clickstatename();
                    }
                }
            }
            // Number-input extras. Expansion is decided before the fields are filled, which works
            // because the decision uses the parsed list, not the views.
            Str_selectItems = getIntent().getStringExtra("NumberInputItems");
            if (Str_selectItems != null) {
                List<Item> list = mGson.fromJson(Str_selectItems, new TypeToken<List<Item>>() {
                }.getType());
                // Needs all ten items, the count save always writes.
                if (list != null && list.size() >= 10) {
                    String Item1_Name = list.get(0).getName();
                    String Item1_Unit = list.get(0).getUnit();
                    String Item2_Name = list.get(1).getName();
                    String Item2_Unit = list.get(1).getUnit();
                    String Item3_Name = list.get(2).getName();
                    String Item3_Unit = list.get(2).getUnit();
                    String Item4_Name = list.get(3).getName();
                    String Item4_Unit = list.get(3).getUnit();
                    String Item5_Name = list.get(4).getName();
                    String Item5_Unit = list.get(4).getUnit();
                    String Item6_Name = list.get(5).getName();
                    String Item6_Unit = list.get(5).getUnit();
                    String Item7_Name = list.get(6).getName();
                    String Item7_Unit = list.get(6).getUnit();
                    String Item8_Name = list.get(7).getName();
                    String Item8_Unit = list.get(7).getUnit();
                    String Item9_Name = list.get(8).getName();
                    String Item9_Unit = list.get(8).getUnit();
                    String Item10_Name = list.get(9).getName();
                    String Item10_Unit = list.get(9).getUnit();

                    // Only names and units are checked, since number items carry no value.
                    if ((Item1_Name != null && Item1_Name.length() > 0)
                            || (Item1_Unit != null && Item1_Unit.length() > 0)
                            || (Item2_Name != null && Item2_Name.length() > 0)
                            || (Item2_Unit != null && Item2_Unit.length() > 0)
                            || (Item3_Name != null && Item3_Name.length() > 0)
                            || (Item3_Unit != null && Item3_Unit.length() > 0)
                            || (Item4_Name != null && Item4_Name.length() > 0)
                            || (Item4_Unit != null && Item4_Unit.length() > 0)
                            || (Item5_Name != null && Item5_Name.length() > 0)
                            || (Item5_Unit != null && Item5_Unit.length() > 0)
                            || (Item6_Name != null && Item6_Name.length() > 0)
                            || (Item6_Unit != null && Item6_Unit.length() > 0)
                            || (Item7_Name != null && Item7_Name.length() > 0)
                            || (Item7_Unit != null && Item7_Unit.length() > 0)
                            || (Item8_Name != null && Item8_Name.length() > 0)
                            || (Item8_Unit != null && Item8_Unit.length() > 0)
                            || (Item9_Name != null && Item9_Name.length() > 0)
                            || (Item9_Unit != null && Item9_Unit.length() > 0)
                            || (Item10_Name != null && Item10_Name.length() > 0)
                            || (Item10_Unit != null && Item10_Unit.length() > 0)
                            ) {
                        // Forcing the flag false turns this toggle into a plain show, and it ends
                        // with the flag true.
                        showtv_click_numberInput = false;
                        clicknumbername();
                    }

                    // Again the unit goes into the Value field, keeping load and save symmetric.
                    numberInput1.setText(list.get(0).getName());
                    numberInputValue1.setText(list.get(0).getUnit());
                    numberInput2.setText(list.get(1).getName());
                    numberInputValue2.setText(list.get(1).getUnit());
                    numberInput3.setText(list.get(2).getName());
                    numberInputValue3.setText(list.get(2).getUnit());
                    numberInput4.setText(list.get(3).getName());
                    numberInputValue4.setText(list.get(3).getUnit());
                    numberInput5.setText(list.get(4).getName());
                    numberInputValue5.setText(list.get(4).getUnit());
                    numberInput6.setText(list.get(5).getName());
                    numberInputValue6.setText(list.get(5).getUnit());
                    numberInput7.setText(list.get(6).getName());
                    numberInputValue7.setText(list.get(6).getUnit());
                    numberInput8.setText(list.get(7).getName());
                    numberInputValue8.setText(list.get(7).getUnit());
                    numberInput9.setText(list.get(8).getName());
                    numberInputValue9.setText(list.get(8).getUnit());
                    numberInput10.setText(list.get(9).getName());
                    numberInputValue10.setText(list.get(9).getUnit());

                }
            }
            // Radio extras, in the same comma-joined form the server returns.
            Str_selectItems = getIntent().getStringExtra("RadioItems");
            if (Str_selectItems != null) {
                List<Item> list = mGson.fromJson(Str_selectItems, new TypeToken<List<Item>>() {
                }.getType());
                // Each of the three rows is handled on its own once at least three items exist.
                if (list != null && list.size() >= 3) {
                    radioItem1.setText(list.get(0).getName());
                    if (list.get(0).getValue() != null) {
                        // Only a value that splits into at least two parts fills the option fields
                        // and can expand the group. "A," splits into one part and is skipped
                        // entirely.
                        String value[] = list.get(0).getValue().split(",");
                        if (value != null && value.length >= 2) {
                            radioItemValue1_1.setText(value[0]);
                            radioItemValue1_2.setText(value[1]);

                            // The body may be shown by row 1, 2 or 3. Each of them forces the flag
                            // false first, so calling this up to three times still ends with the
                            // body visible and the flag true.
                            if ((value[0] != null && value[0].length() > 0) || (value[1] != null && value[1].length() > 0)) {
                                showtv_click_radioItem = false;
                                clickradioname();
                            }
                        }
                    }
                    radioItem2.setText(list.get(1).getName());
                    if (list.get(1).getValue() != null) {
                        String value[] = list.get(1).getValue().split(",");
                        if (value != null && value.length >= 2) {
                            radioItemValue2_1.setText(value[0]);
                            radioItemValue2_2.setText(value[1]);

                            if ((value[0] != null && value[0].length() > 0) || (value[1] != null && value[1].length() > 0)) {
                                // Row 2 repeats the same forced show. It has no effect when row 1
                                // already opened the body.
                                showtv_click_radioItem = false;
                                clickradioname();
                            }
                        }
                    }
                    radioItem3.setText(list.get(2).getName());
                    if (list.get(2).getValue() != null) {
                        String value[] = list.get(2).getValue().split(",");
                        if (value != null && value.length >= 2) {
                            radioItemValue3_1.setText(value[0]);
                            radioItemValue3_2.setText(value[1]);

                            if ((value[0] != null && value[0].length() > 0) || (value[1] != null && value[1].length() > 0)) {
                                // Row 3 also does a forced show, and with all three rows filled
                                // the result is the same single open state.
                                showtv_click_radioItem = false;
                                clickradioname();
                            }
                        }
                    }
                }
            }
        }
        // throttleFirst passes the first tap and drops further taps for the next 500 ms. Two taps
        // 200 ms apart therefore send one request, while taps 600 ms apart can send two.
        RxView.clicks(btn_save)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The only required field. Without it nothing is validated further and no
                        // request is made.
                        if (Name.getText() == null || Name.getText().length() == 0) {
                            JKToast.Show("请输入报销条目名称！", 0);
                            return;
                        }
                        {
                            // Each group is validated row by row. The first invalid row shows a
                            // toast naming it and returns, so nothing is sent until every row
                            // passes.
                            List<Item> SelectItemslist = new ArrayList<>();
                            String Item1_Name = selectItem1.getText().toString().trim();
                            String Item1_Value = selectItemValue1.getText().toString().trim();
                            // A row is valid when name and value are both empty or both non-empty
                            // after trimming. "Taxi" with an empty value is rejected, and two
                            // spaces in each field count as empty and pass.
                            if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                            } else {
                                JKToast.Show("报销条目的下拉菜单项: 1 必须都填写或者都不填写！", 0);
                                return;
                            }
                            Item selectItem = new Item();
                            selectItem.setName(Item1_Name);
                            selectItem.setValue(Item1_Value);
                            // Empty rows are still added as items holding empty strings, so the
                            // list always holds three items. That count is what the load code
                            // requires.
                            SelectItemslist.add(selectItem);
                            Item1_Name = selectItem2.getText().toString().trim();
                            Item1_Value = selectItemValue2.getText().toString().trim();
                            if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                            } else {
                                JKToast.Show("报销条目的下拉菜单项: 2 必须都填写或者都不填写！", 0);
                                return;
                            }
                            selectItem = new Item();
                            selectItem.setName(Item1_Name);
                            selectItem.setValue(Item1_Value);
                            SelectItemslist.add(selectItem);
                            Item1_Name = selectItem3.getText().toString().trim();
                            Item1_Value = selectItemValue3.getText().toString().trim();
                            if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                            } else {
                                JKToast.Show("报销条目的下拉菜单项: 3 必须都填写或者都不填写！", 0);
                                return;
                            }
                            selectItem = new Item();
                            selectItem.setName(Item1_Name);
                            selectItem.setValue(Item1_Value);
                            SelectItemslist.add(selectItem);

                            // Radio rows need all three fields empty or all three filled. A title
                            // with only one option is rejected.
                            List<Item> RadioItems_list = new ArrayList<>();
                            {
                                Item1_Name = radioItem1.getText().toString().trim();
                                String Item1_Value_1 = radioItemValue1_1.getText().toString().trim();
                                String Item1_Value_2 = radioItemValue1_2.getText().toString().trim();
                                if (("".equals(Item1_Name) && ("".equals(Item1_Value_1) && "".equals(Item1_Value_2))) || (!"".equals(Item1_Name) && (!"".equals(Item1_Value_1) && !"".equals(Item1_Value_2)))) {
                                } else {
                                    JKToast.Show("报销条目的单选按钮: 1 必须都填写或者都不填写！", 0);
                                    return;
                                }
                                Item RadioItem = new Item();
                                RadioItem.setName(Item1_Name);
                                // Joined with a comma, so an empty row is stored as ",". An option
                                // text that itself contains a comma comes back split differently
                                // on reload.
                                RadioItem.setValue(Item1_Value_1 + "," + Item1_Value_2);
                                RadioItems_list.add(RadioItem);

                                Item1_Name = radioItem2.getText().toString().trim();
                                Item1_Value_1 = radioItemValue2_1.getText().toString().trim();
                                Item1_Value_2 = radioItemValue2_2.getText().toString().trim();
                                if (("".equals(Item1_Name) && ("".equals(Item1_Value_1) && "".equals(Item1_Value_2))) || (!"".equals(Item1_Name) && (!"".equals(Item1_Value_1) && !"".equals(Item1_Value_2)))) {
                                } else {
                                    JKToast.Show("报销条目的单选按钮: 2 必须都填写或者都不填写！", 0);
                                    return;
                                }
                                RadioItem = new Item();
                                RadioItem.setName(Item1_Name);
                                RadioItem.setValue(Item1_Value_1 + "," + Item1_Value_2);
                                RadioItems_list.add(RadioItem);

                                Item1_Name = radioItem3.getText().toString().trim();
                                Item1_Value_1 = radioItemValue3_1.getText().toString().trim();
                                Item1_Value_2 = radioItemValue3_2.getText().toString().trim();
                                if (("".equals(Item1_Name) && ("".equals(Item1_Value_1) && "".equals(Item1_Value_2))) || (!"".equals(Item1_Name) && (!"".equals(Item1_Value_1) && !"".equals(Item1_Value_2)))) {
                                } else {
                                    JKToast.Show("报销条目的单选按钮: 3 必须都填写或者都不填写！", 0);
                                    return;
                                }
                                RadioItem = new Item();
                                RadioItem.setName(Item1_Name);
                                RadioItem.setValue(Item1_Value_1 + "," + Item1_Value_2);
                                RadioItems_list.add(RadioItem);
                            }

                            // The ten number rows are labelled A to J in the toasts rather than by
                            // number.
                            List<Item> NumberInputItems_list = new ArrayList<>();
                            {
                                {
                                    Item1_Name = numberInput1.getText().toString().trim();
                                    Item1_Value = numberInputValue1.getText().toString().trim();
                                    // The same both-or-neither rule as the dropdown rows, applied
                                    // to name and unit.
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: A 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    Item NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    // The Value field is stored as unit, matching how load fills
                                    // it.
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput2.getText().toString().trim();
                                    Item1_Value = numberInputValue2.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: B 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput3.getText().toString().trim();
                                    Item1_Value = numberInputValue3.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: C 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput4.getText().toString().trim();
                                    Item1_Value = numberInputValue4.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: D 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput5.getText().toString().trim();
                                    Item1_Value = numberInputValue5.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: E 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput6.getText().toString().trim();
                                    Item1_Value = numberInputValue6.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: F 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput7.getText().toString().trim();
                                    Item1_Value = numberInputValue7.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: G 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput8.getText().toString().trim();
                                    Item1_Value = numberInputValue8.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: H 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput9.getText().toString().trim();
                                    Item1_Value = numberInputValue9.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: I 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);

                                    Item1_Name = numberInput10.getText().toString().trim();
                                    Item1_Value = numberInputValue10.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Value)) || (!"".equals(Item1_Name) && !"".equals(Item1_Value))) {
                                    } else {
                                        JKToast.Show("报销条目的数字输入框: J 必须都填写或者都不填写！", 0);
                                        return;
                                    }
                                    NumberInputItem = new Item();
                                    NumberInputItem.setName(Item1_Name);
                                    NumberInputItem.setUnit(Item1_Value);
                                    NumberInputItems_list.add(NumberInputItem);
                                }
                            }

                            // Statistic rows need name, unit and formula all filled or all empty.
                            // All three rows are always added.
                            List<Item> StatItems_list = new ArrayList<>();
                            {
                                {
                                    Item1_Name = statItem1.getText().toString().trim();
                                    String Item1_Unit = statItemUnit1.getText().toString().trim();
                                    // statItemValue holds the formula string, saved as the Item
                                    // value.
                                    String Item1_Formula = statItemValue1.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Unit) && "".equals(Item1_Formula)) || (!"".equals(Item1_Name) && !"".equals(Item1_Unit) && !"".equals(Item1_Formula))) {
                                    } else {
                                        JKToast.Show("报销条目的统计项: 1 必须都填写或者都不填写（包含名称，单位和函数式）！", 0);
                                        return;
                                    }
                                    Item StatItem = new Item();
                                    StatItem.setName(Item1_Name);
                                    StatItem.setUnit(Item1_Unit);
                                    StatItem.setValue(Item1_Formula);
                                    StatItems_list.add(StatItem);

                                    Item1_Name = statItem2.getText().toString().trim();
                                    Item1_Unit = statItemUnit2.getText().toString().trim();
                                    Item1_Formula = statItemValue2.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Unit) && "".equals(Item1_Formula)) || (!"".equals(Item1_Name) && !"".equals(Item1_Unit) && !"".equals(Item1_Formula))) {
                                    } else {
                                        JKToast.Show("报销条目的统计项: 2 必须都填写或者都不填写（包含名称，单位和函数式）！", 0);
                                        return;
                                    }
                                    StatItem = new Item();
                                    StatItem.setName(Item1_Name);
                                    StatItem.setUnit(Item1_Unit);
                                    StatItem.setValue(Item1_Formula);
                                    StatItems_list.add(StatItem);

                                    Item1_Name = statItem3.getText().toString().trim();
                                    Item1_Unit = statItemUnit3.getText().toString().trim();
                                    Item1_Formula = statItemValue3.getText().toString().trim();
                                    if (("".equals(Item1_Name) && "".equals(Item1_Unit) && "".equals(Item1_Formula)) || (!"".equals(Item1_Name) && !"".equals(Item1_Unit) && !"".equals(Item1_Formula))) {
                                    } else {
                                        JKToast.Show("报销条目的统计项: 3 必须都填写或者都不填写（包含名称，单位和函数式）！", 0);
                                        return;
                                    }
                                    StatItem = new Item();
                                    StatItem.setName(Item1_Name);
                                    StatItem.setUnit(Item1_Unit);
                                    StatItem.setValue(Item1_Formula);
                                    StatItems_list.add(StatItem);
                                }
                            }

                            // Text inputs are not validated. Both labels are always sent, empty or
                            // not.
                            List<Item> textInputItem_list = new ArrayList<>();
                            {
                                {
                                    Item1_Name = textInput1.getText().toString().trim();
                                    String Item2_Name = textInput2.getText().toString().trim();
                                    Item textInputItem1 = new Item();
                                    textInputItem1.setName(Item1_Name);
                                    Item textInputItem2 = new Item();
                                    textInputItem2.setName(Item2_Name);
                                    textInputItem_list.add(textInputItem1);
                                    textInputItem_list.add(textInputItem2);
                                }
                            }

                            // Each group becomes a JSON array string with a fixed length of 3, 3,
                            // 10, 3 or 2 items, the counts the load code requires.
                            Gson mGson = new Gson();
                            // Id may be null here on the new-entry path. The name is sent
                            // untrimmed, unlike every slot field.
                            call = EANetSend.UpdateReimbursementSet(Id, Name.getText().toString(), mGson.toJson(SelectItemslist), mGson.toJson(RadioItems_list), mGson.toJson(NumberInputItems_list), mGson.toJson(StatItems_list), mGson.toJson(textInputItem_list), true);
                            call.enqueue(new BaseCallBack<SCBaseResponse>() {
                                @Override
                                public void setData(SCBaseResponse t) {
                                    // Posts the response on the default bus for other listeners
                                    // and then closes. This activity has no subscriber for
                                    // SCBaseResponse.
                                    EventBus.getDefault().post(t);
                                    EAReimbursementSetActivity.this.finish();
                                }
                            });
                        }
                    }
                });
        if (Id != null && Id.length() > 0) {
        }
    }
}
