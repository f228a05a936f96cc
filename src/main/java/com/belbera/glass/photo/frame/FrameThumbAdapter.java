/*
 * Feeds a grid or list one padded ImageView per drawable in FrameHelper.thumbResIds, reusing
 * recycled views, so the count and images track that shared array.
 */
package com.belbera.glass.photo.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class FrameThumbAdapter extends BaseAdapter {

	private int[] resIds;
	private Context context;

	public FrameThumbAdapter(Context context) {
		this.context = context;
		this.resIds = FrameHelper.thumbResIds;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int position) {
		// There is no item object; the position also serves as the id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// Padding is applied only when the view is created; a recycled view keeps its 8-pixel
			// inset.
			imageView.setPadding(8, 8, 8, 8);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(resIds[position]);
		return imageView;
	}

}
