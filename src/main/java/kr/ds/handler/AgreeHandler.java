package kr.ds.handler;

/**
 * The terms text.
 */
public class AgreeHandler {
	private String msg; // 약관 내용

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
