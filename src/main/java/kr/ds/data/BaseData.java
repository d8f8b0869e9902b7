package kr.ds.data;

/**
 * The chain that every Data class follows:
 * new XData(context).clear().setCallBack(listener).setUrl(…).setParam(…).getView() or getViewPost(map).
 */
public abstract class BaseData {

	public abstract BaseData clear();

	public abstract BaseData setUrl(String url);

	public abstract BaseData setParam(String param);

	public abstract BaseData getView();

	public abstract <T> BaseData setCallBack(T callback);

	public abstract <T> BaseData getViewPost(T post);

}
