package com.dalritor.wy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city of a ProvinceInfo, holding its areas.
 */
public class CityAreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String city_name;

	/**
	 * ArrayList rather than List keeps the declared field type Serializable.
	 */
	public ArrayList<AreaInfo> areaInfo;

}
