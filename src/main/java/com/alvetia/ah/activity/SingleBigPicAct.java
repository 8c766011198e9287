/*
 * Shows one image, whose path arrives in the intent extra named path, in a zoomable PhotoView
 * loaded by Glide.
 */
package com.alvetia.ah.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseAct;

public class SingleBigPicAct extends BaseAct {

    private PhotoView   mPhotoView   = null;
    private String      picPath      = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_myphoto);
        initWidget();
    }

    @Override
    public void initWidget() {
        try {
            picPath = getIntent().getStringExtra("path");
        } catch (NullPointerException e) {
        }
        // The image view is looked up without binding, by an id from the me.weyye.library R class.
        mPhotoView = (PhotoView) findViewById(me.weyye.library.R.id.image);
        // The error call makes Glide show the no_picture drawable when the image cannot be loaded.
        Glide.with(this).load(picPath).error(R.drawable.no_picture).into(mPhotoView);

    }

    
}
