/*
 * Holds one purchased key entry as four strings: the key, the amount paid, the menu name and the
 * registration time. Setters store values as given, with no validation, so formats such as the
 * date stay whatever the caller supplied.
 */
package kr.ds.handler;

public class KeyListHandler {
	private String mkd_key; // 인증키
	private String mkld_price; // 구매 금액
	private String mcd_name; // 메뉴명
	private String mkld_regdate; // 등록 일시

	public String getMkld_regdate() {
		return mkld_regdate;
	}

	public void setMkld_regdate(String mkld_regdate) {
		this.mkld_regdate = mkld_regdate;
	}

	public String getMcd_name() {
		return mcd_name;
	}

	public void setMcd_name(String mcd_name) {
		this.mcd_name = mcd_name;
	}

	public String getMkld_price() {
		return mkld_price;
	}

	public void setMkld_price(String mkld_price) {
		this.mkld_price = mkld_price;
	}

	public String getMkd_key() {
		return mkd_key;
	}

	public void setMkd_key(String mkd_key) {
		this.mkd_key = mkd_key;
	}

}
