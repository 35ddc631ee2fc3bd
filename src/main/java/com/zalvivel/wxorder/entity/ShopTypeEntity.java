package com.zalvivel.wxorder.entity;

/**
 * 商户开通的订单类型，如 {"food":"1","waimai":"0",...}；"0" 或空表示未开通
 */
public class ShopTypeEntity {

    public String food;
    public String waimai;
    public String book;
    public String shop;
    public String hotel;
    public String retail;
    public String storepro;

    /**
     * 按类型名取值，未知的类型名返回 null
     */
    public String getField(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "food":
                return food;
            case "waimai":
                return waimai;
            case "book":
                return book;
            case "shop":
                return shop;
            case "hotel":
                return hotel;
            case "retail":
                return retail;
            case "storepro":
                return storepro;
            default:
                return null;
        }
    }
}
