/*
 * Stand-in for ShareSDK's one-key share panel: the sharing platforms can't be had, so it keeps
 * what the app hands it, and show() records the share as the last one shown.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
	/** the last share shown */
	public static OnekeyShare shown;
	public String title, titleUrl, text, imagePath, imageUrl, url, comment, site, siteUrl, notification;
	public ShareContentCustomizeDemo customizeCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
		notification = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeDemo callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		shown = this;
	}
}
