/*
 * Fills list rows from key handlers with a name, a price with a "P" suffix, a registration date
 * and a key string. Recycled rows reuse a ViewHolder stored in the view tag, and each field is set
 * on every call, blank when empty, so old values never linger.
 */
package kr.ds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.ds.handler.KeyListHandler;
import kr.ds.mymunsang.R;
import kr.ds.utils.DsObjectUtils;

public class KeyListAdapter  extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<KeyListHandler> mData;
	private Context mContext;

	public KeyListAdapter(Context context, ArrayList<KeyListHandler> keyList) {
		mContext = context;
		mData = keyList;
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

	/**
	 * position indexes mData directly, so it must be below getCount.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.keylist_fragment_item, null);
			holder = new ViewHolder();
			holder.mTextViewRegdate = (TextView)convertView.findViewById(R.id.textView_regdate);
			holder.mTextViewTitle = (TextView)convertView.findViewById(R.id.textView_title);
			holder.mTextViewPoint = (TextView)convertView.findViewById(R.id.textView_point);
			holder.mTextViewKey = (TextView)convertView.findViewById(R.id.textView_key);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMcd_name())){
			holder.mTextViewTitle.setText(mData.get(position).getMcd_name());
		}else{
			holder.mTextViewTitle.setText("");
		}
		
		// The price is shown as given, not parsed or grouped, e.g. "500" becomes "500P".
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMkld_price())){
			holder.mTextViewPoint.setText(mData.get(position).getMkld_price()+"P");
		}else{
			holder.mTextViewPoint.setText("");
		}
		
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMkld_regdate())){
			holder.mTextViewRegdate.setText(mData.get(position).getMkld_regdate());
		}else{
			holder.mTextViewRegdate.setText("");
		}
		
		if(!DsObjectUtils.getInstance(mContext).isEmpty(mData.get(position).getMkd_key())){
			holder.mTextViewKey.setText(mData.get(position).getMkd_key());
		}else{
			holder.mTextViewKey.setText("");
		}
		
		return convertView;
	}

	/**
	 * Holds the four text views that are found once per inflated row.
	 */
	class ViewHolder {
		TextView mTextViewRegdate;
		TextView mTextViewTitle;
		TextView mTextViewPoint;
		TextView mTextViewKey;
	}

}
