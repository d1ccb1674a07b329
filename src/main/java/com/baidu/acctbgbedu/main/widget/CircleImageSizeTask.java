/*
 * Posted by CircleImageView after its attributes are read; it records the view's current width and
 * height, then renders the stored source bitmap at that size.
 */
package com.baidu.acctbgbedu.main.widget;

class CircleImageSizeTask implements Runnable {
	final CircleImageView imageView;

	CircleImageSizeTask(CircleImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// Post to get width and height
		imageView.viewWidth = imageView.getWidth();
		imageView.viewHeight = imageView.getHeight();
		try {
			imageView.setImageBitmap(imageView.source);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
