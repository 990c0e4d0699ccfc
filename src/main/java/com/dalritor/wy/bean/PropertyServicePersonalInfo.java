/*
 * Staff record keyed by an int vallage_user_id, with the operation and login flags, age and id
 * card stored as strings rather than booleans or numbers, so checks on them compare text.
 */
package com.dalritor.wy.bean;

public class PropertyServicePersonalInfo extends Base
{
    public int vallage_user_id;
    
    public String vallage_user_name;
    
    public String vallage_user_mobile;
    
    public String vallage_user_address;
    
    public String vallage_user_is_operation;
    
    public String vallage_user_is_login;
    
    public String vallage_user_job;
    
    public String vallage_name;
    
    public String vallage_user_age;
    
    public String vallage_user_id_card;
    
    public String user_sex;
}
