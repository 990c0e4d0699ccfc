package com.dalritor.wy.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture in the picture grid: a local file (from a file Uri) or a picture already on the
 * server (from its URL). getUriPath is what ImageLoader displays; its last segment is the file
 * name.
 */
public class ImageItem implements Parcelable {

	private String imagePath;

	private String uriPath;

	/**
	 * For a local file: the path is the Uri's path, the Uri path the whole Uri ("file:///...").
	 */
	public ImageItem(Context context, Uri uri) {
		// For a file Uri, getPath drops the scheme and leaves a plain filesystem path.
		this.imagePath = uri.getPath();
		this.uriPath = uri.toString();
	}

	/**
	 * For a picture given by its URL; both paths are the URL.
	 */
	public ImageItem(Context context, String path) {
		this.imagePath = path;
		this.uriPath = path;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getUriPath() {
		return uriPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The private Parcel constructor reads in this order; swapping the lines on one side swaps
		// the two paths.
		out.writeString(imagePath);
		out.writeString(uriPath);
	}

	/**
	 * Must stay public static final and named CREATOR, because Parcel looks it up by that name
	 * when unparcelling.
	 */
	public static final Parcelable.Creator<ImageItem> CREATOR = new Creator<ImageItem>() {

		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}

		public ImageItem createFromParcel(Parcel in) {
			return new ImageItem(in);
		}
	};

	/**
	 * Reads in the same order as writeToParcel.
	 */
	private ImageItem(Parcel in) {
		this.imagePath = in.readString();
		this.uriPath = in.readString();
	}

}
