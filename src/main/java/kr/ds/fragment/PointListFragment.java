/*
 * Loads the stored member's point history through PointListData, with the member uid in the query
 * string, and hands it to PointListAdapter. Nothing is shown until OnComplete(data) arrives.
 * OnMessage and the bare OnComplete do nothing, so a failed load leaves an empty list with no
 * notice.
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

import kr.ds.adapter.PointListAdapter;
import kr.ds.data.BaseResultListener;
import kr.ds.data.PointListData;
import kr.ds.handler.PointListHandler;
import kr.ds.mymunsang.R;
import kr.ds.prferences.PrferencesSetting;

/**
 * The signed-in member's point history.
 */
public class PointListFragment extends Fragment {

    private Context mContext;
    private ListView mListView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pointlist_fragment, null);
        mListView = (ListView) view.findViewById(R.id.listView);

        new PointListData(mContext)
                .clear()
                .setCallBack(new BaseResultListener() {
                    @Override
                    public <T> void OnComplete(T data) {
                        // Null data, which a refused list sends, sets no adapter; isAdded skips a
                        // reply that arrives after the fragment has detached.
                        if (data != null && isAdded()) {
                            mListView.setAdapter(new PointListAdapter(mContext, (ArrayList<PointListHandler>) data));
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
