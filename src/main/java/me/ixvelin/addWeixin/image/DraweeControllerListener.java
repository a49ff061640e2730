/*
 * Controller listener bound to one InstrumentedDraweeView: it logs load failures, and when the
 * final image is set it passes the image's width and height, with the view, to the view's
 * bitmapLoadListener.
 */
package me.ixvelin.addWeixin.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.ixvelin.addWeixin.log.Logger;

class DraweeControllerListener extends BaseControllerListener {
  final InstrumentedDraweeView view;

  DraweeControllerListener( InstrumentedDraweeView view){
    this.view = view;
  }

  public void onFailure(String id, Throwable throwable){
    Logger.e("DraweeViewXX", ">onFailure>> " + throwable);
  }

  public void onRelease(String id){
  }

  public void onSubmit(String id, Object callerContext){
  }

  /**
   * The listener is read at each final image, so the one set most recently is used; with none set,
   * the size is dropped.
   */
  public void onFinalImageSet(String id, Object imageInfo, Animatable animatable){
    if(this.view.bitmapLoadListener != null){
      // Every final image, still or animated, is an ImageInfo with its size.
      ImageInfo info = (ImageInfo)imageInfo;
      this.view.bitmapLoadListener.onBitmapLoaded(info.getWidth(), info.getHeight(), this.view);
    }
  }
}
