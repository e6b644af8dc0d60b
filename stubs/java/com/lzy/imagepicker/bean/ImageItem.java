// Replacement for the ImagePicker library's picked-image record, returned in the result intent
// as an ArrayList (so it is Serializable).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Local file path of the image. */
    public String path;
    public String name;
    public long size;
    public String mimeType;
    /** MediaStore's date added, in seconds. */
    public long addTime;
}
