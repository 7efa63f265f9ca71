/*
 * Base RxJava Observer for the API calls that turns each emitted value and each error into one
 * call of onSuccess with the payload or onFail with a message. onNext accepts only BaseResponse
 * values whose code is 1; any other code forwards the server's msg, and a value of any other type
 * fails with a fixed message. onError maps the throwable to an ExceptionReason, and onException
 * turns that reason into a Chinese user-facing message. onSubscribe and onComplete do nothing, so
 * the subscription is not disposed here.
 */
package com.calbelio.sdk.service.net.serviceapi;

import com.fasterxml.jackson.core.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.calbelio.sdk.bean.BaseResponse;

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
    public void onError(Throwable e) {
        // The checks run in order and the first match wins; for example SocketTimeoutException is
        // an InterruptedIOException and lands on CONNECT_TIMEOUT. HttpException here is the
        // rxjava2 adapter's type for non-2xx responses.
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求失败
     */
    public abstract void onFail(String message);

    /**
     * 调用失败
     */
    public void onException(ExceptionReason reason) {
        // Public, so a subclass can override it to react to the reason itself; UNKNOWN_ERROR
        // shares the default branch, so any constant without its own case still reaches onFail.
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

    @Override
    public void onNext(T data) {
        // Code 1 is the only success value; for example a response with code 0 and msg "token
        // expired" calls onFail("token expired") and its data is never delivered.
        if (data instanceof BaseResponse) {
            BaseResponse entity = (BaseResponse) data;
            if (entity.code != 1) {
                onFail(entity.msg);
            } else {
                onSuccess(data);
            }
        } else {
            onFail("数据结构不符合规范");
        }
    }

    /**
     * 调用成功
     *
     * @param data 返回数据
     */
    public abstract void onSuccess(T data);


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
