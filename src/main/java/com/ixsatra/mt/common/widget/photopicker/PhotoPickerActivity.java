package com.ixsatra.mt.common.widget.photopicker;

public class PhotoPickerActivity {
}
