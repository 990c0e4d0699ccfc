/*
 * Serializable data holder with three public string fields, code, pcode and area_name, and a fixed
 * serialVersionUID.
 */
package com.dalritor.wy.bean;

import java.io.Serializable;

/**
 * 
 * @ClassName: Area
 * @Description: 地址 数据
 */
public class Area implements Serializable{
	
	private static final long serialVersionUID = 107750849655391896L;
	public String code;
	public String pcode;
	public String area_name;
}
