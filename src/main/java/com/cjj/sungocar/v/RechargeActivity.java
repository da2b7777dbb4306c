/*
 * Lets the user pick a bank card and an amount, then submit a deposit request after confirming
 * with a payment password. The card list starts from a JSON "banks" intent extra. showStyle lets
 * the user choose a card, and getData reloads the list from the wallet endpoint whenever a
 * BaseEvent<BankBean> arrives on EventBus. bankBean is the selection read by the submit handler;
 * list is shared by the intent parse, the picker adapter and the reload. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.cjj.sungocar.v;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.adapter.BanksAdapter;
import com.cjj.sungocar.callbacks.BaseCallBack;
import com.cjj.sungocar.data.bean.BankBean;
import com.cjj.sungocar.data.bean.WalletBean;
import com.cjj.sungocar.data.event.BaseEvent;
import com.cjj.sungocar.data.response.MyWalletResponse;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.WalletNetSend;
import com.cjj.sungocar.view.SCBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值
 */
public class RechargeActivity extends SCBaseActivity {

	JKToolBar       jktbToolBar;
	EditText        Amount;
	Button          DepositApply;
	LinearLayout    showRechargeStyle;
	TextView        bankInfo, addcard;
	/**
	 * Card list shared by the intent parse, the picker dialog and getData; it stays null when the
	 * "banks" extra is absent or empty.
	 */
	List<BankBean>  list;
	/**
	 * Currently selected card; while it is null or has an empty id, submitting only shows the
	 * "choose a card" toast.
	 */
	BankBean        bankBean;
	/**
	 * Created only when the picker first opens, so getData updates it only if it is non-null.
	 */
	BanksAdapter    banksAdapter;
	Call            call;
	LinearLayout    ll;
	private boolean state;
	private boolean input1, input2, input3;


	//region 生命周期

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the register call in onCreate so the bus stops delivering to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

