package com.dalritor.wy.bean;

/**
 * A tile of the service grid: icon drawable, title, and a tag telling which screen it opens.
 */
public class GridViewItem {

	/**
	 * Named id but holds the drawable given to the constructor; nothing here makes it unique.
	 */
	private int id;

	private String title;

	private int tag;

	public GridViewItem(int drawable, String title, int tag) {
		this.id = drawable;
		this.title = title;
		this.tag = tag;
	}

	/**
	 * The drawable resource given to the constructor.
	 */
	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getTag() {
		return tag;
	}

}
