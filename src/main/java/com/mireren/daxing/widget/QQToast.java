/*
 * Builds a toast from an inflated layout that holds an icon and a message. The static makeText
 * factories map an icon code to a drawable resource, load the message text, store the duration and
 * return an instance. Each show call inflates a fresh view and Toast from the current state,
 * placed at the top and stretched across the width with an optional vertical offset. The setters
 * only store values, so they may be called in any order before show.
 */
package com.mireren.daxing.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.R;

public class QQToast {
	public static final int ICON_ERROR = 1;
	public static final int ICON_SUCCESS = 2;
	public static final int ICON_DEFAULT = 0;
	public static final int ICON_NONE = -1;

	/**
	 * ICON_NONE maps to 0, which setIconResource reads as "no icon"; any other unlisted value is
	 * returned unchanged and used as a drawable resource id.
	 */
	private static int getIconRes(int icon) {
		switch (icon) {
		case ICON_NONE:
			icon = 0;
			break;
		case ICON_DEFAULT:
			icon = R.drawable.common_toast_default;
			break;
		case ICON_ERROR:
			icon = R.drawable.common_toast_error;
			break;
		case ICON_SUCCESS:
			icon = R.drawable.common_toast_success;
			break;
		}
		return icon;
	}

	Context mContext;
	/**
	 * 0 is the value of Toast.LENGTH_SHORT.
	 */
	int mDuration = 0;
	Resources mResources;
	LayoutInflater mInflater;

	private Drawable mIconDrawable;
	private CharSequence mCharSequence;

	public QQToast(Context context) {
		mContext = context;
		mResources = context.getResources();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Passes ICON_DEFAULT, so these overloads still show the default icon.
	 */
	public static QQToast makeText(Context context, int messageResId,
			int duration) {
		return makeText(context, ICON_DEFAULT, messageResId, duration);
	}

	public static QQToast makeText(Context context, CharSequence text,
			int duration) {
		return makeText(context, ICON_DEFAULT, text, duration);
	}

	public static QQToast makeText(Context context, int icon, int messageResId,
			int duration) {
		QQToast toast = new QQToast(context);
		toast.setIconResource(getIconRes(icon));
		toast.setMessageResource(messageResId);
		toast.setDuration(duration);
		return toast;
	}

	public static QQToast makeText(Context context, int icon,
			CharSequence text, int duration) {
		QQToast toast = new QQToast(context);
		toast.setIconResource(getIconRes(icon));
		toast.setMessage(text);
		toast.setDuration(duration);
		return toast;
	}

	private Toast createToast(int offsetY) {
		// A new view is inflated on every show, so later setter calls take effect on the next
		// show.
		View ytView = mInflater.inflate(R.layout.toast, null);
		ImageView imgIcon = (ImageView) ytView
				.findViewById(R.id.img_icon_toast);
		TextView txtMessage = (TextView) ytView
				.findViewById(R.id.txt_message_toast);

		imgIcon.setImageDrawable(mIconDrawable);
		txtMessage.setText(mCharSequence);

		// Shown at the top, stretched across the screen width
		Toast ytToast = new Toast(mContext);
		ytToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, offsetY);
		ytToast.setDuration(mDuration);
		ytToast.setView(ytView);
		return ytToast;
	}

	public void setIconResource(int iconResId) {
		// A 0 id leaves the current drawable in place, which is null on a fresh instance.
		if (iconResId != 0) {
			setIconDrawable(mResources.getDrawable(iconResId));
		}
	}

	public void setIconDrawable(Drawable drawable) {
		mIconDrawable = drawable;
	}

	public void setMessageResource(int messageResId) {
		setMessage(mResources.getString(messageResId));
	}

	public void setMessage(CharSequence message) {
		mCharSequence = message;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	public void show() {
		createToast(0).show();
	}

	public void show(int offsetY) {
		createToast(offsetY).show();
	}
}
