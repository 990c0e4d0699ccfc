/*
 * Full information item: an int id, title, introduction, large and small picture paths, content
 * and creation time, where SubscriptionMessageInfo has only a small picture and no content.
 */
package com.dalritor.wy.bean;

public class SubscriptionMessageDetailInfo {
	/**
	 * 资讯id
	 */
	public int informationId;
	/**
	 * 资讯标题
	 */
	public String informationTitle;
	/**
	 * 资讯简介
	 */
	public String introduction;
	/**
	 * 资讯图片大
	 */
	public String informationPictureB;
	/**
	 * 资讯图片小
	 */
	public String informationPictureS;
	/**
	 * 资讯内容
	 */
	public String informationContent;
	/**
	 * 资讯时间
	 */
	public String createTime;
}
