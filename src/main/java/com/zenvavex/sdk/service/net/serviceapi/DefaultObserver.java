/*
 * Reduces an RxJava result stream to two callbacks that a subclass implements, onSuccess and
 * onFail. onNext passes a value to onSuccess only when it is a BaseResponse whose code is 1.
 * onError sorts the exception into an ExceptionReason, and onException turns that reason into a
 * fixed message for onFail. onSubscribe and onComplete do nothing, so the Disposable is not kept.
 */
package com.zenvavex.sdk.service.net.serviceapi;

import com.fasterxml.jackson.core.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.zenvavex.sdk.bean.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class DefaultObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse) {
            BaseResponse base = (BaseResponse) t;
            // For example, code 0 sends the server's msg to onFail. onSuccess receives the whole
            // response, not just its data.
            if (base.code != 1) {
                onFail(base.msg);
            } else {
                onSuccess(t);
            }
        } else {
            // A value of any other type has no code to check, so it fails with a fixed message.
            onFail("数据结构不符合规范");
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            // Retrofit's HttpException signals a non-2xx HTTP status, so it is reported as a
            // network problem rather than as a connection failure.
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException extends InterruptedIOException, so connect timeouts and read
            // timeouts both end here.
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }


    /**
     * 请求异常
     */
    public void onException(ExceptionReason exceptionReason) {
        // Subclasses may override this method to act on the reason itself. The default only picks
        // a message, and any reason without its own case gets the default text.
        switch (exceptionReason) {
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
            default:
                onFail("未知错误");
                break;
        }
    }

    /**
     * 请求失败
     */
    public abstract void onFail(String msg);

    public abstract void onSuccess(T t);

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
