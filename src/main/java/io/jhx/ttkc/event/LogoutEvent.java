package io.jhx.ttkc.event;

/**
 * 登出
 */
public class LogoutEvent {
}
