/*
 * Gives network calls one error-handling path. Each value goes from onNext to onSuccess. Each
 * error is sorted by its exception type into an ExceptionReason, and onException turns that reason
 * into a fixed message passed to onFail. Subclasses supply onSuccess and onFail only; onSubscribe
 * and onComplete do nothing.
 */
package com.zenvavex.sdk.service.net.serviceapi.dingding;

import com.fasterxml.jackson.core.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class DingDingObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The checks run in order and the first match wins. For example, a SocketTimeoutException
        // is an InterruptedIOException in the standard library, so it ends up as CONNECT_TIMEOUT.
        // Any type not listed, such as a NullPointerException, falls through to UNKNOWN_ERROR.
        if (e instanceof HttpException) {     //   HTTP错误
            onException(ExceptionReason.BAD_NETWORK);

        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onException(ExceptionReason.CONNECT_ERROR);

        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(ExceptionReason.PARSE_ERROR);

        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    /**
     * Public, so callers can report a reason directly without an exception. UNKNOWN_ERROR shares
     * the default branch, so every reason yields exactly one onFail call.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                onFail("连接错误");
                break;
            case CONNECT_TIMEOUT:
                onFail("连接超时");
                break;
            case BAD_NETWORK:
                onFail("网络问题");
                break;
            case PARSE_ERROR:
                onFail("解析数据失败");
                break;
            case UNKNOWN_ERROR:
            default:
                onFail("未知错误");
                break;

        }
    }

    /**
     * 请求成功
     *
     * @param tcResponse 应答结果
     */
    public abstract void onSuccess(T tcResponse);

    @Override
    public void onComplete() {

    }

    /**
     * Receives only the fixed per-reason message; the original Throwable is not passed on.
     */
    public abstract void onFail(String message);

    /**
     * 请求异常原因
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
