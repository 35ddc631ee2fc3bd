/*
 * Shows a pull-to-refresh list of orders of one type, given by tag, and opens the matching detail
 * screen when a row is tapped. getList and search post requests to the order-list endpoint and
 * parse data.list into OrderEntity objects. Results go into data for the normal list, or into
 * dataSearch while isSearching is true, and the adapter is pointed at whichever list is active.
 * Pull-down reloads from page 0, pull-up appends the next page, and the fields startTime, endTime
 * and kw decide which filter a pull-up repeats. A broadcast receiver registered in init patches
 * rows in data when an order changes elsewhere, and is unregistered in onDestroy.
 */
package com.zalvivel.wxorder.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.BookOrderDetailActivity;
import com.zalvivel.wxorder.FoodOrderDetailActivity;
import com.zalvivel.wxorder.HotelOrderDetailActivity;
import com.zalvivel.wxorder.R;
import com.zalvivel.wxorder.RetailOrderDetailActivity;
import com.zalvivel.wxorder.ShopOrderDetailActivity;
import com.zalvivel.wxorder.StoreProOrderDetailActivity;
import com.zalvivel.wxorder.WaimaiOrderDetailActivity;
import com.zalvivel.wxorder.adapter.OrderListAdapter;
import com.zalvivel.wxorder.entity.OrderEntity;
import com.zalvivel.wxorder.util.Constants;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.util.MyRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 订单列表
 * 根据tag的内容显示不同类型的订单列表
 */
