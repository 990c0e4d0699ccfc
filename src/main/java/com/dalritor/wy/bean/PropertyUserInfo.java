/*
 * User profile that links one user_id to a property company and a current vallage by id and name,
 * plus a vallageInfo list of VallageInfo entries.
 */
package com.dalritor.wy.bean;

import java.util.List;

public class PropertyUserInfo extends Base
{
    public List<VallageInfo> vallageInfo;
    
    public int user_id;
    
    public String mobile;
    
    public String areacode;
    
    public String is_operation;
    
    public String user_type;
    
    public String user_name;
    
    /**
     * A string here, while PropertyInfo keeps property_id as an int, so comparing the two needs a
     * conversion.
     */
    public String property_id;
    
    public String vallage_id;
    
    public String property_company_name;
    
    public String vallage_name;
    
    public String index_title;
}
