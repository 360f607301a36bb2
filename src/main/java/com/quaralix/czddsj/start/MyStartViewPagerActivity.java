/*
 * Shows start-up ad images, read as files from the Str.ADIMAGEPATH_START directory, in a ViewPager
 * with a row of dots, and then finishes with LoginActivity.RESULT_START_DONE. onCreate inflates
 * the layout, initViews wires the pager and the skip image, loadImages builds one ImageView per
 * file, and initPoints builds the dots and only then calls setContentView. When there are no
 * files, the activity therefore finishes without ever showing its layout. A Handler turns the page
 * after a first 3-second wait and then every 5 seconds, and reaching the last page schedules a
 * finish 5 seconds later. currentIndex is shared by the handler, the dot clicks and the page
 * listener, and it tracks the highlighted dot.
 */
package com.quaralix.czddsj.start;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.LoginActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.bean.Str;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class MyStartViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Pages shown by the pager; the same list object is handed to pagerAdapter, so the views added
     * in loadImages are what the adapter serves.
     */
    private ArrayList<View> pageViews;

    private View rootView;

    private ViewGroup pointGroup;
    private ImageView pointImage;
    private ImageView[] pointImages;

    /**
     * Index of the page whose dot is highlighted (disabled); set to 0 in initPoints and afterwards
     * changed only by highlightPoint.
     */
    private int currentIndex;

    private Button finishButton;
    private ImageView skipImage;
    private static final int[] guideImageIds = new int[]{R.drawable.address_company,
            R.drawable.address_home};
    /**
     * Regular files found in the ad directory; its length is the page and dot count and the bound
     * for every index check. Stays null when the directory does not exist.
     */
    File[] adImageFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_ad_viewpager, null);

        initViews();
        loadImages();

        // Only the first automatic page turn is scheduled here, at 3 seconds; the handler
        // reschedules later turns itself at 5-second intervals.
        handler.sendEmptyMessageDelayed(SCROLLMESSAGE, 3000);
    }

    private void initViews() {
        pageViews = new ArrayList<View>();

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pointGroup = (ViewGroup) rootView.findViewById(R.id.pointGroup);
        pagerAdapter = new ViewPagerAdapter(pageViews);

        skipImage = (ImageView) rootView.findViewById(R.id.img_skip);
        // Tapping the skip image finishes at once with the done result, whatever page is showing.
        skipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
            }
        });

    }

    private void loadImages() {
        ImageView imageView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        File adImagePath = new File(Str.ADIMAGEPATH_START);
        // A missing directory, a listing that returns null, or an empty directory all end the
        // activity through setResult before any view is shown.
        if (adImagePath.exists()) {
            adImageFiles = adImagePath.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isFile();
                }
            });
            if (adImageFiles == null || adImageFiles.length == 0) {
                setResult();
                return;
            }
            for (File file : adImageFiles) {
                // Subdirectories are already left out of adImageFiles, so there is one dot per page.
                if (file.isDirectory()) continue;
                // decodeFile gives null for a file it cannot decode; such a page is still added,
                // with the fallback start image as background, so the page count stays equal to
                // the file count.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                imageView = new ImageView(MyStartViewPagerActivity.this);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setBackgroundResource(R.mipmap.img_start_client);
                }
                pageViews.add(imageView);
            }
        } else {
            setResult();
            return;
        }
        // Reached only when at least one file was found, so the dot array is never empty.
        initPoints();
    }

    private void initPoints() {
        // 初始化小圆点图片组
        pointImages = new ImageView[adImageFiles.length];

        for (int i = 0; i < adImageFiles.length; i++) {
            // 获取小圆点图片
            pointImage = new ImageView(this);
            // Each dot is 20 by 20 pixels with 20-pixel margins on the left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(20, 0, 20, 0);
            pointImage.setLayoutParams(params);
            pointImages[i] = pointImage;
            if (i == 0) {
                pointImages[i].setBackgroundResource(R.drawable.point_select);// 首页
            } else {
                pointImages[i].setBackgroundResource(R.drawable.point_normal);// 其他页
            }
            pointGroup.addView(pointImages[i]);// 加入小圆点组里
            // These three calls run on each pass of the loop with the same arguments each time.
            setContentView(rootView);
            viewPager.setAdapter(pagerAdapter);
            // Page changes are delivered to PointPageChangeListener, not to this activity's own
            // onPageSelected.
            viewPager.setOnPageChangeListener(new PointPageChangeListener());

            // 设置小圆点监听器
            pointImages[i].setEnabled(true);
            pointImages[i].setOnClickListener(this);
            // The tag holds the dot's page index, and onClick reads it back.
            pointImages[i].setTag(i);// 把小圆点当前位置记录，用于事件监听
        }

        currentIndex = 0;
        // A disabled dot marks the current page; highlightPoint keeps exactly one dot disabled by
        // swapping this flag between two dots.
        pointImages[currentIndex].setEnabled(false);// 不可用
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == adImageFiles.length - 1) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.GONE);
        }
        highlightPoint(position);
    }

    /**
     * 按下小圆点点的事件监听
     */
    @Override
    public void onClick(View v) {
        // selectPage moves the pager; if the page listener has already moved currentIndex to this
        // page, highlightPoint then returns early.
        int position = (Integer) v.getTag();
        selectPage(position);
        highlightPoint(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing all pending scroll and skip messages keeps them from calling setResult or
            // touching views after the activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 选择资源id 即页面
     *
     * @param resId
     */
    private void selectPage(int resId) {
        // An out-of-range page is ignored, such as the index one past the last page that the timer
        // requests.
        if (resId < 0 || resId >= adImageFiles.length) {
            return;
        }
        viewPager.setCurrentItem(resId);
    }

    /**
     * 强调圆点
     *
     * @param position
     */
    private void highlightPoint(int position) {
        // Returns without change for an out-of-range position or for the page already highlighted,
        // so a second call for the same page from the listener and from the caller has no further
        // effect.
        if (position < 0 || position > adImageFiles.length - 1
                || currentIndex == position) {
            return;
        }

        // The guard above ensures position differs from currentIndex, so two different dots swap
        // states here.
        pointImages[position].setEnabled(false);
        pointImages[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    /**
     * 圆点监听器
     */
    class PointPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // 页面正在滚动中
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Every page change, whether from a swipe, a dot tap or the timer, moves currentIndex to
         * the page and repaints all the dots, not only the previous one.
         */
        @Override
        public void onPageSelected(int position) {
            // 设置底部小圆点选中状态
            highlightPoint(position);
            pointImages[position].setBackgroundResource(R.drawable.point_select);
            for (int i = 0; i < pointImages.length; i++) {
                if (position != i)
                    pointImages[i].setBackgroundResource(R.drawable.point_normal);
            }

            // Each selection of the last page queues another SKIPMESSAGE, and the first one to
            // fire finishes the activity. With 3 files and only the timer running, page 2 is
            // reached at 8 seconds and the finish comes at 13.
            if (position == pointImages.length - 1) {// 判断是否滑动到最后一页啦
                Log.i("BAIDUMAPFORTEST", "onPageSelected: " + (pointImages.length - 1));
                handler.sendEmptyMessageDelayed(SKIPMESSAGE, 5000);
            }

        }

    }

    /**
     * Message codes for the handler: a timed page turn, and a timed finish after the last page.
     */
    private static final int SCROLLMESSAGE = 51;
    private static final int SKIPMESSAGE = 52;
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLLMESSAGE:
                    // The page after currentIndex is selected; with 3 files and currentIndex at 2 the
                    // next index is 3, selectPage and highlightPoint ignore it, currentIndex stays 2
                    // and the message keeps being rescheduled.
                    int next = currentIndex + 1;
                    selectPage(next);
                    highlightPoint(next);
                    if (adImageFiles != null) {
                        // With a single file there is nothing to scroll to, so the first tick
                        // finishes the activity; with more files, both branches reschedule the
                        // tick in 5 seconds.
                        if (adImageFiles.length > 1) {
                            if (currentIndex == adImageFiles.length - 1) {
                                handler.sendEmptyMessageDelayed(SCROLLMESSAGE, 5000);
                            } else {
                                handler.sendEmptyMessageDelayed(SCROLLMESSAGE, 5000);
                            }
                        } else {
                            setResult();
                        }
                    } else {
                        setResult();
                    }
                    break;
                case SKIPMESSAGE:
                    setResult();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Reports RESULT_START_DONE to the caller and closes; the skip tap, a missing or empty
     * directory, a single image and the last-page timer all end here.
     */
    public void setResult() {

        setResult(LoginActivity.RESULT_START_DONE);
        finish();
    }
}
