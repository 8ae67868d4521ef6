package com.hyphenate.easeui.model;

/**
 * The user-info reply that UserInfoCallBackHuanXin parses; the same reply as the chat module's
 * bean.
 */
public class UserInfoBean extends com.mireren.daxing.huanxin.model.UserInfoBean {
}
