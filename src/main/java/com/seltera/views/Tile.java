/*
 * Holds a single number as a Parcelable, so it can travel in a Bundle or Intent.
 */
package com.seltera.views;

import android.os.Parcel;
import android.os.Parcelable;

public class Tile implements Parcelable {
	public int mNumber;

	public Tile(int number) {
		this.mNumber = number;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mNumber);
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>() {
		public Tile createFromParcel(Parcel in) {
			// Reads back the one int that writeToParcel wrote; both sides must keep the same field
			// order.
			return new Tile(in.readInt());
		}

		public Tile[] newArray(int size) {
			return new Tile[size];
		}
	};
}
