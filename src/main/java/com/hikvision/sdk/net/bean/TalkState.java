/*
 * Four talk states whose declared order gives ordinals 0 for starting through 3 for stoped.
 */
package com.hikvision.sdk.net.bean;

/**
 * desc : 语音呼叫状态
 */
public enum TalkState {
    starting,
    started,
    stoping,
    stoped
}
