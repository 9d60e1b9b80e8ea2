package com.hikvision.sdk.net.bean;

/**
 * 鉴权令牌（AuthTokenParser的Params），目前没有调用方读取它的字段
 */
public class AuthToken {
}
