/*
 * How a Data class reports parsed data, a bare success, or a message.
 */
package kr.ds.data;

public interface BaseResultListener {

	<T> void OnComplete(T data);

	<T> void OnComplete();

	void OnMessage(String msg);

}
