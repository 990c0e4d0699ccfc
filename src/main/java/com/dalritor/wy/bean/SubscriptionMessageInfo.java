/*
 * Information list entry with an int info_id, title, small picture path, introduction and creation
 * time.
 */
package com.dalritor.wy.bean;

public class SubscriptionMessageInfo {
	/**
	 * 资讯id
	 */
	public int info_id;
	/**
	 * 资讯标题
	 */
	public String title;
	/**
	 * 资讯图片
	 */
	public String picture_s;
	/**
	 * 资讯时间
	 */
	public String createTime;
	/**
	 * 资讯简介
	 */
	public String introduction;
}
