/*
 * Aptitude record: an int id, name and detail text, and a list of PicturePath large and small
 * image pairs.
 */
package com.dalritor.wy.bean;

import java.util.ArrayList;

public class PropertyAptitudeInfo extends Base
{
    public int id;
    
    public String vallage_naturl_name;
    
    public String vallage_naturl_detail;
    
    public ArrayList<PicturePath> pic_path;
}
