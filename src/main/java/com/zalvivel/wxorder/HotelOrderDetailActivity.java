/*
 * Shows one hotel booking and lets staff change its dining status. getSuccess turns the "data"
 * object of the fetched JSON into a HotelDetailEntity, fills the views and builds the status grid.
 * The ok button then calls submit, which reads the grid's selection and posts it through
 * updateOrder. updateSuccess parses the reply and broadcasts a refresh that carries the new
 * status. entity stays null until a fetch succeeds, and until then submit sends nothing.
 */
package com.zalvivel.wxorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvivel.wxorder.adapter.OrderStatusAdapter;
import com.zalvivel.wxorder.entity.HotelDetailEntity;
import com.zalvivel.wxorder.util.DateUtil;
import com.zalvivel.wxorder.util.EnumUtil;

import org.json.JSONException;

public class HotelOrderDetailActivity extends BaseOrderDetailActivity {

    @ViewInject(R.id.tv_hotel_name)
    private TextView tvHotelName;

    @ViewInject(R.id.tv_check_in_time)
    private TextView tvCheckInTime;

    @ViewInject(R.id.tv_check_out_time)
    private TextView tvCheckOutTime;

    @ViewInject(R.id.tv_room_name)
    private TextView tvRoomName;

    @ViewInject(R.id.tv_price)
    private TextView tvPrice;

    @ViewInject(R.id.tv_count)
    private TextView tvCount;

    @ViewInject(R.id.tv_night)
    private TextView tvNight;

    @ViewInject(R.id.tv_table_no)
    private TextView tvTableNo;

    /**
     * Last parsed booking; submit needs its status_list to turn the grid's selected position into
     * a status key.
     */
    private HotelDetailEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_detail);
        init();
    }

    @Override
    protected void getSuccess() {
        // jsonGet, orderStatus, paid and the shared order views come from the base class; a null
        // response leaves every view unchanged.
        if (jsonGet != null) {
            try {
                String data = jsonGet.getString("data");
                Gson gson = new Gson();
                entity = gson.fromJson(data, HotelDetailEntity.class);
                // orderStatus and paid are kept so the grid can start on the current status and a
                // later submit can send paid back as loaded.
                orderStatus = entity.din_status;
                paid = entity.paid;

                tvOrderId.setText(entity.orderid);
                orderStatus = entity.din_status;
                tvHotelName.setText(entity.name);
                tvCheckInTime.setText(DateUtil.timestampToString2(entity.checktime));
                tvCheckOutTime.setText(DateUtil.timestampToString2(entity.leavetime));
                tvTrueName.setText(entity.truename + "  " + entity.tel);
                tvAddTime.setText(DateUtil.timestampToString2(entity.time));
                tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid));
                // Only a paid order turns green and gets its payment type added in parentheses
                // after the paid name; any other state keeps the default colour and the plain
                // name.
                if (entity.paid.equals(EnumUtil.PayStaus.paid.getCode())) {
                    tvPaidStatus.setTextColor(getResources().getColor(R.color.green));
                    tvPaidStatus.setText(EnumUtil.PayStaus.getName(entity.paid) + "(" + EnumUtil.Paytype.getName(entity.paytype) + ")");
                }
                tvDes.setText(entity.des);

                tvTotalCount.setText(entity.totalqty);
                tvTotalPrice.setText("￥" + entity.totalprice);
                tvActualPrice.setText("￥" + entity.actualprice);

                tvRoomName.setText(entity.roomname);
                tvPrice.setText(entity.roomprice);
                tvCount.setText(entity.totalqty);
                tvNight.setText(entity.night);

                // The grid lists the statuses the server returned and marks the current one as
                // checked.
                statusAdapter = new OrderStatusAdapter(entity.status_list, context);
                statusAdapter.setChecked(orderStatus);
                gdOrderStatus.setAdapter(statusAdapter);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        if (entity != null) {
            // The adapter's selection is a position in status_list, so the posted din_status is
            // the key found at that position, not the position itself.
            orderStatus = entity.status_list.get(statusAdapter.getSelection()).key;
            // Form-encoded body; paid is sent back with the value loaded with the order.
            String postData = "order_type=" + orderType + "&orderid=" + orderId + "&din_status=" + orderStatus + "&paid=" + paid;
            updateOrder(postData);
        }
    }

    @Override
    protected void updateSuccess() {
        try {
            Gson gson = new Gson();
            // This local entity hides the field, so the reply only feeds the broadcast and the
            // shown booking is not replaced.
            HotelDetailEntity entity = gson.fromJson(jsonUpdate.getString("data"), HotelDetailEntity.class);
            intent = new Intent();
            intent.putExtra("INTENT_ORDER_TYPE", orderType);
            intent.putExtra("INTENT_ORDER_ID", entity.orderid);
            intent.putExtra("INTENT_STATUS", entity.din_status);
            // Receivers of this action get the order type, id and new status, so they can refresh
            // that one order.
            intent.setAction("com.zalvivel.WechatOrder.ACTION_REFRESH_ORDER");
            sendBroadcast(intent);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
