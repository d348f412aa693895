/*
 * Turns a list of row items into views: section items become title-only rows, and recommendation
 * items become rows with a title and a picture loaded from a URL. The constructor sets up the
 * layout inflater and, once per process, the shared Universal Image Loader singleton. getView then
 * passes each recommendation's image URL to loadRemoteURLInImageView. The row type comes from the
 * item's isSection and isRecommendation flags, and the item is cast to the matching class.
 */
package com.brarelix.imagenesdinosaurios.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelix.imagenesdinosaurios.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * Adapter for the listview in MainActivity. It displays sections and recommended items.
 * @see MainActivityListViewItem
 * @see MainActivityListViewItemRecommendation
 * @see MainActivityListViewItemSection
 */
public class MainActivityListViewAdapter extends ArrayAdapter<MainActivityListViewItem> {

	private ArrayList<MainActivityListViewItem> items;
	private Context context;
    private LayoutInflater vi;
    private ImageLoader imageLoader;

	public MainActivityListViewAdapter(Context context, ArrayList<MainActivityListViewItem> items) {
		super(context, 0, items);
		this.items = items;
		this.context = context;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This must run before any getView call, because loadRemoteURLInImageView uses the loader
        // assigned here.
        initDisplayImages();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		// convertView is returned only when the item is null or is neither type; both handled
		// types inflate a fresh view instead of reusing it.
		View v = convertView;
		MainActivityListViewItem listItem = items.get(position);

		if (listItem != null){
			if(listItem.isSection()){
				MainActivityListViewItemSection itemSection = (MainActivityListViewItemSection)listItem;
				v = vi.inflate(R.layout.activity_main_list_view_item_section, null);
				// Section headers get no click or long-click handling of their own.
				v.setOnClickListener(null);
				v.setOnLongClickListener(null);
				v.setLongClickable(false);

				final TextView sectionView = (TextView) v.findViewById(R.id.sectionTitleTextView);
				sectionView.setText(itemSection.getTitle());
			}
			else if(listItem.isRecommendation()){
				MainActivityListViewItemRecommendation ei = (MainActivityListViewItemRecommendation)listItem;
				v = vi.inflate(R.layout.activity_main_list_view_item_recommendation, null);
				ImageView iv = (ImageView) v.findViewById(R.id.recommendationItemImage);
				iv.setTag(ei.getClass());
                loadRemoteURLInImageView(ei.getImageUrl(), iv);
				TextView tt = (TextView) v.findViewById(R.id.recommentationItemTitle);
				// The null check lets a layout without this TextView still show the image.
				if (tt != null) {
					tt.setText(ei.getTitle());
				}
			}
		}
		return v;
	}

    /**
     * Default options keep a disc cache, scale images to the view's exact size and clear the view
     * before each load. The config keeps at most 50 disc-cache files and runs tasks
     * last-in-first-out, so the most recently requested rows load first. init runs only if the
     * singleton is not yet set up; otherwise the existing configuration stays and this one is
     * dropped.
     */
    private void initDisplayImages() {
        DisplayImageOptions defaultOptions =  new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .discCacheFileCount(50)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
        .build();
        imageLoader = ImageLoader.getInstance();
        if(!imageLoader.isInited()) {
            imageLoader.init(config);
        }
    }

    /**
     * Starts an asynchronous load into imageView. The listener acts only on failure, printing the
     * reason to standard output.
     */
    private void loadRemoteURLInImageView(final String imageURL, final ImageView imageView) {
        imageLoader.displayImage(imageURL, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                MemoryCacheUtil.findCachedBitmapsForImageUri(imageURL, ImageLoader.getInstance().getMemoryCache());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                switch (failReason.getType()) {
                    default:
                        System.out.println(failReason.toString());
                        break;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

}
