package me.ixvelin.addWeixin.image;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ixvelin.addWeixin.widget.imageparam.ImageRequest2;

/**
 * Fresco ImageRequest that also carries the ImageRequest2 it was built from; here the params are
 * only stored.
 */
public class ImageParamRequest extends ImageRequest {
	private ImageRequest2 params;
	protected ImageParamRequest(ImageRequestBuilder builder) {
		super(builder);
	}

	public void setParams(ImageRequest2 params){
		this.params = params;
	}

}