public class OrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
	/**
	 * Order type this fragment lists: it is sent as order_type, selects the column titles and
	 * filters incoming broadcasts. It must be set before init runs, since init calls tag.equals.
	 */
	private String tag;
	@ViewInject(R.id.lv_order)
	private PullToRefreshListView lvOrder;
	private OrderListAdapter adapter;
	/**
	 * Rows of the normal list: paging appends to it, a refresh clears it, and the receiver edits
	 * its entries in place.
	 */
	private List<OrderEntity> data = new ArrayList<>();
	@ViewInject(R.id.ll_search)	private LinearLayout llSearch;
	@ViewInject(R.id.edit_key_word) private EditText editKeyword;
	@ViewInject(R.id.btn_search_back) private Button btnSearchBack;
	@ViewInject(R.id.btn_search) private Button btnSearch;
	@ViewInject(R.id.ll_order_lsit) private LinearLayout llOrderList;
	private DbUtils dbUtils;
	
	@ViewInject(R.id.tv_col_title2) private TextView tvColTitle2;//桌号、客房名称
	@ViewInject(R.id.tv_col_title3) private TextView tvColTitle3;//预订订单显示预订金额
	
	/**
	 * Keyword of the last search started from the search button; onPullUpToRefresh reuses it for
	 * later pages when no date range is set.
	 */
	public String kw;
	
	public OrderFragment(){
	}
	
	public OrderFragment(String tag){
		this.tag = tag;
		// Kept in the arguments, so a fragment that the system restores gets its tag back.
		Bundle args = new Bundle();
		args.putString("tag", tag);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, container, false);
		ViewUtils.inject(this, view);
		init();
		return view;
	}
	
	
	//是否处于搜索状态
	public boolean isSearching =false;
	//搜索结果的数据源
	private List<OrderEntity> dataSearch = new ArrayList<>();
	@Override
	protected void init() {
		super.init();
		
		dbUtils = new DbHelper(context).getDatabase();
		btnSearch.setOnClickListener(this);
		btnSearchBack.setOnClickListener(this);
		
		// Both actions are handled by the receiver below, which stays registered from here until
		// onDestroy.
		IntentFilter filter= new IntentFilter();
		filter.addAction("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER");
		filter.addAction("com.zalvivel.WechatOrder.ACTION_READ_ORDER");
		context.registerReceiver(receiver, filter);
		
		adapter = new OrderListAdapter(context, tag);
		adapter.setData(data);
		lvOrder.setOnRefreshListener(this);
		lvOrder.setAdapter(adapter);
		lvOrder.setOnItemClickListener(itemClickListener);
		
		//按订单类型切换列标题
		if(tag.equals(EnumUtil.ShopType.FOOD.getType())){
			tvColTitle2.setText("桌号");
		}else if(tag.equals(EnumUtil.ShopType.HOTEL.getType())){
			tvColTitle2.setText("客房名称");
		}
		if(tag.equals(EnumUtil.ShopType.BOOK.getType())){
			tvColTitle3.setText("预订金额");
		}
		
		// The first load passes no range, so getList fills in the DateUtil bounds, and page 0
		// without refresh appends to the still empty data.
		getList(0,false,null,null,null);
	}
	
	/**
	 * Picks the detail activity from order_type; a type that matches none of the branches starts
	 * nothing. INTENT_IS_READ is added only for unread orders, so for read ones the extra is
	 * absent rather than true.
	 */
	private void toDetail(OrderEntity entity,boolean is_read){
		Intent intent = new Intent();
		//未读订单告知详情页
		if(!is_read){
			intent.putExtra("INTENT_IS_READ", false);
		}
		intent.putExtra("INTENT_ORDER_ID", entity.orderid);
		intent.putExtra("INTENT_ORDER_TYPE", entity.order_type);
		
		if(entity.order_type.equals(EnumUtil.ShopType.FOOD.getType())){
			//点餐
			intent.setClass(context, FoodOrderDetailActivity.class);
			context.startActivity(intent);
		}else if(entity.order_type.equals(EnumUtil.ShopType.WAIMAI.getType())){
			intent.setClass(context, WaimaiOrderDetailActivity.class);
			context.startActivity(intent);
		}else if(entity.order_type.equals(EnumUtil.ShopType.HOTEL.getType())){
			intent.setClass(context, HotelOrderDetailActivity.class);
			context.startActivity(intent);
		}else if(entity.order_type.equals(EnumUtil.ShopType.BOOK.getType())){
			intent.setClass(context, BookOrderDetailActivity.class);
			context.startActivity(intent);
		}else if(entity.order_type.equals(EnumUtil.ShopType.SHOP.getType())){
			//商城订单
			intent.setClass(context, ShopOrderDetailActivity.class);
			context.startActivity(intent);
		}else if(entity.order_type.equals(EnumUtil.ShopType.RETAIL.getType())){
			intent.setClass(context, RetailOrderDetailActivity.class);
			context.startActivity(intent);
		}else if(entity.order_type.equals(EnumUtil.ShopType.STOREPRO.getType())){
			intent.setClass(context, StoreProOrderDetailActivity.class);
			context.startActivity(intent);
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the tag is in place before init reads it.
		tag = getArguments().getString("tag");
	}
	
	public String getMyTag(){
		return tag;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 0 with refresh set clears the active list first; kw is null, so getList also leaves
		// search mode and empties dataSearch.
		getList(0, true, startTime, endTime, null);
	}

	/**
	 * Ignores the stored startTime and endTime, so getList substitutes the DateUtil range; it also
	 * leaves search mode.
	 */
	public void refresh(){
		getList(0, true, null, null, null);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page size must match pagesize in the request. Example: 60 loaded orders gives
		// ceil(2.0)+1 = page 3, and 45 gives ceil(1.5)+1 = page 3 as well. While searching, the
		// search results are counted.
		int page = (int) Math.ceil((double) (isSearching ? dataSearch : data).size() / Constants.PAGE_SIZE) + 1;
		// A full date range takes priority over the keyword; the search button empties both times,
		// so after a search the keyword branch is taken.
		if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
			getList(page, false, startTime, endTime, null);
		}else if(!TextUtils.isEmpty(kw)){
			getList(page, false, null, null, kw);
		}else{
			getList(page,false,null,null,null);
		}
	}
	
	/**
	 * Date range set from outside this class; a pull-down or pull-up sends it when both values are
	 * non-empty.
	 */
	public String startTime;
	public String endTime;
	
	/**
	 * page is sent as currentpage, and refresh decides whether the active list is cleared before
	 * new rows are added; the kw parameter shadows the field of the same name.
	 */
	public void getList(final int page,final boolean refresh,String starttime,String endtime,String kw){
		// Without a keyword, if either bound is missing, both are replaced with the DateUtil values,
		// so a half-open range is never sent. A keyword without a range sends none, as search() does.
		if(TextUtils.isEmpty(kw) && (TextUtils.isEmpty(starttime) || TextUtils.isEmpty(endtime))){
			starttime = DateUtil.getTimesmorning()+"";
			endtime = DateUtil.getTimesnight()+"";
		}
		
		String url = context.getUrl(R.string.getOrderList);
		String postData = "order_type="+tag+(TextUtils.isEmpty(starttime) ? "" : "&starttime="+starttime+"&endtime="+endtime)+"&currentpage="+page+"&pagesize="+Constants.PAGE_SIZE;
		// The log shows the request before the keyword is appended.
		context.log(postData);
		if(!TextUtils.isEmpty(kw)){
			postData+="&keyword="+kw;
		}else{
			// Any call without a keyword ends search mode before the request is sent, so the reply
			// is stored in data.
			isSearching = false;
			dataSearch.clear();
		}
		
		RequestParams params = context.getBaseParams(postData);
		context.httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyRequestCallback(context){
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				lvOrder.onRefreshComplete();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Completes the pull animation before the base callback runs, so the list stops
				// refreshing whatever the reply holds.
				lvOrder.onRefreshComplete();
				super.onSuccess(responseInfo);
				if(success){
					try {	
						// A response without "data" throws JSONException here. It is caught below,
						// leaving the list and adapter as they were.
						String json = jsonObject.getJSONObject("data").getString("list");
						// Clearing happens before the list is checked, so on refresh a reply with
						// an empty list still empties the shown rows.
						if(refresh){
							if(isSearching){
								dataSearch.clear();
							}else{
								//刷新要先清理本地
								data.clear();
							}
						}
						if(!TextUtils.isEmpty(json)){
							List<OrderEntity> list = new Gson().fromJson(json, new TypeToken<List<OrderEntity>>(){}.getType());
							
							if(isSearching){
								dataSearch.addAll(list);
								adapter.setData(dataSearch);
								// The check covers the whole list after appending, so a later page
								// that adds nothing shows no message when earlier pages had rows.
								if(dataSearch.size() == 0){
									context.toast("无搜索结果");
								}
							}else{
								data.addAll(list);
								adapter.setData(data);
								if(data.size() == 0){
									context.toast("无订单记录");
								}
							}
							
						}else{
							if(isSearching){
								context.toast("无搜索结果");
								adapter.setData(dataSearch);
							}else{
								adapter.setData(data);
								if(data.size() == 0){
									context.toast("无订单记录");
								}
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	
	/**
	 * Unlike getList, this always asks for page 1 with no date range, and it replaces dataSearch
	 * rather than appending. With an empty keyword it leaves search mode and the rows go into
	 * data.
	 */
	public void search(String kw){
		String url = context.getUrl(R.string.getOrderList);
		String postData = "order_type="+tag+"&currentpage="+1+"&pagesize="+Constants.PAGE_SIZE;
		if(!TextUtils.isEmpty(kw)){
			postData+="&keyword="+kw;
		}else{
			isSearching = false;
			dataSearch.clear();
		}
		
		RequestParams params = context.getBaseParams(postData);
		context.httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyRequestCallback(context){
			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				lvOrder.onRefreshComplete();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				lvOrder.onRefreshComplete();
				super.onSuccess(responseInfo);
				if(success){
					try {	
						// dataSearch is emptied and the adapter notified at once, so old results
						// disappear even when the reply leads straight to a detail screen.
						dataSearch.clear();
						adapter.notifyDataSetChanged();
						String json = jsonObject.getJSONObject("data").getString("list");
						if(!TextUtils.isEmpty(json)){
							List<OrderEntity> list = new Gson().fromJson(json, new TypeToken<List<OrderEntity>>(){}.getType());
							//只有一条结果时直接进入详情
							if(list !=null && list.size() == 1){
								toDetail(list.get(0), true);
							}else{
								if(isSearching){
									dataSearch.addAll(list);
									adapter.setData(dataSearch);
									if(dataSearch.size() == 0){
										context.toast("无搜索结果");
									}
								}else{
									// Reached when isSearching is false, as after an empty
									// keyword; rows are appended to data without clearing it.
									data.addAll(list);
									adapter.setData(data);
									if(data.size() == 0){
										context.toast("无订单记录");
									}
								}
							}
							
						}else{
							if(isSearching){
								context.toast("无搜索结果");
								adapter.setData(dataSearch);
							}else{
								adapter.setData(data);
								if(data.size() == 0){
									context.toast("无订单记录");
								}
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	//收到更新广播时的处理方法
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String orderType = intent.getStringExtra("INTENT_ORDER_TYPE");
			// Only rows in data are patched; dataSearch is not touched. A null orderType fails the
			// equalsIgnoreCase check, so the broadcast is ignored.
			if(action.equals("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER")){
				String orderStatus = intent.getStringExtra("INTENT_STATUS");
				String orderId = intent.getStringExtra("INTENT_ORDER_ID");
				String tableNo = intent.getStringExtra("INTENT_TABLE_NO");
				String sent = intent.getStringExtra("INTENT_SENT");
				if(tag.equalsIgnoreCase(orderType)){
					for(OrderEntity entity : data){
						if(entity.order_type.equalsIgnoreCase(orderType) && entity.orderid.equalsIgnoreCase(orderId)){
							entity.din_status = orderStatus;
							if(!TextUtils.isEmpty(sent)){
								entity.sent = sent;
							}
							//商城订单同步支付状态
							if(entity.order_type.equals(EnumUtil.ShopType.SHOP.getType())){
								// For shop orders the new status string also becomes paid, so both
								// fields hold the same value.
								entity.paid = orderStatus;
							}
							if(!TextUtils.isEmpty(tableNo)){
								entity.tableNo = tableNo;
							}
							// setData runs once per matching row, and it switches the adapter to
							// data even while search results are shown.
							adapter.setData(data);
						}
					}
				}
			}else if(action.equals("com.zalvivel.WechatOrder.ACTION_READ_ORDER")){
				if(tag.equalsIgnoreCase(orderType)){
					// No entity changes; handing data back to the adapter only redraws the list,
					// and it switches away from search results if they were shown.
					adapter.setData(data);
				}
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener  = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			List<OrderEntity> ds = adapter.getData();
			// Subtracts one, so list position 1 maps to index 0; the entry comes from whichever
			// list the adapter holds, normal or search.
			OrderEntity entity = ds.get(position-1);
			//根据未读标记判断订单是否已读
			boolean is_read = true;
			// An order counts as unread when the row's tv_count view is visible; a null row view
			// leaves it read.
			if(view!=null){
				TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
				if(tvCount.getVisibility() == View.VISIBLE ){
					is_read = false;
				}
			}
			toDetail(entity,is_read);
		}
	};
	
	
	public void showSearchBar(boolean isShow){
		if(isShow){
			//显示搜索栏
			if(llSearch.getVisibility() != View.VISIBLE){
				Animation searchAnimation = AnimationUtils.loadAnimation(context, R.anim.search_dialog_in);
				llSearch.startAnimation(searchAnimation);
				Animation listAnimation = AnimationUtils.loadAnimation(context, R.anim.order_list_down);
				llOrderList.startAnimation(listAnimation);
				context.log("高度是:"+llSearch.getHeight());
				llSearch.setVisibility(View.VISIBLE);
				adapter.setData(dataSearch);
			}
		}else{
			//隐藏搜索栏
			if(llSearch.getVisibility() != View.GONE){
				Animation searchAnimation = AnimationUtils.loadAnimation(context, R.anim.search_dialog_out);
				llSearch.startAnimation(searchAnimation);
				searchAnimation = AnimationUtils.loadAnimation(context, R.anim.order_list_up);
				llOrderList.startAnimation(searchAnimation);
				llSearch.setVisibility(View.GONE);
			}
		}
	}
	
	
	public void reSet(){
		adapter.setData(data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_back:	//取消按钮
			showSearchBar(false);
			// Leaves search mode and shows the normal list again before discarding the search
			// rows.
			isSearching = false;
			adapter.setData(data);
			dataSearch.clear();
			break;
		case R.id.btn_search:	//搜索按钮
			String kwStr = editKeyword.getText().toString().trim();
			
			if(TextUtils.isEmpty(kwStr)){
				context.toast("请输入搜索内容");
			}else{
				// Emptying startTime and endTime makes onPullUpToRefresh page by keyword instead
				// of by date.
				isSearching = true;
				startTime = "";
				endTime = "";
				kw = kwStr;
				search(kw);
			}
			break;

		default:
			break;
		}
	}
	public EditText getEdittext(){
		return editKeyword;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must be called on the same context object that registered the receiver in init.
		context.unregisterReceiver(receiver);
	}
}
