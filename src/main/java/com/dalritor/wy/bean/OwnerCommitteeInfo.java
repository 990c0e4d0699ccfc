/*
 * Flat record of one committee user: an int id with name, mobile, avatar path, job and address as
 * strings, extending Base.
 */
package com.dalritor.wy.bean;

public class OwnerCommitteeInfo extends Base
{
    public int committee_user_id;
    
    public String committee_user_name;
    
    public String committee_user_mobile;
    
    public String committee_user_head_pic;
    
    public String committee_user_job;
    
    public String committee_user_address;
}
