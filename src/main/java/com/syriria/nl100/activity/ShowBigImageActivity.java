/*
 * Full-screen image browser. The caller passes a list of image paths and a start index, and one
 * zoomable page is built per path up front. A ViewPager pages through them, and its adapter only
 * hands out these prebuilt views. A page listener keeps the current index in sigImage, and the
 * share button shares the path of the page in view.
 */
package com.syriria.nl100.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.syriria.nl100.R;
import com.syriria.nl100.utils.LogUtil;
import com.syriria.nl100.utils.ShareUtil;
import com.syriria.nl100.view.ImageOriginPager;
import com.syriria.nl100.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImageActivity extends BaseActivity {

    public static final String imagePathKey_DATA = "IMAGE_DATA";
    public static final String imagesPathKey_POI = "IMAGE_POI";
    ImageOriginPager vp;
    private View view;
    /**
     * Current page index; it starts at the IMAGE_POI extra, or 0 when that extra is absent.
     */
    private int sigImage=0;
    private List<View> pageViews=null;
    private List<String> images=null;
    private Intent intent=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atctvity_datamanage_image_showbigimage);
        view=findViewById(R.id.view);
        view.setVisibility(View.GONE);
        vp = (ImageOriginPager) findViewById(R.id.vp_datamanage_image_show);
        pageViews = new ArrayList<View>();
        images = new ArrayList<String>();
        intent=getIntent();
        sigImage=intent.getIntExtra(imagesPathKey_POI,sigImage);
        // Replaces the empty list created above with the caller's path list.
        images=intent.getStringArrayListExtra(imagePathKey_DATA);

        for (int i = 0; i < images.size(); i++) {
            LogUtil.e("图片路径："+images.get(i));
            View view = LayoutInflater.from(this).inflate(R.layout.item_datamanage_picbrowsing, null);
            PhotoView photoView=view.findViewById(R.id.image_show_big_photoview);
            // Glide loads each image into its PhotoView asynchronously; every page is inflated and
            // queued before the adapter is attached.
            Glide.with(this).load(images.get(i)).into(photoView);
            pageViews.add(view);

        }
        vp.setAdapter(mPagerAdapter);
        vp.setCurrentItem(sigImage);
        vp.addOnPageChangeListener(new ImagePageChangeListener());
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = vp.getCurrentItem();
                String imagePath = images.get(index);
                ShareUtil.shareImage(mContext, imagePath);
            }
        });
    }


    /**
     * Built as a field before onCreate runs. It reads pageViews only when the pager calls it,
     * which happens after setAdapter, once the list is filled.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }


        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews so the page can be added again when it
            // scrolls back into range.
            container.removeView(pageViews.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };
    public class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            sigImage = arg0;
        }

    }
}
