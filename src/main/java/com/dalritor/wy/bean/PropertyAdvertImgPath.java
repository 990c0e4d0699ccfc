/*
 * Advert entry whose name, weight, image path and image URL are all kept as strings.
 */
package com.dalritor.wy.bean;

public class PropertyAdvertImgPath
{
    public String advert_name;
    
    public String advert_weight;
    
    public String advert_img_path;
    
    public String advert_img_url;
}
