package com.garbenor.eventbus;

/**
 * 修改作业截止时间
 */
public class ModifyDealineEvent {

}
