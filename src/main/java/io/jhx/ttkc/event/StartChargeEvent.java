package io.jhx.ttkc.event;

/**
 * 开始充电
 */
public class StartChargeEvent {
}
