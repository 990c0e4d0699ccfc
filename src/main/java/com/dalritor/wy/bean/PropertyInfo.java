/*
 * Flat record of a property company keyed by an int property_id, and every other field, including
 * registered capital and operating period, is a plain string, so numbers and dates arrive
 * unparsed.
 */
package com.dalritor.wy.bean;

public class PropertyInfo extends Base
{
    public int property_id;
    
    public String property_company_name;
    
    public String legal_person;
    
    public String finance_person;
    
    public String property_level;
    
    public String registered_capital;
    
    public String registration_number;
    
    public String operating_period;
    
    public String address;
    
    public String engineering_person;
    
    public String chang_remark;
    
    public String customer_mobile;
}
