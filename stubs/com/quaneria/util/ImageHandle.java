/* Stand-in for the maker's library: a holder's handle on a shared image. */
package com.quaneria.util;

import org.eclipse.swt.graphics.Image;

/** One holder's share of an image from {@link ImageLoader#acquire}. */
public final class ImageHandle {
	private Shared shared;

	ImageHandle(Shared shared) {
		this.shared = shared;
	}

	/** The shared image, or null after {@link #release()}. */
	public Image getImage() {
		return shared == null ? null : shared.image;
	}

	/** Gives up this share; a second call does nothing. */
	public void release() {
		if (shared != null) {
			ImageLoader.release(shared);
			shared = null;
		}
	}

	/** The image of one key and the number of handles on it. */
	static final class Shared {
		final String key;
		final Image image;
		int holders;

		Shared(String key, Image image) {
			this.key = key;
			this.image = image;
		}
	}
}
