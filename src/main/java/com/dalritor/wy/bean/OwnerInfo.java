/*
 * Flat record of one owner that links owner_id to user_id, with contact, address, house area as a
 * string and an int role_type.
 */
package com.dalritor.wy.bean;

public class OwnerInfo extends Base
{
    public int owner_id;
    
    public int user_id;
    
    public String owner_name;
    
    public String owner_mobile;
    
    public String owner_head_pic;
    
    public String owner_address;
    
    public String house_area;
    
    public int role_type;
}
