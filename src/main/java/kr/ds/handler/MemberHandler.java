/*
 * Carries one member record, plus a server message and result string, and can be passed between
 * Android components as a Parcel. writeToParcel and the Parcel constructor move the same nine
 * member fields in the same order, and CREATOR rebuilds an instance from a parcel through that
 * constructor. Everything is kept as text, including the point balance and the join date.
 */
package kr.ds.handler;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberHandler extends DsPareclable {
	private String msg; // 오류 메세지
	private String result; // result
	private String mmd_uid; // 고유 UID
	private String mmd_id; // 접속 일반 ID
	private String mmd_kakao_id; // 접속 카카오 ID
	private String mmd_facebook_id; // 접속 페북 ID
	private String mmd_name; // 회원 이름
	private String mmd_hp; // 회원 휴대전화
	private String mmd_image; // 회원 이미지
	private String mmd_point; // 회원 보유 포인트
	private String mmd_regdate; // 가입일시

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; parcel strings carry no
	 * names, so reordering or adding a field on one side only shifts every later value into the
	 * wrong field. msg and result are not read and stay null on the copy.
	 */
	public MemberHandler(Parcel in) {
		mmd_uid = in.readString();
		mmd_id = in.readString();
		mmd_kakao_id = in.readString();
		mmd_facebook_id = in.readString();
		mmd_name = in.readString();
		mmd_hp = in.readString();
		mmd_image = in.readString();
		mmd_point = in.readString();
		mmd_regdate = in.readString();
	}

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public MemberHandler() {
	}

	public String getMmd_uid() {
		return mmd_uid;
	}

	public void setMmd_uid(String mmd_uid) {
		this.mmd_uid = mmd_uid;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMmd_id() {
		return mmd_id;
	}

	public void setMmd_id(String mmd_id) {
		this.mmd_id = mmd_id;
	}

	public String getMmd_kakao_id() {
		return mmd_kakao_id;
	}

	public void setMmd_kakao_id(String mmd_kakao_id) {
		this.mmd_kakao_id = mmd_kakao_id;
	}

	public String getMmd_facebook_id() {
		return mmd_facebook_id;
	}

	public void setMmd_facebook_id(String mmd_facebook_id) {
		this.mmd_facebook_id = mmd_facebook_id;
	}

	public String getMmd_name() {
		return mmd_name;
	}

	public void setMmd_name(String mmd_name) {
		this.mmd_name = mmd_name;
	}

	public String getMmd_hp() {
		return mmd_hp;
	}

	public void setMmd_hp(String mmd_hp) {
		this.mmd_hp = mmd_hp;
	}

	public String getMmd_image() {
		return mmd_image;
	}

	public void setMmd_image(String mmd_image) {
		this.mmd_image = mmd_image;
	}

	public String getMmd_point() {
		return mmd_point;
	}

	public void setMmd_point(String mmd_point) {
		this.mmd_point = mmd_point;
	}

	public String getMmd_regdate() {
		return mmd_regdate;
	}

	public void setMmd_regdate(String mmd_regdate) {
		this.mmd_regdate = mmd_regdate;
	}

	@Override
	public int describeContents() {
		// Zero because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nine strings, in the order the Parcel constructor reads them; a null field is written as
		// null and reads back as null.
		dest.writeString(mmd_uid);
		dest.writeString(mmd_id);
		dest.writeString(mmd_kakao_id);
		dest.writeString(mmd_facebook_id);
		dest.writeString(mmd_name);
		dest.writeString(mmd_hp);
		dest.writeString(mmd_image);
		dest.writeString(mmd_point);
		dest.writeString(mmd_regdate);

	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public MemberHandler createFromParcel(Parcel in) {
			return new MemberHandler(in);
		}

		public MemberHandler[] newArray(int size) {
			return new MemberHandler[size];
		}
	};

}
