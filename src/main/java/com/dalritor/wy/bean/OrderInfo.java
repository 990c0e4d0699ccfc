/*
 * Data holder extending Base with three public string fields and no behaviour.
 */
package com.dalritor.wy.bean;

public class OrderInfo extends Base{
    public String recevice_name;
    public String order_id;
    public String order_num;
}
