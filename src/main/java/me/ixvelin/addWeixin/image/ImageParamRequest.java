package me.ixvelin.addWeixin.image;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ixvelin.addWeixin.widget.imageparam.ImageParams;

/**
 * Fresco ImageRequest that also carries the ImageParams it was built from; here the params are
 * only stored.
 */
public class ImageParamRequest extends ImageRequest {
	private ImageParams params;
	protected ImageParamRequest(ImageRequestBuilder builder) {
		super(builder);
	}

	public void setParams(ImageParams params){
		this.params = params;
	}

}
