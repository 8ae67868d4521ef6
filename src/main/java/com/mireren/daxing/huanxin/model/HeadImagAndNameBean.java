package com.mireren.daxing.huanxin.model;

/**
 * Reply that HeadImagAndNameCallBack parses (a user's head image and name). No code reads its
 * members, so it declares none.
 */
public class HeadImagAndNameBean {
}
