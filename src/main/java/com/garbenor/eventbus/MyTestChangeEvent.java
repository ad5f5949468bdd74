package com.garbenor.eventbus;

/**
 * 我的考试状态变化
 */
public class MyTestChangeEvent {

}
