/*
 * Minimal Base subclass holding a single string value.
 */
package com.dalritor.wy.bean;

public class TestListBean extends Base {

	public String value;

}
