// Stand-in for android-image-cropper's CropImageView, which is not served. Here it only holds the
// CropShape the callers name; the stand-in has no crop view (CropImageActivity crops without one).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {
    }

    public enum CropShape {
        /**
         * Only RECTANGLE exists here; the library's CropShape also has OVAL.
         */
        RECTANGLE
    }
}
