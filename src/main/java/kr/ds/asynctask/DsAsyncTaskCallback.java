/*
 * The hooks a DsAsyncTask reports a job's start, result or exception through.
 */
package kr.ds.asynctask;

public interface DsAsyncTaskCallback<T> {

	void onPreExecute();

	void onPostExecute(T result);

	void onCancelled();

	void Exception(Exception ex);

}
