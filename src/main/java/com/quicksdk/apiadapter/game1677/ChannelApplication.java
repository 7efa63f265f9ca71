package com.quicksdk.apiadapter.game1677;

import com.zenvavex.sdk.G1677Application;

/**
 * if need the channel's Application, extends this(if you come up with 'not inited' error.
 * 如果你的渠道需要继承自己的application(一般都是因为not inited的错误)
 */
public class ChannelApplication extends G1677Application {

    /**
     * Only defers to G1677Application; the work that setup needs happens in the superclass.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
