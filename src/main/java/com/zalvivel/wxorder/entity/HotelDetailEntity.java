/*
 * Holds the details of one room order as strings: room type, nights, room count, per-room and
 * total price, check-in and leave times, payment, and status and paid states as key/value lists.
 */
package com.zalvivel.wxorder.entity;

import java.util.List;

public class HotelDetailEntity {

    public String time;
    public String des;
    public String tel;
    public String truename;
    public String orderid;
    public String paytype;
    public String actualprice;
    public String name;// 预定房型
    public String night;// 预定晚数
    public String totalqty; //预定间数
    public String totalprice; //房间总价
    public String roomprice; //每间房价
    public String paid;
    public String checktime; //入住时间
    public String leavetime; //离店时间
    public String roomname;
    public String din_status;
    public List<KeyValEntity> status_list;
    public List<KeyValEntity> paid_list;
}
