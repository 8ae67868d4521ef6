/*
 * Models a response that holds an error code and a list of DataBean entries. Each DataBean carries
 * a set of String fields plus its own list of MenusBean entries, giving three levels: outer bean,
 * DataBean list, MenusBean list. Nothing links the levels beyond these getters and setters. Both
 * nested classes are static, so they can be created without any outer instance, and every field,
 * counts and flags included, is a String.
 */
package com.mireren.daxing.moudel;

import java.util.List;

public class RightMenuBean {

	/**
	 * Null until setData runs; getData returns the stored reference itself, not a copy.
	 */
	private List<DataBean> data;
	private String errorCode;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Static nested, so a DataBean can be built with new RightMenuBean.DataBean() and holds no
	 * link to an enclosing RightMenuBean.
	 */
	public static class DataBean {
		/**
		 * The Count-named fields are Strings, so an empty or non-numeric value passes through
		 * unchanged, and any arithmetic needs the caller to parse the value and handle a parse
		 * failure.
		 */
		private String AttentionCount;
		private String Card_ID;
		private String Class_Name;
		private String FunsCount;
		private String ID;
		/**
		 * The bit_ and int_ prefixed fields are also plain Strings; nothing here converts or
		 * validates them.
		 */
		private String bit_auth;
		private String color_shop_Back;
		private String headimgurl;
		private String int_auth_status;
		private String job_business;
		private String mobile;
		private String nickName;
		private String realname;
		private String sex;
		/**
		 * Each DataBean owns its own Menus list, which is null until setMenus runs, so code that
		 * iterates getMenus() needs a null check.
		 */
		private List<MenusBean> Menus;

		public String getID() {
			return ID;
		}

		public void setID(String ID) {
			this.ID = ID;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getRealname() {
			return realname;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public String getCard_ID() {
			return Card_ID;
		}

		public void setCard_ID(String Card_ID) {
			this.Card_ID = Card_ID;
		}

		public String getInt_auth_status() {
			return int_auth_status;
		}

		public void setInt_auth_status(String int_auth_status) {
			this.int_auth_status = int_auth_status;
		}

		public String getBit_auth() {
			return bit_auth;
		}

		public void setBit_auth(String bit_auth) {
			this.bit_auth = bit_auth;
		}

		public String getColor_shop_Back() {
			return color_shop_Back;
		}

		public void setColor_shop_Back(String color_shop_Back) {
			this.color_shop_Back = color_shop_Back;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getJob_business() {
			return job_business;
		}

		public void setJob_business(String job_business) {
			this.job_business = job_business;
		}

		public String getHeadimgurl() {
			return headimgurl;
		}

		public void setHeadimgurl(String headimgurl) {
			this.headimgurl = headimgurl;
		}

		public String getAttentionCount() {
			return AttentionCount;
		}

		public void setAttentionCount(String AttentionCount) {
			this.AttentionCount = AttentionCount;
		}

		public String getFunsCount() {
			return FunsCount;
		}

		public void setFunsCount(String FunsCount) {
			this.FunsCount = FunsCount;
		}

		public String getClass_Name() {
			return Class_Name;
		}

		public void setClass_Name(String Class_Name) {
			this.Class_Name = Class_Name;
		}

		public List<MenusBean> getMenus() {
			return Menus;
		}

		public void setMenus(List<MenusBean> Menus) {
			this.Menus = Menus;
		}

		/**
		 * Also static, nested one level deeper, so its full name is
		 * RightMenuBean.DataBean.MenusBean, and it needs neither a DataBean nor a RightMenuBean
		 * instance.
		 */
		public static class MenusBean {
			private String Channel_Name;
			private String Channel_Name_English;
			private String Channel_icon;
			private String URL_GoTo;
			/**
			 * bit_Sidebar, bit_pub and bit_show_Index are kept as Strings, so any check on them
			 * compares text, and case matters in an equals test.
			 */
			private String bit_Sidebar;
			private String bit_pub;
			private String bit_show_Index;
			private String type;

			/**
			 * ID is compared as text, so "01" and "1" are different values.
			 */
			private String ID;

			public String getID() {
				return ID;
			}

			public void setID(String ID) {
				this.ID = ID;
			}

			public String getChannel_Name() {
				return Channel_Name;
			}

			public void setChannel_Name(String Channel_Name) {
				this.Channel_Name = Channel_Name;
			}

			public String getChannel_Name_English() {
				return Channel_Name_English;
			}

			public void setChannel_Name_English(String Channel_Name_English) {
				this.Channel_Name_English = Channel_Name_English;
			}

			public String getChannel_icon() {
				return Channel_icon;
			}

			public void setChannel_icon(String Channel_icon) {
				this.Channel_icon = Channel_icon;
			}

			public String getURL_GoTo() {
				return URL_GoTo;
			}

			public void setURL_GoTo(String URL_GoTo) {
				this.URL_GoTo = URL_GoTo;
			}

			public String getBit_pub() {
				return bit_pub;
			}

			public void setBit_pub(String bit_pub) {
				this.bit_pub = bit_pub;
			}

			public String getBit_show_Index() {
				return bit_show_Index;
			}

			public void setBit_show_Index(String bit_show_Index) {
				this.bit_show_Index = bit_show_Index;
			}

			public String getBit_Sidebar() {
				return bit_Sidebar;
			}

			public void setBit_Sidebar(String bit_Sidebar) {
				this.bit_Sidebar = bit_Sidebar;
			}

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}
		}
	}
}
