// Stand-in for the WeChat SDK's WXWebpageObject.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	@Override
	public String content() {
		return webpageUrl;
	}
}
