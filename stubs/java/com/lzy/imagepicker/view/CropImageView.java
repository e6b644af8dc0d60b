// Replacement for the ImagePicker library's crop view: the app only names its Style enum (the
// crop itself is done in ui.ImageGridActivity, without an interactive view).
package com.lzy.imagepicker.view;

public class CropImageView {

    private CropImageView() {
    }

    public enum Style {
        RECTANGLE
    }
}
