package com.garbenor.eventbus;

/**
 * 定义切换班级事件
 */
public class AreaChangeEvent {

}
