/* Stand-in for the maker's library: image loading. There is no art here: every image is a blank 16x16 placeholder. */
package com.quaneria.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

/**
 * Hands out images by plugin and path. Acquired images are shared per key and counted: the image is
 * disposed when its last handle is released.
 */
public final class ImageLoader {
	private static final Map<String, ImageHandle.Shared> SHARED = new HashMap<String, ImageHandle.Shared>();

	private ImageLoader() {
	}

	/** A handle on the shared image of this key; release it once when done. */
	public static ImageHandle acquire(String plugin, String path) {
		String key = plugin + "/" + path;
		ImageHandle.Shared shared = SHARED.get(key);
		if (shared == null) {
			Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
			shared = new ImageHandle.Shared(key, new Image(display, blank()));
			SHARED.put(key, shared);
		}
		shared.holders++;
		return new ImageHandle(shared);
	}

	/** Called by a handle on its first release. */
	static void release(ImageHandle.Shared shared) {
		if (--shared.holders == 0) {
			SHARED.remove(shared.key);
			shared.image.dispose();
		}
	}

	/** The image for the owner: one handle per owner and key, released when the owner is disposed. */
	public static Image getImage(Widget owner, String plugin, String path) {
		String dataKey = ImageLoader.class.getName() + ":" + plugin + "/" + path;
		ImageHandle handle = (ImageHandle) owner.getData(dataKey);
		if (handle == null) {
			final ImageHandle acquiredHandle = acquire(plugin, path);
			owner.setData(dataKey, acquiredHandle);
			owner.addListener(SWT.Dispose, e -> acquiredHandle.release());
			handle = acquiredHandle;
		}
		return handle.getImage();
	}

	public static ImageDescriptor getDescriptor(String plugin, String path) {
		return ImageDescriptor.createFromImageDataProvider(zoom -> zoom == 100 ? blank() : null);
	}

	/** A fully transparent 16x16 image. */
	private static ImageData blank() {
		ImageData data = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
		data.transparentPixel = 0;
		return data;
	}
}
