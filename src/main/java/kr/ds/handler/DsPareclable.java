/*
 * Re-declares both Parcelable methods as abstract, so each subclass must supply its own parcel
 * format.
 */
package kr.ds.handler;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class DsPareclable implements Parcelable {

	@Override
	abstract public int describeContents();

	@Override
	abstract public void writeToParcel(Parcel dest, int flags);

}
