/*
 * Binds a list of category handlers to list rows, each showing a name, a price with a "P" suffix
 * and an image loaded through Universal Image Loader. getView reuses recycled rows through a
 * ViewHolder kept in the view tag and writes every field on every call, so a row never keeps
 * values from an earlier position.
 */
package kr.ds.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.NumberFormat;
import java.util.ArrayList;

import kr.ds.handler.CategoryListHandler;
import kr.ds.mymunsang.R;
import kr.ds.utils.DsObjectUtils;

public class CategoryListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<CategoryListHandler> mData;
	private Context mContext;

	/**
	 * The list is stored, not copied; getCount and getView read it directly on each call.
	 */
	public CategoryListAdapter(Context context, ArrayList<CategoryListHandler> categoryList) {
		mContext = context;
		mData = categoryList;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its three child views are looked up once; the holder set as
		// the tag lets reused rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.categorylist_fragment_item, null);
			holder = new ViewHolder();
			holder.mTextViewTitle = (TextView)convertView.findViewById(R.id.textView_title);
			holder.mTextViewPoint = (TextView)convertView.findViewById(R.id.textView_point);
			holder.mImageView = (ImageView)convertView.findViewById(R.id.imageView);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMcd_name())){
			holder.mTextViewTitle.setText(mData.get(position).getMcd_name());
		}else{
			holder.mTextViewTitle.setText("");
		}
		
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMcd_price())){
			// Prices are parsed as whole numbers and grouped for the default locale, e.g. "12000"
			// becomes "12,000P" where the locale groups with commas; a non-numeric or out-of-range
			// value throws and leaves the text blank.
			NumberFormat nf = NumberFormat.getNumberInstance();
		    try{
		    	long number = Long.parseLong(mData.get(position).getMcd_price());
		    	String _number = nf.format(number);
		    	holder.mTextViewPoint.setText(_number+"P");
		    }catch(Exception ex){
		    	holder.mTextViewPoint.setText("");
		    }
		    
		}else{
			holder.mTextViewPoint.setText("");
		}
		
		// Visibility is set in both branches because a recycled row may still be GONE from an
		// earlier item without an image.
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMcd_image())){
			holder.mImageView.setVisibility(View.VISIBLE);
			// The listener's callbacks are empty, so loading results are not acted on here.
			ImageLoader.getInstance().displayImage(mData.get(position).getMcd_image(), holder.mImageView, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,	FailReason failReason) {
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			holder.mImageView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views; one instance lives in the tag of each inflated row.
	 */
	class ViewHolder {
		TextView mTextViewTitle;
		TextView mTextViewPoint;
		ImageView mImageView;
	}
}
