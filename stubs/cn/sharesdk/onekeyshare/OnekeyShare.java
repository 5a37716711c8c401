// Stand-in for ShareSDK's OnekeyShare. The platform apps are not here, so show() hands the share to
// Android's own share sheet (ACTION_SEND) with the title, text and link that were set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class OnekeyShare {

	/**
	 * show() sends only the title, text and a link; the images, comment, siteUrl and silent are
	 * ignored, unlike the library, which shares the image and skips its edit page when silent.
	 */
	private String title, titleUrl, text, imagePath, imageUrl, url, comment, site, siteUrl, platform;
	private boolean silent;

	public void setTitle(String title) { this.title = title; }

	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

	public void setText(String text) { this.text = text; }

	public void setImagePath(String imagePath) { this.imagePath = imagePath; }

	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

	public void setUrl(String url) { this.url = url; }

	public void setComment(String comment) { this.comment = comment; }

	public void setSite(String site) { this.site = site; }

	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

	public void setSilent(boolean silent) { this.silent = silent; }

	public void setPlatform(String platform) { this.platform = platform; }

	public void setDialogMode() { }

	public void disableSSOWhenAuthorize() { }

	public void setEditPageBackground(View view) { }

	public void show(Context context) {
		String link = url != null ? url : titleUrl;
		StringBuilder body = new StringBuilder(text == null ? "" : text);
		if (link != null)
			body.append(' ').append(link);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		Intent chooser = Intent.createChooser(send, platform != null ? platform : site);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
