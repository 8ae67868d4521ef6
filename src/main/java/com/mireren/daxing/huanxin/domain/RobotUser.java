/*
 * An EaseUser whose username is lowercased on creation; a null username throws.
 */
package com.mireren.daxing.huanxin.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
	public RobotUser(String username){
		super(username.toLowerCase());
	}
}
