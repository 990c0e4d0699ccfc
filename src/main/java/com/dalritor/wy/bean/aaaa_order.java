package com.dalritor.wy.bean;

/**
 * Has the same three fields as OrderInfo and also extends Base.
 */
public class aaaa_order extends Base{
    public String recevice_name;
    public String order_id;
    public String order_num;
}
