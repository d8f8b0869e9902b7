/*
 * Holds one point payment entry as three strings: its title, the amount and the time it was paid,
 * each stored and returned unchanged by its getter and setter.
 */
package kr.ds.handler;

public class PointListHandler {
	private String mpld_title; // 포인트 지급 타이틀
	private String mpld_price; // 포인트 지급
	private String mpld_regdate; // 포인트 지급 일시

	public String getMpld_title() {
		return mpld_title;
	}

	public void setMpld_title(String mpld_title) {
		this.mpld_title = mpld_title;
	}

	public String getMpld_price() {
		return mpld_price;
	}

	public void setMpld_price(String mpld_price) {
		this.mpld_price = mpld_price;
	}

	public String getMpld_regdate() {
		return mpld_regdate;
	}

	public void setMpld_regdate(String mpld_regdate) {
		this.mpld_regdate = mpld_regdate;
	}

}
