/*
 * User profile that combines personal and contact data, the bound vallage and property, two advert
 * image lists and the household's owner type, seat, unit, house and area.
 */
package com.dalritor.wy.bean;

import java.util.List;

public class UserInfo
{
    /**
     * An int, while vallage_id and property_id below are strings.
     */
    public int user_id;
    
    public String user_name;
    
    public String mobile;
    
    public String id_card;
    
    public String email;
    
    public String head_pic_path;
    
    public String registration_id;
    
    public String login_device_type;
    
    public String address;
    
    public String genger;
    
    public String affection_tel1;
    
    public String affection_tel2;
    
    public String affection_tel3;
    
    public String area_code;
    
    public String vallage_id;
    
    public String vallage_name;
    
    public String vallage_ec_mobile;
    
    public String vallage_address;
    
    public String property_id;
    
    /**
     * A single nested object, unlike the flat vallage id, name, mobile and address strings beside
     * it.
     */
    public VallageProperty vallage_property;
    
    /**
     * Both advert lists share the PropertyAdvertImgPath row type, so one adapter type can read
     * either.
     */
    public List<PropertyAdvertImgPath> property_advert_img_path;
    
    public List<PropertyAdvertImgPath> life_advert_img_path;
    
    /**
     * 住户身份
     */
    public String owner_type;

    /**
     * 房号
     */
    public String house;

    /**
     * 座号
     */
    public String seat;
    /**
     * The unit inside the seat, kept as a string like seat and house.
     */
    public String unit;

    /**
     * 房屋面积
     */
    public String house_area;

    /**
     * An int owner id that sits apart from the string-typed household fields above.
     */
    public int owner_id;
}
