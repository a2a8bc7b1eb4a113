/*
 * A ViewPager that shows the group tile images as a seemingly endless carousel. It reports 1000
 * pages per image, starts in the middle and maps any page back to an image index with modulo. Its
 * adapter creates a GroupNameAndIconCarouselCell for each page. As the pager scrolls, the adapter
 * finds the current and next cells by their fragment tags and scales them between 0.7 and 1. The
 * hosting context must be a FragmentActivity, and setImages must be called before a page is
 * selected or read.
 */
package co.prisator.marcopolo.ui.screens.groups;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import co.prisator.marcopolo.R;

import java.util.Random;

public class GroupNameAndIconCarouselView extends ViewPager {
    private CarouselPagerAdapter _adapter;
    private FragmentActivity _activity;
    private int[] _imageResourceIDs;
    /**
     * The middle page, always a multiple of the image count: with 8 images the pager has 8000
     * pages and this is 4000, which shows image 0.
     */
    private int _firstPage;

    public GroupNameAndIconCarouselView(Context context) {
        this(context, null);
    }

    public GroupNameAndIconCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws if the view is inflated in a context that is not a FragmentActivity.
        _activity = (FragmentActivity) context;

        _adapter = new CarouselPagerAdapter();
        setAdapter(_adapter);
        addOnPageChangeListener(_adapter);
        // Three pages on each side stay alive, so the neighbour that onPageScrolled scales usually
        // exists.
        setOffscreenPageLimit(3);
        setPageMargin(getResources().getDimensionPixelSize(R.dimen.image_carousel_page_margin));
    }

    void setImages(int[] resIds) {
        _imageResourceIDs = resIds;

        // 1000 times the number of items so we can appear to scroll infinitely
        // but we really have a limited number of views
        _firstPage = (1000 * _imageResourceIDs.length) / 2;

        _adapter.notifyDataSetChanged();
    }

    void selectRandomImage() {
        Random random = new Random();
        // Because the start page is a multiple of the count, the offset equals the image index:
        // with 8 images this picks a page from 4000 to 4007.
        setCurrentItem(_firstPage + random.nextInt(_imageResourceIDs.length));
    }

    int getSelected() {
        // Example: page 4003 with 8 images gives image 3.
        return getCurrentItem() % _imageResourceIDs.length;
    }

    // Supplies the cells and scales them while the pager scrolls
    private class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.e_2 {
        /**
         * _cur and _next are reassigned on every scroll callback; _scale only carries the value
         * chosen in getItem into newInstance.
         */
        private GroupNameAndIconCarouselCellLayout _cur = null;
        private GroupNameAndIconCarouselCellLayout _next = null;
        private float _scale;

        public CarouselPagerAdapter() {
            super(_activity.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Only the initially shown page starts at full size
            if (position == _firstPage) {
                _scale = 1f;
            } else {
                _scale = 0.7f;
            }

            // The page is reduced to an image index, so each cell's pos is always valid for the
            // image array.
            int index = position % _imageResourceIDs.length;
            return GroupNameAndIconCarouselCell.newInstance(_activity, index, _scale, _imageResourceIDs);
        }

        @Override
        public int getCount() {
            // Zero pages until setImages supplies the images.
            return _imageResourceIDs != null ? 1000 * _imageResourceIDs.length : 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offsets outside 0 to 1 are ignored.
            if (positionOffset < 0 || positionOffset > 1) {
                return;
            }
            _cur = getRootView(position);
            if (_cur != null) {
                // The two scales trade off linearly: at offset 0 the current cell is 1 and the
                // next 0.7, at 0.5 both are 0.85, and at 1 the current is 0.7 and the next 1.
                _cur.setScaleBoth(1f - 0.3f * positionOffset);
            }
            _next = getRootView(position + 1);
            if (_next != null) {
                _next.setScaleBoth(0.7f + 0.3f * positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // This space intentionally left blank. Required for interface implementation.
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // This space intentionally left blank. Required for interface implementation.
        }

        private GroupNameAndIconCarouselCellLayout getRootView(int position) {
            // Finds the cell by the tag FragmentPagerAdapter gives its fragments
            GroupNameAndIconCarouselCell fragment = (GroupNameAndIconCarouselCell)
                    _activity.getSupportFragmentManager()
                            .findFragmentByTag(getFragmentTag(position));
            // Null when that page has no fragment yet, which is why the callers check before
            // scaling.
            return fragment != null ? fragment.getLayoutRoot() : null;
        }

        private String getFragmentTag(int position) {
            // Built from this pager's view ID and the page position; this matches because
            // getItemId is not overridden, so each item ID equals its position.
            return "android:switcher:" + getId() + ":" + position;
        }
    }

}
