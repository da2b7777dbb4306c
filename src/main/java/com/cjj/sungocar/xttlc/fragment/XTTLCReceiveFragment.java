/*
 * Shows a filtered order list with totals in a pull-to-refresh view, behind a filter menu that can
 * be toggled. The filters are a keyword, a start date, an end date and a line id. onCreateView
 * binds the views and listeners. onActivityCreated then runs initData and registers on the default
 * EventBus. The refresh listener and the SCBaseResponse and XTTLCOrderResponse events each reset
 * every filter to cal's date and call getData. The save button calls getData with the filters as
 * they are. getData reads the filters from the labels and LineId and updates the adapter and
 * totals on the main thread.
 */
package com.cjj.sungocar.xttlc.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjj.sungocar.R;
import com.cjj.sungocar.data.response.SCBaseResponse;
import com.cjj.sungocar.net.XTTLCSend;
import com.cjj.sungocar.xttlc.XTTLCSearchCompanyLineActivity;
import com.cjj.sungocar.xttlc.adapters.XTTLCOrdersAdapter;
import com.cjj.sungocar.xttlc.bean.ListLineOutLetBean;
import com.cjj.sungocar.xttlc.request.XTTLCOrdersRequest;
import com.cjj.sungocar.xttlc.response.XTTLCOrderResponse;
import com.cjj.sungocar.xttlc.response.XTTLCOrdersResponse;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCReceiveFragment extends Fragment {

	JKRecyclerView list;
	TextView SumFee,SumGoodsQuantity;
	XTTLCOrdersAdapter xttlcOrdersAdapter;
	JKRefresh jkrRefresh;
	LinearLayout show;
	LinearLayout menu;
	/**
	 * True while the filter menu is visible and the refresh list is hidden; every path that hides
	 * the menu sets it back to false.
	 */
	boolean isshow = false;
	TextView tv_LineId;
	LinearLayout ll_LineId;
	LinearLayout ll_EndDate;
	LinearLayout ll_StartDate;
	TextView StartDate;
	TextView EndDate;
	EditText Keyword;
	Button btn_save;
	Button clear;
	Button startToday;
	Button endToday;
	/**
	 * Read once when the fragment is created and only replaced if null, so every "today" reset
	 * uses that same moment rather than the current time.
	 */
	Calendar cal = Calendar.getInstance();


	/**
	 * Runs on the main thread for each SCBaseResponse posted on the default bus. It clears the
	 * line and keyword, sets both dates to cal's day, closes the menu and queries again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SCBaseResponse response){
		if(response == null){
			return;
		}
		tv_LineId.setText("");
		LineId = "";
		Keyword.setText("");
		if (cal == null) {
			cal = Calendar.getInstance();
		}
		startYear = cal.get(Calendar.YEAR);
		starMonth = cal.get(Calendar.MONTH);
		startDay = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar months are zero-based, so MONTH 2 with day 7 is shown as "year-3-7"; the stored
		// starMonth stays 2 for the date picker.
		StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);

		if (cal == null) {
			cal = Calendar.getInstance();
		}
		endYear = cal.get(Calendar.YEAR);
		endMonth = cal.get(Calendar.MONTH);
		endDay = cal.get(Calendar.DAY_OF_MONTH);
		EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
		menu.setVisibility(View.GONE);
		jkrRefresh.setVisibility(View.VISIBLE);
		isshow = false;
		getData();
	}

	/**
	 * Does the same reset and re-query as the SCBaseResponse handler, for XTTLCOrderResponse
	 * events.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(XTTLCOrderResponse response){
		if(response == null){
			return;
		}
		tv_LineId.setText("");
		LineId = "";
		Keyword.setText("");
		if (cal == null) {
			cal = Calendar.getInstance();
		}
		startYear = cal.get(Calendar.YEAR);
		starMonth = cal.get(Calendar.MONTH);
		startDay = cal.get(Calendar.DAY_OF_MONTH);
		StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);

		if (cal == null) {
			cal = Calendar.getInstance();
		}
		endYear = cal.get(Calendar.YEAR);
		endMonth = cal.get(Calendar.MONTH);
		endDay = cal.get(Calendar.DAY_OF_MONTH);
		EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
		menu.setVisibility(View.GONE);
		jkrRefresh.setVisibility(View.VISIBLE);
		isshow = false;
		getData();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against the container.
		View view = inflater.inflate(R.layout.fragment_xttlc_send,null);
		list = (JKRecyclerView)view.findViewById(R.id.list);
		SumFee = (TextView)view.findViewById(R.id.SumFee);
		SumGoodsQuantity = (TextView)view.findViewById(R.id.SumGoodsQuantity);
		jkrRefresh = (JKRefresh)view.findViewById(R.id.jkrRefresh);
		show = (LinearLayout)view.findViewById(R.id.show);
		menu = (LinearLayout)view.findViewById(R.id.menu);

		tv_LineId = (TextView)view.findViewById(R.id.tv_LineId);
		startToday = (Button) view.findViewById(R.id.startToday);
		endToday = (Button) view.findViewById(R.id.endToday);
		// Sets only the start date and its label back to cal's day and does not query.
		startToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cal == null) {
					cal = Calendar.getInstance();
				}
				startYear = cal.get(Calendar.YEAR);
				starMonth = cal.get(Calendar.MONTH);
				startDay = cal.get(Calendar.DAY_OF_MONTH);
				StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
			}
		});
		endToday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cal == null) {
					cal = Calendar.getInstance();
				}
				endYear = cal.get(Calendar.YEAR);
				endMonth = cal.get(Calendar.MONTH);
				endDay = cal.get(Calendar.DAY_OF_MONTH);
				EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
			}
		});
		ll_LineId = (LinearLayout)view.findViewById(R.id.ll_LineId);
		ll_EndDate = (LinearLayout)view.findViewById(R.id.ll_EndDate);
		// Both date triples must be set before the dialog below is built, because its constructor
		// takes the initial start date.
		startYear = cal.get(Calendar.YEAR);
		starMonth = cal.get(Calendar.MONTH);
		startDay = cal.get(Calendar.DAY_OF_MONTH);

		endYear = cal.get(Calendar.YEAR);
		endMonth = cal.get(Calendar.MONTH);
		endDay = cal.get(Calendar.DAY_OF_MONTH);
		// The dialog is created here, so the null branch in showDate only matters if this field is
		// cleared later.
		datePickerDialog = new DatePickerDialog(getActivity(), listener, startYear, starMonth, startDay);
		ll_StartDate = (LinearLayout)view.findViewById(R.id.ll_StartDate);
		ll_StartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must be set before the dialog opens, because the shared listener reads it to
				// decide which date pair to overwrite.
				isstart = true;
				showDate(startYear,starMonth,startDay);
			}
		});
		ll_EndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isstart = false;
				showDate(endYear,endMonth,endDay);
			}
		});
		btn_save = (Button)view.findViewById(R.id.btn_save);
		clear = (Button)view.findViewById(R.id.clear);
		Keyword = (EditText)view.findViewById(R.id.Keyword);
		// The today buttons can use these labels even though they are bound after their listeners,
		// because the listeners only run on a later click.
		StartDate = (TextView)view.findViewById(R.id.StartDate);
		EndDate = (TextView)view.findViewById(R.id.EndDate);
		StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);
		EndDate.setText(endYear + "-" + (endMonth + 1) + "-" + endDay);
		// Swaps which of the menu and the list is visible, then flips isshow to match.
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isshow){
					menu.setVisibility(View.GONE);
					jkrRefresh.setVisibility(View.VISIBLE);
				}else{
					jkrRefresh.setVisibility(View.GONE);
					menu.setVisibility(View.VISIBLE);
				}
				isshow = !isshow;
			}
		});
		ll_LineId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No activity result is read here; LineId changes only through the
				// ListLineOutLetBean handler or the resets.
				startActivity(new Intent(getActivity(),XTTLCSearchCompanyLineActivity.class));

			}
		});
		jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-to-refresh clears LineId and the tv_LineId label together.
				tv_LineId.setText("");
				LineId = "";
				Keyword.setText("");
				if (cal == null) {
					cal = Calendar.getInstance();
				}
				startYear = cal.get(Calendar.YEAR);
				starMonth = cal.get(Calendar.MONTH);
				startDay = cal.get(Calendar.DAY_OF_MONTH);
				StartDate.setText(startYear + "-" + (starMonth + 1) + "-" + startDay);

				if (cal == null) {
					cal = Calendar.getInstance();
				}
				endYear = cal.get(Calendar.YEAR);
				endMonth = cal.get(Calendar.MONTH);
				endDay = cal.get(Calendar.DAY_OF_MONTH);
				EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
				menu.setVisibility(View.GONE);
				jkrRefresh.setVisibility(View.VISIBLE);
				isshow = false;
				// The keyword and both dates are also reset before the query, so a pull discards
				// any filters chosen in the menu.
				getData();
			}
		});

		return view;
	}


	DatePickerDialog datePickerDialog;

	/**
	 * Year, zero-based month and day for each end of the range, in the form Calendar and
	 * DatePicker use.
	 */
	int startYear;
	int starMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	/**
	 * Chooses the target of onDateSet: true writes the start triple, false writes the end triple.
	 */
	boolean isstart;

	/**
	 * Sent as is in every request; each reset and the clear button set it to the empty string.
	 */
	String LineId = "";

	/**
	 * Creates the dialog if needed, then calls updateDate so it opens on the requested pair's
	 * value rather than the last date picked.
	 */
	void showDate(int year,int month,int day){
		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(getActivity(), listener, year, month, day);
		}
		datePickerDialog.updateDate(year,month,day);
		datePickerDialog.show();
	}

	void closeDate() {
		if (datePickerDialog != null) {
			datePickerDialog.dismiss();
		}
	}

	final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker picker, int year, int monthOfYear,
							  int dayOfMonth) {
			// Only the fields and label change here; no query runs until save, refresh or an
			// event.
			if(isstart){
				startYear = year;
				starMonth = monthOfYear;
				startDay = dayOfMonth;
				StartDate.setText(startYear+"-"+(starMonth+1)+"-"+startDay);
			}else{
				endYear = year;
				endMonth = monthOfYear;
				endDay = dayOfMonth;
				EndDate.setText(endYear+"-"+(endMonth+1)+"-"+endDay);
			}
		}
	};

	/**
	 * Stores the chosen line's id and shows its name. LineId is set even if the label is not bound
	 * yet, so the next query uses it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ListLineOutLetBean bean){
		if(bean == null){
			return;
		}
		LineId = bean.getLineId();
		if(tv_LineId != null){
			tv_LineId.setText(bean.getName());
		}
	}

	/**
	 * The isRegistered check prevents a second register call, which EventBus rejects if this
	 * method runs again.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		if (!EventBus.getDefault().isRegistered(XTTLCReceiveFragment.this)) {
			EventBus.getDefault().register(XTTLCReceiveFragment.this);
		}
	}

	/**
	 * Registration lasts until onDestroy, so the handlers can still run after the view is gone and
	 * before the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(XTTLCReceiveFragment.this)) {
			EventBus.getDefault().unregister(XTTLCReceiveFragment.this);
		}
	}

	/**
	 * Must run after onCreateView, since it uses clear, list, jkrRefresh and btn_save.
	 */
	private void initData(){

		// Clears only the line filter; the keyword and dates keep their values.
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_LineId.setText("");
				LineId = "";
			}
		});

		// Starts empty; rows arrive only through Update in getData.
		xttlcOrdersAdapter = new XTTLCOrdersAdapter(new ArrayList<>());


		list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		HorizontalDividerItemDecoration.Builder horDiv = new HorizontalDividerItemDecoration.Builder(getActivity());
		// Divider with an opaque light grey colour, 2 px high.
		horDiv.color(0xFFE0E0E3).size(2);
		list.addItemDecoration(horDiv.build());
		list.setAdapter(xttlcOrdersAdapter);

		// No other method in this class loads the list at start; getData is otherwise reached only
		// by events, the save button or the refresh listener.
		jkrRefresh.autoRefresh();

		// Queries with the filters as set in the menu, without resetting them.
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setVisibility(View.GONE);
				jkrRefresh.setVisibility(View.VISIBLE);
				isshow = false;
				getData();
			}
		});
	}

	private void getData(){
		XTTLCOrdersRequest xttlcOrdersRequest = new XTTLCOrdersRequest();
		xttlcOrdersRequest.setKeyword(Keyword.getText().toString());
		// Dates are sent as the label text, in unpadded "year-month-day" form, e.g. "year-3-7".
		xttlcOrdersRequest.setStartDateTime(StartDate.getText().toString());
		xttlcOrdersRequest.setEndDateTime(EndDate.getText().toString());
		xttlcOrdersRequest.setLineId(LineId);
		// Both values are fixed for every request from this fragment.
		xttlcOrdersRequest.setSearchType(1);
		xttlcOrdersRequest.setSendReceive(0);
		XTTLCSend.Orders(xttlcOrdersRequest)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<XTTLCOrdersResponse>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onSuccess(XTTLCOrdersResponse xttlcOrdersResponse) {
						// Stops the refresh spinner before the checks, so it also stops on a null
						// or failed response.
						jkrRefresh.finishRefresh();
						if(xttlcOrdersResponse == null){
							return;
						}
						// Succeed is a Boolean wrapper: null counts as failure, and on failure the
						// list and totals keep their earlier contents.
						if(xttlcOrdersResponse.getSucceed() != null && xttlcOrdersResponse.getSucceed()){
							// A null list leaves the previous rows in place.
							if(xttlcOrdersResponse.getListOrder() != null){
								xttlcOrdersAdapter.Update(xttlcOrdersResponse.getListOrder());
							}
							// Both summary lines are rebuilt only when OrderStat is present;
							// otherwise the earlier totals stay.
							if(xttlcOrdersResponse.getOrderStat() != null){
								SumFee.setText("运费:"+xttlcOrdersResponse.getOrderStat().getSumFee()+"保价: "+xttlcOrdersResponse.getOrderStat().getSumGoodPrice()+"保费: "+xttlcOrdersResponse.getOrderStat().getSumGoodPriceFee());
								SumGoodsQuantity.setText("物品:"+xttlcOrdersResponse.getOrderStat().getSumGoodsQuantity()+"代收款:"+xttlcOrdersResponse.getOrderStat().getSumMemberPayFee()+"（"+xttlcOrdersResponse.getOrderStat().getSumMemberPayQuantity()+"）");
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// On error it only stops the spinner; the rows and totals already shown
						// remain.
						jkrRefresh.finishRefresh();
					}
				});

	}

}
