/*
 * Flat record of one expense entry: an int expenses_id, with price, total, house area and all
 * dates kept as unparsed strings that callers convert before arithmetic or comparison.
 */
package com.dalritor.wy.bean;

public class PaymentInfo extends Base
{
    public int expenses_id;
    
    public String expenses_title;
    
    public String end_time;
    
    public String start_time;
    
    public String price;
    
    public String create_date;
    
    public String total;
    
    public String house_area;
    
    public String owner_name;
}
