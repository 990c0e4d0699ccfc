package com.dalritor.wy.bean;

import java.io.Serializable;

/**
 * An area (district) of a city; code is sent as area_code.
 */
public class AreaInfo implements Serializable {

	/**
	 * Kept at 1L; changing it makes instances serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	public String code;

	public String area_name;

}
