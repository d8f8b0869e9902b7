/*
 * Fills list rows from point handlers with a title, a price with a "P" suffix and a registration
 * date. Rows are recycled through a ViewHolder kept in the view tag, and each text view is written
 * on every call, left empty when the helper reports no value, so a reused row drops the previous
 * item's text.
 */
package kr.ds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.ds.handler.PointListHandler;
import kr.ds.mymunsang.R;
import kr.ds.utils.DsObjectUtils;

public class PointListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<PointListHandler> mData;
	private Context mContext;

	public PointListAdapter(Context context, ArrayList<PointListHandler> pointList) {
		mContext = context;
		mData = pointList;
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
		if (convertView == null) {
			// Inflation and lookups run only for a fresh row; reused rows take their holder from
			// the tag.
			convertView = mInflater.inflate(R.layout.pointlist_fragment_item, null);
			holder = new ViewHolder();
			holder.mTextViewRegdate = (TextView)convertView.findViewById(R.id.textView_regdate);
			holder.mTextViewTitle = (TextView)convertView.findViewById(R.id.textView_title);
			holder.mTextViewPoint = (TextView)convertView.findViewById(R.id.textView_point);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMpld_title())){
			holder.mTextViewTitle.setText(mData.get(position).getMpld_title());
		}else{
			holder.mTextViewTitle.setText("");
		}
		
		// The price string gets "P" appended without parsing, so "1500" shows as "1500P".
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMpld_price())){
			holder.mTextViewPoint.setText(mData.get(position).getMpld_price()+"P");
		}else{
			holder.mTextViewPoint.setText("");
		}
		
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMpld_regdate())){
			holder.mTextViewRegdate.setText(mData.get(position).getMpld_regdate());
		}else{
			holder.mTextViewRegdate.setText("");
		}
		
		return convertView;
	}

	/**
	 * Holds the three text views of one row.
	 */
	class ViewHolder {
		TextView mTextViewRegdate;
		TextView mTextViewTitle;
		TextView mTextViewPoint;
	}

}
