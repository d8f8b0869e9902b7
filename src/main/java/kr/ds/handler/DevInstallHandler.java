package kr.ds.handler;

/**
 * The featured app offer. dev_package is read directly by the install check.
 */
public class DevInstallHandler {
	private String type; // 타입
	private String key; // 키
	private String title; // 어플 이름
	public String dev_package; // 어플 패키지명
	private String pointer; // 적립 포인트

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDev_package() {
		return dev_package;
	}

	public void setDev_package(String dev_package) {
		this.dev_package = dev_package;
	}

	public String getPointer() {
		return pointer;
	}

	public void setPointer(String pointer) {
		this.pointer = pointer;
	}

}
