/*
 * Holds a username and password pair as plain public strings.
 */
package com.dalritor.wy.bean;

public class UserAndPasswordBean {
	public String username;
	public String password;
}
