/*
 * Holds one menu entry as four strings (UID, name, price and image), each read and written through
 * a plain getter and setter with no checks. Price stays text, so callers must parse it for
 * arithmetic.
 */
package kr.ds.handler;

public class CategoryListHandler {
	private String mcd_uid; // 메뉴 UID
	private String mcd_name; // 메뉴 이름
	private String mcd_price; // 메뉴 가격
	private String mcd_image; // 메뉴 이미지

	public String getMcd_uid() {
		return mcd_uid;
	}

	public void setMcd_uid(String mcd_uid) {
		this.mcd_uid = mcd_uid;
	}

	public String getMcd_name() {
		return mcd_name;
	}

	public void setMcd_name(String mcd_name) {
		this.mcd_name = mcd_name;
	}

	public String getMcd_price() {
		return mcd_price;
	}

	public void setMcd_price(String mcd_price) {
		this.mcd_price = mcd_price;
	}

	public String getMcd_image() {
		return mcd_image;
	}

	public void setMcd_image(String mcd_image) {
		this.mcd_image = mcd_image;
	}

}
