/*
 * Small stand-in written for this project; replaces NetworkImageIndicatorView of the
 * allthelucky common-view library, which no registry serves. One page per news item,
 * showing its logo image loaded from the network.
 */
package com.allthelucky.common.view.network;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.allthelucky.common.view.ImageIndicatorView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import entity.News;

public class NetworkImageIndicatorView extends ImageIndicatorView {

	public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupLayoutByImageUrl(List<News> newsList) {
		NetworkApp.initImageLoader(getContext());
		for (News news : newsList) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			addViewItem(image);
			ImageLoader.getInstance().displayImage(news.getLogoImage(), image);
		}
	}
}
