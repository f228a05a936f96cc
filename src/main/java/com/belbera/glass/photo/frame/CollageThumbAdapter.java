/*
 * Supplies a grid or list with one ImageView per drawable in FrameHelper.collageResIds. It holds
 * that shared static array itself, not a copy, so its count and images follow that array.
 */
package com.belbera.glass.photo.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public final class CollageThumbAdapter extends BaseAdapter {

	private int[] resIds;
	private Context context;

	public CollageThumbAdapter(Context context) {
		this.context = context;
		this.resIds = FrameHelper.collageResIds;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are identified only by position, which is also returned as the id.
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
		} else {
			// The cast assumes recycled views are ones this adapter built.
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(resIds[position]);
		return imageView;
	}

}
