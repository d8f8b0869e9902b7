/*
 * A fluent holder for one callable and one callback; execute calls onPreExecute on the caller's
 * thread, queues the callable on a shared pool, then posts either onPostExecute or Exception to
 * the main looper.
 */
package kr.ds.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the callable off the main thread and calls back on the main thread: onPostExecute with its
 * result, or Exception with what it threw.
 */
public class DsAsyncTask<T> {

	/**
	 * Static, so every task shares it; a cached pool adds threads as needed, so tasks run in
	 * parallel with no fixed limit.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private Callable<T> mCallable;
	private DsAsyncTaskCallback<T> mCallback;

	public DsAsyncTask<T> setCallable(Callable<T> callable) {
		this.mCallable = callable;

		return this;
	}

	public DsAsyncTask<T> setCallback(DsAsyncTaskCallback<T> callback) {
		this.mCallback = callback;

		return this;
	}

	public DsAsyncTask<T> execute() {
		final Handler handler = new Handler(Looper.getMainLooper());
		// Runs before the job is queued; both setters must have been called first, or a null field
		// throws.
		mCallback.onPreExecute();

		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final T result = mCallable.call();
					handler.post(new Runnable() {
						@Override
						public void run() {
							mCallback.onPostExecute(result);
						}
					});
				} catch (final Exception ex) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							mCallback.Exception(ex);
						}
					});
				}
			}
		});

		return this;
	}

}
