package com.hyphenate.easeui.model;

/**
 * The located city reply, as parsed by the main screens; the same reply as the app's own bean.
 */
public class CityBean extends com.mireren.daxing.moudel.CityBean {
}
