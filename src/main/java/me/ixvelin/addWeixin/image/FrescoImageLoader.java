/*
 * Local loads go to ImageLoader untouched. Other loads pick one URL, build an ImageParamRequest,
 * give the view a hierarchy, and then give it a Fresco controller wired to the view's own
 * listener. On that path the view must be an InstrumentedDraweeView, since it is cast. The
 * singleton keeps one ImageLoader and one ImageLoadCallback for every load.
 */
package me.ixvelin.addWeixin.image;

import android.net.Uri;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.application.Myapplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ixvelin.addWeixin.imageloader.ImageLoader;
import me.ixvelin.addWeixin.utils.StringUtils;
import me.ixvelin.addWeixin.widget.imageparam.ImageLoadCallback;
import me.ixvelin.addWeixin.widget.imageparam.ImageParams;

/**
 * Singleton that sends an ImageParams either to the local ImageLoader or to Fresco on an
 * InstrumentedDraweeView.
 */
public class FrescoImageLoader {

	private static FrescoImageLoader instance = new FrescoImageLoader();

	public static FrescoImageLoader getInstance(){
		return instance;
	}

	private ImageLoader loader;
	private ImageLoadCallback listener = new ImageLoadCallback();
	private FrescoImageLoader(){
		initLoader();
	}

	private void initLoader(){
		loader = new ImageLoader();
	}

	private void loadImage(ImageParams params,ImageView view){
		// Either flag sends the load to ImageLoader, and none of the Fresco setup below happens.
		if(params.useLocalLoader || params.isLocal){
			loader.displayImage(params, view);
		}else{
			InstrumentedDraweeView imageView = (InstrumentedDraweeView)view;
			if(params.showBackground){
				// Opaque light grey placeholder background; the circle branch clears it again.
				imageView.setBackgroundColor(0xfff1f1f1);
			}
			imageView.setBitmapLoadListener(params.getBitmapLoadListener());

			String webUrl = params.getWebUrl();
			String local = params.getLocalPath();
			// With no web URL and no local path, nothing loads, but the background and listener set
			// above remain.
			if(StringUtils.isEmpty(webUrl) && local ==null){
				return;
			}else{
				String url = null;
				if(StringUtils.isEmpty(webUrl)){
					if(!local.startsWith("content://")){
						url = "file://"+local;
					}else {
						url = local;
					}
				}else{
					url = webUrl;
				}

				imageView.onLoadStart(url, this.listener);
				ImageParamRequest request = new ImageParamRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)));
				// Later steps replace the request: a non-zero resource id swaps in a resource
				// request, and thumbnail then replaces either one with the URL resized to 200 by
				// 200, so thumbnail wins over the resource id.
				if(params.getResourceId()!=0){
					request =new ImageParamRequest(ImageRequestBuilder.newBuilderWithResourceId(params.getResourceId()));
				}


                if(params.thumbnail){
                    ResizeOptions resizeOptions = new ResizeOptions(200,200);
                    request = new ImageParamRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setResizeOptions(resizeOptions));
                }
                request.setParams(params);
				// The old controller is passed for reuse, and the view's DraweeControllerListener
				// is attached so the final image size reaches its bitmapLoadListener.
				AbstractDraweeController controller =Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setControllerListener(imageView.getListener())
						.setOldController(imageView.getController())
						.setAutoPlayAnimations(true).build();
				imageView.setImageParam(params);
				// Circle images get a new circular hierarchy with a 10 ms fade and an optional
				// failure drawable from MainActivity's resources, replacing the view's hierarchy.
				if(params.isCircle()){
					if(params.showBackground){
						imageView.setBackgroundColor(0);
					}

					 RoundingParams roundingParams=new RoundingParams();
				     roundingParams.setRoundAsCircle(true);
					 GenericDraweeHierarchyBuilder builder  = new GenericDraweeHierarchyBuilder(Myapplication.getInstance().getResources());
					 if(params.hasFailureImage()){
						 builder = builder.setRoundingParams(roundingParams).setFadeDuration(10).setFailureImage(MainActivity.getInstance().getResources().getDrawable(params.getFailureImageId()));
					 }else{
						 builder = builder.setRoundingParams(roundingParams).setFadeDuration(10);
					 }
					 GenericDraweeHierarchy hierarchy = builder.build();
					 imageView.setHierarchy(hierarchy);
				}else{
					// With a custom hierarchy the view's current one is kept; otherwise it gets a
					// plain hierarchy with no fade.
					if(!params.hasCustomHierarchy()){
						GenericDraweeHierarchyBuilder builder  =new GenericDraweeHierarchyBuilder(Myapplication.getInstance().getResources());
						GenericDraweeHierarchy hierarchy = builder.setFadeDuration(0).build();
						imageView.setHierarchy(hierarchy);
					}
				}
				imageView.setController(controller);
			}
		}
	}


	public void displayImage(ImageParams params, ImageView view){
		loadImage(params,view);
	}
}
