/*
 * Parent type with a name and code, plus TypeCode children that each keep their own name, code and
 * pcode string.
 */
package com.dalritor.wy.bean;

import java.util.List;

public class TypeInfo {
	
	public String p_type_name;

	public String p_type_code;

	public List<TypeCode> type_list;

	public class TypeCode {

		public String type_name;
		
		public String type_code;
		
		public String pcode;
	}

}
