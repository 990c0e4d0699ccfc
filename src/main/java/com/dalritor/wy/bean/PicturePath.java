/*
 * Pairs a large and a small image path so they can be sent through an Android Parcel as well as by
 * Java serialization. writeToParcel and the private Parcel constructor must handle the two strings
 * in the same order, and CREATOR is the entry point the framework calls to rebuild instances and
 * arrays.
 */
package com.dalritor.wy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PicturePath implements Parcelable, Serializable {
	
	private static final long serialVersionUID = -8602271247921555626L;
	
	public String max_pic_path;
	
	public String min_pic_path;
	
	/**
	 * Leaves both paths null until they are assigned.
	 */
	public PicturePath() {
		
	}
	
	public PicturePath(String max, String min) {
		this.max_pic_path = max;
		this.min_pic_path = min;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because only two strings are written and no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes max then min, and the Parcel constructor reads back in this exact order; swapping
		// one side alone would swap the two paths.
		out.writeString(max_pic_path);
		out.writeString(min_pic_path);
	}
	
	public static final Parcelable.Creator<PicturePath> CREATOR = new Creator<PicturePath>() {
		
		public PicturePath[] newArray(int size) {
			return new PicturePath[size];
		}
		
		public PicturePath createFromParcel(Parcel in) {
			return new PicturePath(in);
		}
	};
	
	/**
	 * Reached only through CREATOR.createFromParcel, and the order of its reads mirrors
	 * writeToParcel.
	 */
	private PicturePath(Parcel in) {
		this.max_pic_path = in.readString();
		this.min_pic_path = in.readString();
	}
}
