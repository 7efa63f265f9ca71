package com.zenvavex.sdk.domain;

/****
    加解密声明
 **/

public class DesDeclaration {
    /**
     * Values come from native code, so the matching native library must be loaded before any call.
     */
    public native byte[] getIv();//初始化向量
    public native byte[] getKeyValue();//密钥
    public native char[] getK();//密钥
    public native char[] getAESKEY();//AES密钥
}
