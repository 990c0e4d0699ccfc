/*
 * Plain holder of login and device strings plus int vallage and property ids.
 */
package com.dalritor.wy.bean;

public class VallageProperty {

    public String registration_id;
    public String login_name;
    public String login_device_type;
    public int vallage_id;
    public int property_id;
}
