// Stand-in for the WeChat SDK's GetMessageFromWX.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class GetMessageFromWX {

	public static class Req extends BaseReq {
		@Override
		public int getType() {
			return 3;
		}
	}
}
