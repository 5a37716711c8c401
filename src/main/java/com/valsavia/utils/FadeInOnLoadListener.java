/*
 * Image-loading listener that fades a loaded bitmap in over 500 ms only the first time its URI
 * completes. The static synchronized list remembers shown URIs, so later loads of the same URI in
 * any view skip the animation. Null bitmaps are ignored, and the view must be an ImageView.
 */
package com.valsavia.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInOnLoadListener
extends SimpleImageLoadingListener
{
  public static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    if (loadedImage != null)
    {
      ImageView imageView = (ImageView)view;
      boolean firstDisplay;
      if (!displayedImages.contains(imageUri))
        firstDisplay = true;
      else
        firstDisplay = false;
      if (firstDisplay)
      {
        FadeInBitmapDisplayer.animate(imageView, 500);
        displayedImages.add(imageUri);
      }
    }
  }
}
