/*
 * Public facility record: an int id, name, detail, vallage name and a list of PicturePath image
 * pairs.
 */
package com.dalritor.wy.bean;

import java.util.ArrayList;

public class PublicFacilityInfo extends Base
{
    public int vallage_public_id;
    
    public String vallage_public_name;
    
    public String vallage_public_detail;
    
    public ArrayList<PicturePath> pic_path;
    
    public String vallage_name;
}
