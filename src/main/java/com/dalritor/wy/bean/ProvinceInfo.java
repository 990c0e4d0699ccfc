/*
 * Province node holding a code, a name and a cityInfo list of CityAreaInfo entries, with a fixed
 * serialVersionUID.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceInfo implements Serializable
{
    private static final long serialVersionUID = -7210983529673597437L;
    
    public String code;
    
    public String province_name;
    
    public ArrayList<CityAreaInfo> cityInfo;
}
