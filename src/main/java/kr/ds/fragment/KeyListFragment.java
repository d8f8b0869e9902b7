/*
 * Loads the stored member's purchased keys through KeyListData, sending the member uid as a query
 * string, and shows them with KeyListAdapter. The list view starts empty and fills only from
 * OnComplete(data). Messages and the bare OnComplete are ignored, so a failed load shows no error
 * and leaves the list empty.
 */
package kr.ds.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kr.ds.adapter.KeyListAdapter;
import kr.ds.data.BaseResultListener;
import kr.ds.data.KeyListData;
import kr.ds.handler.KeyListHandler;
import kr.ds.mymunsang.R;
import kr.ds.prferences.PrferencesSetting;

/**
 * The signed-in member's purchase history.
 */
public class KeyListFragment extends Fragment {

    private Context mContext;
    private ListView mListView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keylist_fragment, null);
        mListView = (ListView) view.findViewById(R.id.listView);

        new KeyListData(mContext)
                .clear()
                .setCallBack(new BaseResultListener() {
                    @Override
                    public <T> void OnComplete(T data) {
                        // A refused list reports null data, which leaves the view empty; isAdded
                        // drops a reply that arrives after the fragment has left its activity.
                        if (data != null && isAdded()) {
                            mListView.setAdapter(new KeyListAdapter(mContext, (ArrayList<KeyListHandler>) data));
                        }
                    }

                    @Override
                    public <T> void OnComplete() {

                    }

                    @Override
                    public void OnMessage(String msg) {

                    }
                })
                .setParam("?mmd_uid=" + new PrferencesSetting(mContext).getMmdUid())
                .getView();

        return view;
    }

}
