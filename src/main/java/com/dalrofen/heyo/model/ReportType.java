package com.dalrofen.heyo.model;

/**
 * 各种举报类型定义 
 */
public final class ReportType {
    // 举报帖子
    public static final int REPORT_TYPE_POST = 1;

    // 举报评论
    public static final int REPORT_TYPE_COMMENT = 2;
}
