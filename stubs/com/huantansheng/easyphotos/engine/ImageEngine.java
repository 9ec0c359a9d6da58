/* Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served): the image loader handed to createAlbum. The
 * stand-in album lets the system picker show the images, so it asks the engine for nothing. */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
