/*
 * Callback that receives the integer position of a clicked item.
 */
package com.dalritor.wy.view;

public interface OnPositionClickListener {
	void onClick(int position);
}
