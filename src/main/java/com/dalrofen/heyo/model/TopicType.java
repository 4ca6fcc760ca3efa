package com.dalrofen.heyo.model;

/** * 热点标签的类型常量定义 */
public final class TopicType {
	// 普通热点
	public static final int TOPIC_TYPE_NORM = 1;
	// 带图热点
	public static final int TOPIC_TYPE_IMG = 2;
	// 投票热点
	public static final int TOPIC_TYPE_POLL = 3;
}
