/*
 * Vallage summary with property and neighborhood names, registration number, address, detail,
 * phone and a vallage_pic list of PicturePath image pairs.
 */
package com.dalritor.wy.bean;

import java.util.ArrayList;

public class VallageAbstractInfo extends Base
{
    public String vallage_name;
    
    public String property_name;
    
    public String neighborhood_name;
    
    public String registor_num;
    
    public String vallage_address;
    
    public String vallage_detail;
    
    public String vallage_tel;
    
    public ArrayList<PicturePath> vallage_pic;
}
