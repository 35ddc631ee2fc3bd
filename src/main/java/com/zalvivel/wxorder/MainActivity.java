/*
 * Drives the main order screen. It shows one OrderFragment tab for each shop type that is both
 * configured in the saved JSON and switched on in preferences, and shows two tip lines when there
 * is none. A broadcast receiver keeps the per-tab unread markers in step with new-order and
 * read-order broadcasts, and refreshes the matching fragment when a new order arrives. Results
 * from the settings screen rebuild the tabs, scan results either search the current fragment or
 * post a checkout, and a picked date reloads the current fragment for that day. On each resume
 * without a token it fetches one and hands it to MyApplication, which then starts listening.
 */
package com.zalvivel.wxorder;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalvivel.wxorder.adapter.MainTabAdapter;
import com.zalvivel.wxorder.entity.ShopTypeEntity;
import com.zalvivel.wxorder.entity.TokenEntity;
import com.zalvivel.wxorder.entity.UnReadOrder;
import com.zalvivel.wxorder.fragment.OrderFragment;
import com.zalvivel.wxorder.listener.ExitEvent;
import com.zalvivel.wxorder.util.Constants;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.DbHelper;
import com.zalvivel.wxorder.util.EnumUtil;
import com.zalvivel.wxorder.util.MyRequestCallback;
import com.zalvivel.wxorder.util.WifiUtil;
import com.zalvivel.wxorder.view.MainTabItem;
import com.zalvivel.wxorder.view.MyDatePickerDialog;
import com.zalvivel.wxorder.view.TabMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity
{
    /**
     * Holds one MainTabItem per shop type, found by its type string; initTab decides which items
     * are visible, and both initTab and the receiver set their unread markers.
     */
    @ViewInject(R.id.rg_tab)
    private TabMain tab;

    /**
     * Built by initTab over the fragments list and the tab, and replaced each time initTab runs;
     * the search, scan, date and checkout paths all act through its current fragment.
     */
    private MainTabAdapter tabAdapter;



    public static final int REQUEST_FOR_SETTING = 100; //设置页面返回
    public static final int REQUEST_FOR_SCAN = 101; //扫一扫返回



    /**
     * Empty until the user picks a date; the checkout refresh passes these as they stand, so
     * before any pick it reloads with empty bounds.
     */
    private String starttime = "";//选择的开始时间
    private String endtime = "";// 选择的结束时间
    /**
     * Seeded with today's date in init and overwritten by each pick, so the date dialog reopens on
     * the last chosen day.
     */
    private String dateStr = ""; //日历选择控件默认的日期


    @ViewInject(R.id.tv_tip1)
    private TextView tvTip1;
    @ViewInject(R.id.tv_tip2)
    private TextView tvTip2;

    /**
     * One fragment per visible tab, added in ShopType enum order; the same list object is handed
     * to MainTabAdapter, so clearing it and rebuilding the adapter go together.
     */
    private List<OrderFragment> fragments = new ArrayList<OrderFragment>();

    /**
     * Set only when getToken succeeds; while it stays empty, every onResume sends a new token
     * request.
     */
    private String token; // 服务器返回的token
    /**
     * A new-order broadcast marks the type's tab and refreshes its fragment, while a read-order
     * broadcast recomputes the marker from the database, because other unread rows of that type
     * may remain.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            String orderType = intent.getStringExtra("INTENT_ORDER_TYPE");
            if (action.equals("com.zalvivel.WechatOrder.Action_New_Order"))
            {
                // A missing switch counts as on here, whereas initTab treats the same missing key
                // as off and hides the tab.
                boolean isOpen = spUtil.getBoolean(EnumUtil.ShopType.getSp(orderType), true);
                if (isOpen)
                {
                    MainTabItem item = tab.getItem(orderType);
                    // Both lookups are null-checked, so when the item exists but no fragment does,
                    // the marker is still set and only the refresh is skipped.
                    if (item != null)
                    {
                        log(item.getText());
                        // Sets the same value 1 that showUnread uses when an unread row for today
                        // exists.
                        item.setCountText(1);
                        OrderFragment fragment = tabAdapter.getFragmentByOrdertype(orderType);
                        if (fragment != null)
                        {
                            fragment.refresh();
                        }
                    }
                }
            }
            else if (action.equals("com.zalvivel.WechatOrder.ACTION_READ_ORDER")) // 已读会发送广播
            {
                showUnread(orderType);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
    }

    @Override
    protected void init()
    {
        super.init();

        // Tabs and the adapter are built before the receiver is registered below, so a broadcast
        // never finds tabAdapter unset.
        initTab();

        // Paired with the unregister in onDestroy; onExit is the subscriber this enables.
        EventBus.getDefault().register(this);

        dateStr = DateUtil.currentDate();

        // Listens for the new-order action sent by MyApplication's saveUnread and for the
        // read-order action; both are unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalvivel.WechatOrder.Action_New_Order");
        filter.addAction("com.zalvivel.WechatOrder.ACTION_READ_ORDER");
        registerReceiver(receiver, filter);

        tvTip1.setText("提示1:您还没配置订单类型，暂无订单\n请您点击右上角的");

        // 获得要显示的bitmap
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_setting_min);
        // 获得ImageSpan
        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        // 获得SpannableString
        SpannableString spannableString = new SpannableString("face");
        // 用ImageSpan替换"face"
        spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span covers all four placeholder characters, so only the settings icon shows between
        // the two text parts; tvTip2 below repeats this with the date icon.
        tvTip1.append(spannableString);

        tvTip1.append("进行设置");

        tvTip2.setText("提示2:如果您需要查看其它日期的订单\n请点击");
        // 获得要显示的bitmap
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_date_min);
        // 获得ImageSpan
        imageSpan = new ImageSpan(this, bitmap);
        // 获得SpannableString
        spannableString = new SpannableString("face");
        // 用ImageSpan替换"face"
        spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip2.append(spannableString);

        tvTip2.append("图标查看");
    }

    /**
     * Any ExitEvent posted on the default EventBus closes this activity.
     */
    @Subscribe
    public void onExit(ExitEvent event)
    {
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Retries on every resume until a token is stored, because a failed request leaves token
        // empty.
        if (TextUtils.isEmpty(token)) getToken();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            // Search and scan are ignored when no tab exists; search acts on the current fragment
            // at once, and scan does so later in onActivityResult.
            case R.id.rl_search:
                // 搜索
                if (fragments.size() != 0)
                {
                    tabAdapter.getCurrentFragment().showSearchBar(true);
                }
                break;
            case R.id.btn_scan:// 扫一扫
                if (fragments.size() != 0)
                {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_FOR_SCAN);
                }
                break;
            case R.id.rl_setting:// 设置
                intent = new Intent(context, SettingActivity.class);
                startActivityForResult(intent, REQUEST_FOR_SETTING);
                break;
            case R.id.rl_date:// 日历
                chooseDate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both lists are cleared first because initTab appends to fragments and builds a new adapter
        // over it; without the clear, tabs would be duplicated.
        if (requestCode == REQUEST_FOR_SETTING && resultCode == RESULT_OK)// 设置
        {
            tabAdapter.clear();
            fragments.clear();
            initTab();
        }
        else if (requestCode == REQUEST_FOR_SCAN && resultCode == RESULT_OK)// 扫描
        {
            String code = data.getStringExtra("data");
            if (!TextUtils.isEmpty(code))
            {
                // Codes of length 4 to 8 are treated as checkout codes and anything else as a
                // search term; for example, a 6-character code goes to updateOrder, while a 3- or
                // 9-character one searches the current fragment.
                if (code.length() < 4 || code.length() > 8)
                {
                    tabAdapter.getCurrentFragment().search(code);
                }
                else
                {
                    updateOrder(code);
                }
            }
        }
    }

    /**
     * Posts a checkout for a food order with din_status 4 and the scanned code. A "1" in
     * data.result toasts success and reloads the current fragment from its first page with the
     * stored date bounds; any other value toasts the server's info text, and a JSON failure toasts
     * a checkout error.
     */
    protected void updateOrder(String qcCode)
    {
        String url = getUrl(R.string.updateOrder);
        String postData = "order_type=food&din_status=4&qc_code=" + qcCode;
        RequestParams params = getBaseParams(postData);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new MyRequestCallback(this)
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                // Called before the inherited success and jsonObject fields are read below.
                super.onSuccess(responseInfo);
                if (success)
                {
                    try
                    {
                        if ("1".equals(jsonObject.getJSONObject("data").getString("result")))
                        {
                            MainActivity.this.toast("结账成功");
                            tabAdapter.getCurrentFragment().getList(0, true, starttime, endtime, null);
                        }
                        else
                        {
                            MainActivity.this.toast(jsonObject.getString("info"));
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        MainActivity.this.toast("结账异常");
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the visible tabs from the saved shop-type JSON. For each ShopType value, the entity
     * field named by its type must be non-empty and not "0", and its preference switch must be on,
     * where a missing key counts as off. For example, a field of "2" with the switch on gets a
     * visible tab and a fragment, while "0" hides the tab. The tips show only when there are no
     * tabs, the tab bar only with two or more, and the adapter is built last over the finished
     * list.
     */
    private void initTab()
    {
        String shopType = context.spUtil.getString(getString(R.string.sp_shop_type), "");
        ShopTypeEntity entity = new Gson().fromJson(shopType, ShopTypeEntity.class);
        int count = 0;
        for (EnumUtil.ShopType s : EnumUtil.ShopType.values())
        {
            String fieldName = s.getType();
            String value = entity.getField(fieldName);
            String sp = EnumUtil.ShopType.getSp(fieldName);
            MainTabItem item = tab.getItem(fieldName);
            if (!TextUtils.isEmpty(value) && !value.equals("0") && spUtil.getBoolean(sp, false))
            {
                // Sets the marker from today's unread rows before the tab is shown.
                showUnread(fieldName);
                item.setText(EnumUtil.ShopType.getName(fieldName));
                item.setDrawable(getResources().getDrawable(EnumUtil.ShopType.getDrawable(fieldName)));
                item.setVisibility(View.VISIBLE);
                fragments.add(new OrderFragment(fieldName));
                count++;
            }
            else
            {
                item.setVisibility(View.GONE);
            }
        }
        if (fragments.size() == 0)
        {
            tvTip1.setVisibility(View.VISIBLE);
            tvTip2.setVisibility(View.VISIBLE);
        }
        else
        {
            tvTip1.setVisibility(View.GONE);
            tvTip2.setVisibility(View.GONE);
        }

        if (fragments.size() < 2) // 少于2个时隐藏标签栏
        {
            tab.setVisibility(View.GONE);
        }
        else
        {
            tab.setVisibility(View.VISIBLE);
        }

        tabAdapter = new MainTabAdapter(this, fragments, android.R.id.tabcontent, tab);
    }

    /**
     * 查看本地数据库是否有当前类型的未读订单
     *
     * @param orderType
     */
    private void showUnread(String orderType)
    {
        // Matches rows of this type whose orderid starts with today's date string, so unread
        // orders from earlier days no longer mark the tab; any match sets the marker to 1 and no
        // match sets 0. A DbException is only logged and leaves the marker as it was.
        DbUtils dbUtils = new DbHelper(this).getDatabase();
        UnReadOrder unReadOrder;
        try
        {
            String dateNow = DateUtil.currentDateNoFormat();
            unReadOrder = dbUtils.findFirst(Selector.from(UnReadOrder.class).where("ordertype", "=", orderType).and("orderid", "like", dateNow + "%"));
            if (unReadOrder != null)
            {
                tab.getItem(orderType).setCountText(1);
            }
            else
            {
                tab.getItem(orderType).setCountText(0);
            }
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there are no tabs. Otherwise it hides the search bar and opens the dialog
     * on dateStr; picking a day stores the bounds here and on the current fragment, clears its
     * keyword so only the date filters, and reloads it from the first page.
     */
    private void chooseDate()
    {
        if (fragments.size() != 0)
        {
            tabAdapter.getCurrentFragment().showSearchBar(false);
            // 日期对话框 监听事件
            DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    // monthOfYear is zero-based, hence the +1, and the parts are not zero-padded,
                    // so year Y, monthOfYear 2 and day 5 give "Y-3-5".
                    dateStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    starttime = DateUtil.getDayForStart(dateStr);
                    endtime = DateUtil.getDayForEnd(dateStr);
                    OrderFragment fragment = tabAdapter.getCurrentFragment();
                    fragment.startTime = starttime;
                    fragment.endTime = endtime;
                    fragment.kw = "";
                    fragment.getList(0, true, starttime, endtime, null);
                }
            };

            // 日期对话框
            Calendar calendar = Calendar.getInstance();
            // Parses dateStr back so the dialog starts on today or on the last picked day.
            calendar.setTime(DateUtil.stringToDate(dateStr));

            MyDatePickerDialog dateDialog = new MyDatePickerDialog(context, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            dateDialog.setTitle("请选择查询日期");
            dateDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the device MAC address as the account to the push URL with redirects off. If the
     * reply's success is true, its code field holds a JSON string that becomes a TokenEntity;
     * uname and token go onto MyApplication before listening starts, and token is also kept here
     * so later resumes skip the request. A false success or a JSON error is only logged, which
     * leaves token empty for a retry.
     */
    private void getToken()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setEnableRedirects(false);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("account", WifiUtil.getMacAddress(context));
        client.post(getString(R.string.getPushUrl), params, new AsyncHttpResponseHandler()
        {

            @Override
            @Deprecated
            public void onFailure(int statusCode, Header[] headers, Throwable error, String content)
            {
                Log.i(Constants.TAG, "获取Token失败哦");
                super.onFailure(statusCode, headers, error, content);
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, Header[] headers, String content)
            {
                super.onSuccess(statusCode, headers, content);
                try
                {
                    JSONObject jsonObject = new JSONObject(content);
                    boolean success = jsonObject.getBoolean("success");
                    if (success)
                    {
                        Log.i(Constants.TAG, "获取Token成功啦!");
                        TokenEntity entity = new Gson().fromJson(jsonObject.getString("code"), TokenEntity.class);
                        Log.i(Constants.TAG, entity.getCname());
                        ((MyApplication) getApplication()).uname = entity.getCname();
                        token = entity.getToken();
                        ((MyApplication) getApplication()).token = entity.getToken();

                        // MyApplication.startAutoListen needs both uname and token, which is why
                        // they are stored just above.
                        startICometService(entity.getCname());
                    }
                    else
                    {
                        Log.i(Constants.TAG, "获取Token失败了哦!");
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startICometService(String uname)
    {
        ((MyApplication) getApplicationContext()).startAutoListen();

    }

    @Override
    protected void onDestroy()
    {
        // Each unregister matches a registration made in init.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }
}
