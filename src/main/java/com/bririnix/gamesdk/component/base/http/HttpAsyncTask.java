/*
 * Runs one HttpRequest on AsyncTask's thread pool and retries with a growing pause until a 2xx
 * response arrives or the attempt limit is reached. asyncExecute must be called on the main thread
 * and is the only accepted way to start the task; onPreExecute rejects tasks started any other
 * way.
 */
package com.bririnix.gamesdk.component.base.http;

import android.os.AsyncTask;
import android.os.Looper;

import com.bririnix.gamesdk.component.base.utils.LogUtil;

/**
 * 提供异步请求
 */
public class HttpAsyncTask extends AsyncTask<HttpRequest, Void, HttpResponse> {

    /**
     * This is the total number of attempts, including the first. The do-while always makes at
     * least one, so 0 and 1 behave the same.
     */
    private int mMaxRetry;
    private int mCurrentRequestCount;  // 请求次数计数
    private long mRetryInterval;
    private boolean mAsyncExecute = false;

    public HttpAsyncTask() {
        this(1);
    }

    public HttpAsyncTask(int maxRetry) {
        this(maxRetry, 1);
    }

    public HttpAsyncTask(int maxRetry, long retryIntervalSeconds) {
        mMaxRetry = maxRetry;
        // Seconds are converted to milliseconds. The pause after the nth failed attempt is n times
        // this value, for example 1 s, then 2 s, then 3 s.
        mRetryInterval = retryIntervalSeconds * 1000L;
    }

    public HttpAsyncTask asyncExecute(HttpRequest request) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Calling asyncExecute() must from your main thread");
        }
        // The flag is set before executeOnExecutor, which runs onPreExecute synchronously on this
        // thread, so the guard there sees true.
        mAsyncExecute = true;
        mCurrentRequestCount = 0;

        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!mAsyncExecute) {
            throw new RuntimeException("please use asyncExecute() instead of execute() or executeOnExecutor");
        }
    }

    @Override
    protected HttpResponse doInBackground(HttpRequest... params) {
        HttpResponse response;
        do {
            HttpRequest request = params[0];
            mCurrentRequestCount++;

            response = HttpUtil.request(request);
            if (response.isSucceed()) {
                LogUtil.debug_d(request.toString() + response.toString());
            } else {
                LogUtil.debug_d("\n请求失败，准备重试：" + mCurrentRequestCount + "\n" + request.toString() + response.toString());
                try {
                    Thread.sleep(mRetryInterval * mCurrentRequestCount);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // 任务被取消：恢复中断标记，不再重试
                    Thread.currentThread().interrupt();
                    // Leaves the loop and returns the last failed response instead of trying
                    // again.
                    break;
                }
            }
        } while (!response.isSucceed() && mCurrentRequestCount < mMaxRetry);
        return response;
    }
}
