package kr.ds.handler;

/**
 * The daily check's outcome, as the server words it.
 */
public class TodayHandler {
	private String result; // result
	private String msg; // 메세지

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

}
