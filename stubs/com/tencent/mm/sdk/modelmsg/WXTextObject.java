// Stand-in for the WeChat SDK's WXTextObject.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;

	@Override
	public String content() {
		return text;
	}
}