	//endregion

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BaseEvent<BankBean> event) {
		// The event's payload is ignored; any BaseEvent<BankBean> simply triggers a full wallet
		// reload.
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the views exist, so an event on the main thread may run getData, which
		// touches addcard and bankInfo, only after setContentView.
		EventBus.getDefault().register(this);
		input1 = true;
		input2 = false;
		input3 = false;
		setContentView(R.layout.activity_recharge);
		// JSON array of BankBean, parsed further down after all click handlers are wired.
		String str = getIntent().getStringExtra("banks");
		showRechargeStyle = findViewById(R.id.showRechargeStyle);
		Amount = findViewById(R.id.Amount);
		ll = findViewById(R.id.ll);
		DepositApply = findViewById(R.id.DepositApply);
		showRechargeStyle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showStyle();
			}
		});
		jktbToolBar = findViewById(R.id.jktbToolBar);
		bankInfo = findViewById(R.id.bankInfo);
		addcard = findViewById(R.id.addcard);
		jktbToolBar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DepositApply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ((bankBean != null && bankBean.getId() != null && bankBean.getId().length() != 0)) {
					// Null, empty and whitespace-only input all count as missing; for example "  "
					// trims to length 0.
					if (Amount.getText() == null || Amount.getText().length() == 0 || Amount
							.getText().toString().trim().length() == 0) {
						JKToast.Show("请输入充值金额", 0);
					} else {

						final String str = Amount.getText().toString().trim();
						BigDecimal bg;
						// Non-numeric text such as "abc" makes BigDecimal throw and gets the same
						// toast as empty input.
						try {
							bg = new BigDecimal(str);
						} catch (NumberFormatException e) {
							JKToast.Show("请输入充值金额", 0);
							return;
						}
						// Zero and negatives are rejected, e.g. "0" and "-5"; "0.01" passes.
						if (bg.compareTo(BigDecimal.ZERO) <= 0) {
							JKToast.Show("充值必须金额大于0！", 0);
							return;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(RechargeActivity.this);
						// The title shows the trimmed text exactly as typed, e.g. "100.50", not a
						// normalised number.
						builder.setTitle("充值：" + str + "元");
						final EditText et = new EditText(RechargeActivity.this);
						et.setHint("支付密码");
						et.setTypeface(Typeface.DEFAULT);
						et.setTransformationMethod(new PasswordTransformationMethod());
						// This second call replaces the transformation set just above, leaving the
						// shared singleton in place so the typed password is masked.
						et.setTransformationMethod(PasswordTransformationMethod.getInstance());
						builder.setView(et);
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only an empty password is rejected here; there is no length or
								// digit check.
								if (et.getText() == null || et.getText().length() == 0) {
									JKToast.Show("请输入密码！", 0);
									return;
								}

								// The amount is parsed again from the field rather than reusing
								// bg, and the password is lowercased and passed through
								// JKEncryption.MD5_32 before sending.
								call = WalletNetSend.DepositApply(bankBean.getId(), new BigDecimal(Amount
										.getText().toString().trim()), JKEncryption.MD5_32(et.getText().toString()
										.toLowerCase()));
								call.enqueue(new BaseCallBack<SCBaseResponse>() {
									@Override
									public void setData(SCBaseResponse response) {
										// The response is broadcast on EventBus before this screen
										// closes, so other subscribers can react to the deposit.
										EventBus.getDefault().post(response);
										finish();
									}
							 });

							}
						});
						builder.create().show();
					}
				} else {
					JKToast.Show("请选择充值银行卡", 0);

				}

			}
		});

		if (str != null && str.length() > 0) {
			list = new Gson().fromJson(
					str,
					TypeToken.getParameterized(List.class, BankBean.class).getType());
			// Gson can also yield null, for example for the JSON text "null", which is handled the
			// same as an empty list.
			if (list == null || list.size() <= 0) {
				addcard.setVisibility(View.VISIBLE);
				showRechargeStyle.setVisibility(View.GONE);
				// With no cards, only the add-card entry is shown, and it forwards the TrueName
				// extra to the binding screen.
				addcard.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(RechargeActivity.this, BindBankCardActivity.class);
						intent.putExtra("TrueName", getIntent().getStringExtra("TrueName"));
						startActivity(intent);
					}
				});
			}else {
				addcard.setVisibility(View.GONE);
				showRechargeStyle.setVisibility(View.VISIBLE);
				// The first card is preselected so the user can submit without opening the picker.
				bankBean = list.get(0);
				if (bankBean != null) {
					String bankStr = bankBean.getBankNumber();
					String banknumber = "";
					// Only the last four characters are shown; "6222001234567890" gives "7890" and
					// a label such as "BankName(7890)", while numbers of four characters or fewer
					// show empty parentheses.
					if(bankStr != null&&bankStr.length()>4){
						banknumber = bankStr.substring(bankStr.length()-4,bankStr.length());
					}
					bankInfo.setText(bankBean.getBankName()+"("+banknumber+")");

				}
			}

		}

	}

	/**
	 * Builds a card-picker dialog over the current list; picking a card updates bankBean and the
	 * label, and the positive button opens card binding instead.
	 */
	private void showStyle() {
		AlertDialog.Builder builder = new AlertDialog.Builder(RechargeActivity.this);
		ListView listView = new ListView(this);
		builder.setView(listView);
		builder.setTitle("选择充值银行卡");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("添加银行卡", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(RechargeActivity.this, BindBankCardActivity.class);
				intent.putExtra("TrueName", getIntent().getStringExtra("TrueName"));
				startActivity(intent);
			}
		});
		// The dialog is created before the item listener is set so that the listener can dismiss
		// it after a pick.
		final AlertDialog alertDialog = builder.create();
		banksAdapter = new BanksAdapter(RechargeActivity.this, list);
		listView.setAdapter(banksAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				// Replaces the selection, which the submit handler reads directly.
				bankBean = list.get(i);
				if (bankBean != null) {
					String bankStr = bankBean.getBankNumber();
					String banknumber = "";
					if(bankStr != null&&bankStr.length()>4){
						banknumber = bankStr.substring(bankStr.length()-4,bankStr.length());
					}
					bankInfo.setText(bankBean.getBankName()+"("+banknumber+")");

				}

				alertDialog.dismiss();

			}
		});
		alertDialog.show();
	}



	/**
	 * Fetches the wallet and replaces list with its banks, refreshes the picker if it has been
	 * opened, and preselects the first card only when nothing is selected yet.
	 */
	private void getData() {

		call = WalletNetSend.MyWallet();
		call.enqueue(new Callback<MyWalletResponse>() {


			@Override
			public void onResponse(Call<MyWalletResponse> call, Response<MyWalletResponse> response) {
				// The screen is unlocked on both the response and the failure path.
				UnlockScreen();
				if (response != null) {
					MyWalletResponse response1 = response.body();
					if (response1 != null && response1.getSucceed() != null && response1.getSucceed()) {
						if (response1.getResult() == null) {
							JKToast.Show("没有数据", 0);
						} else {
							WalletBean walletBean = response1.getResult();
							// A null bank list keeps the previous list and selection unchanged.
							if (walletBean.getBanks() != null) {
								list = walletBean.getBanks();
								if (banksAdapter != null) {
									banksAdapter.setList(list);
									banksAdapter.notifyDataSetChanged();
								}
								// An existing selection is kept; this branch also switches the
								// view from add-card mode to picker mode once a first card
								// appears.
								if (bankBean == null && list.size() > 0 && list.get(0) != null) {
									addcard.setVisibility(View.GONE);
									showRechargeStyle.setVisibility(View.VISIBLE);
									bankBean = list.get(0);
									String bankStr = bankBean.getBankNumber();
									String banknumber = "";
									if(bankStr != null&&bankStr.length()>4){
										banknumber = bankStr.substring(bankStr.length()-4,bankStr.length());
									}
									bankInfo.setText(bankBean.getBankName()+"("+banknumber+")");
								}

								}
						}
					} else {
						// Shows the body's message, or the HTTP status message when there is no
						// body; concatenating with "" turns a null message into the text "null".
						JKToast.Show((response1 != null ? response1.getMessage() : response.message()) + "", 0);
					}
				}
			}


			@Override
			public void onFailure(Call<MyWalletResponse> call, Throwable t) {
				UnlockScreen();
				// Shows the throwable's toString, which includes its class name.
				JKToast.Show(t + "", 0);
			}
		});
	}
}
