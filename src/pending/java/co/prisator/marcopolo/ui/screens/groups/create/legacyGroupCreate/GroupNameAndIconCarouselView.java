/*
 * A ViewPager carousel of image tiles that appears endless. Its adapter reports the image count
 * times 1000 pages, maps each page to an image by the remainder, and the view starts in the middle
 * of that range. The same adapter listens for scrolling and rescales the visible cell layouts, so
 * the centered tile is full size and its neighbours are smaller. setImages must be called before
 * selectRandomImage or getSelected, which take the array's length.
 */
package co.prisator.marcopolo.ui.screens.groups.create.legacyGroupCreate;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Random;

public class GroupNameAndIconCarouselView extends ViewPager {
	private CarouselPagerAdapter _adapter;
	private FragmentActivity _activity;
	private int[] _imageResourceIDs;
	private int _firstPage;

	public GroupNameAndIconCarouselView(Context context) {
		this(context, null);
	}

	public GroupNameAndIconCarouselView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be a FragmentActivity. Its fragment manager backs the adapter and is
		// searched for cells during scrolling.
		_activity = (FragmentActivity)context;

		_adapter = new CarouselPagerAdapter();
		setAdapter(_adapter);
		addOnPageChangeListener(_adapter);

		// Three pages stay alive on each side of the current one, so the neighbours exist to be
		// rescaled as they scroll in.
		setOffscreenPageLimit(3);
		setPageMargin(getResources().getDimensionPixelSize(2131230882));
	}

	void setImages(int[] images) {
		_imageResourceIDs = images;
		// Example: 8 images give 8000 pages and a first page of 4000, leaving room to swipe far in
		// either direction.
		_firstPage = _imageResourceIDs.length * 1000 / 2;
		_adapter.notifyDataSetChanged();
	}

	void selectRandomImage() {
		Random r = new Random();
		// Adds 0 to length minus 1, so with 8 images the start falls between 4000 and 4007, each
		// mapping to a different image.
		setCurrentItem(_firstPage + r.nextInt(_imageResourceIDs.length));
	}

	int getSelected() {
		// Turns the page back into an image index: page 4005 with 8 images is image 5.
		return getCurrentItem() % _imageResourceIDs.length;
	}

	private class CarouselPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
		private GroupNameAndIconCarouselCellLayout _cur = null;
		private GroupNameAndIconCarouselCellLayout _next = null;
		private float _scale;

		public CarouselPagerAdapter() {
			super(_activity.getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {

			// Only the exact first page is built at full size. Every other page starts at 0.7 and
			// is resized by onPageScrolled.
			if (position == _firstPage) {
				_scale = 1.0f;
			} else {
				_scale = 0.7f;
			}

			int actualImageIndex = position % _imageResourceIDs.length;

			return GroupNameAndIconCarouselCell.newInstance(
					_activity,
					actualImageIndex,
					_scale,
					_imageResourceIDs);
		}

		@Override
		public int getCount() {
			// Allow for "infinite" revolving, i.e. when the user swipes to the end, we'll keep going.
			return _imageResourceIDs != null ? _imageResourceIDs.length * 1000 : 0;
		}

		/**
		 * Allow scaling effect when scrolling between views.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (positionOffset < 0.0f || positionOffset > 1.0f) {
				// positionOffset should always be in [0 .. 1]
				return;
			}

			// While swiping from page p toward p+1, page p shrinks from 1.0 to 0.7 and p+1 grows
			// from 0.7 to 1.0. At an offset of 0.5 both are 0.85.
			_cur = getRootView(position);
			if (_cur != null) {
				_cur.setScaleBoth(1.0f - (0.3f * positionOffset));
			}
			_next = getRootView(position + 1);
			if (_next != null) {
				_next.setScaleBoth(0.7f + (0.3f * positionOffset));
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Do nothing
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Do nothing
		}

		/**
		 * Returns null when the fragment for that page has not been created or is gone.
		 */
		private GroupNameAndIconCarouselCellLayout getRootView(int position) {
			GroupNameAndIconCarouselCell fragment = (GroupNameAndIconCarouselCell)_activity
					.getSupportFragmentManager().findFragmentByTag(getFragmentTag(position));
			if (fragment == null) {
				return null;
			}
			return fragment.getLayoutRoot();
		}

		private String getFragmentTag(int position) {
			// Matches the tag FragmentPagerAdapter gives its fragments, built from the pager's id
			// and the item id, which by default is the position.
			return "android:switcher:" + GroupNameAndIconCarouselView.this.getId() + ":" + position;
		}
	}
}
