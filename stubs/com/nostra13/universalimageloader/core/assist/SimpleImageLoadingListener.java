// The pre-1.9 place of universal-image-loader's SimpleImageLoadingListener (1.9.5 has it in
// core.listener), as a caller imports it.
package com.nostra13.universalimageloader.core.assist;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
}
