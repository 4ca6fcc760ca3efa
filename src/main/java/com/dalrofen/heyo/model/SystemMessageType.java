/*
 * Integer kind constants for system messages, numbered 0, 1 and 2.
 */
package com.dalrofen.heyo.model;

/**
 * 系统的消息类型 
 */
public class SystemMessageType {
    public static final int MESSAGE_TYPE_MIN = 0;

    public static final int MESSAGE_TYPE_PUSH_HOT = 1;

    public static final int MESSAGE_TYPE_PUSH_TOPIC = 2;
}
