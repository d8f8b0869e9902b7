/*
 * Lists the catalogue from CategoryListData and, on a tap, asks for confirmation in a
 * CustomDialogFragment before posting a purchase through UseData for the stored member and the
 * tapped item. mData is filled only by the load callback and is the list that onItemClick indexes,
 * so the tapped position and the adapter refer to the same rows. After a successful purchase the
 * hosting MainActivity2 reloads the member so the header's points change, and any message UseData
 * reports is shown as a toast.
 */
package kr.ds.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import kr.ds.adapter.CategoryListAdapter;
import kr.ds.config.Config;
import kr.ds.data.BaseResultListener;
import kr.ds.data.CategoryListData;
import kr.ds.data.UseData;
import kr.ds.handler.CategoryListHandler;
import kr.ds.mymunsang.MainActivity2;
import kr.ds.mymunsang.R;
import kr.ds.prferences.PrferencesSetting;

/**
 * The store: the catalogue, and a key bought with points for the tapped product.
 */
public class CategoryListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mListView;
    private ArrayList<CategoryListHandler> mData;

    public static CategoryListFragment newInstance(Parcelable Data) {
        CategoryListFragment myFragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", Data);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.categorylist_fragment, null);
        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);

        new CategoryListData(mContext)
                .clear()
                .setCallBack(new BaseResultListener() {
                    @Override
                    public <T> void OnComplete(T data) {
                        // isAdded skips a reply that arrives after the fragment has left its
                        // activity; null data leaves the list empty.
                        if (data != null && isAdded()) {
                            // Unchecked cast to the list type that both the adapter and
                            // onItemClick use.
                            mData = (ArrayList<CategoryListHandler>) data;
                            mListView.setAdapter(new CategoryListAdapter(mContext, mData));
                        }
                    }

                    @Override
                    public <T> void OnComplete() {

                    }

                    @Override
                    public void OnMessage(String msg) {

                    }
                })
                .getView();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only after the adapter is set from mData, so a tap always finds the list
        // loaded.
        final CategoryListHandler item = mData.get(position);
        // The message is the product name followed by a purchase question; true shows the OK
        // button.
        final CustomDialogFragment mDialog = new CustomDialogFragment(item.getMcd_name() + "\n구매 하시겠습니까?", true);
        mDialog.setCallback(new CustomDialogFragment.ResultListener() {
            @Override
            public void OnFinish() {
                mDialog.dismiss();
            }

            @Override
            public void OnOk() {
                mDialog.dismiss();
                // The purchase is requested only from OK; OnFinish just closes the dialog and
                // sends nothing.
                setUse(item.getMcd_uid());
            }
        });
        mDialog.show(getFragmentManager(), null);
    }

    private void setUse(String mcd_uid) {
        HashMap<String, String> item = new HashMap<>();
        // The uid comes from preferences and is empty text if no member is stored.
        item.put("mmd_uid", new PrferencesSetting(mContext).getMmdUid());
        item.put("mcd_uid", mcd_uid);
        new UseData(mContext)
                .clear()
                .setCallBack(new BaseResultListener() {
                    @Override
                    public <T> void OnComplete(T data) {

                    }

                    @Override
                    public <T> void OnComplete() {
                        // instanceof is also false for a null activity after detach, so the
                        // refresh is skipped if the fragment is gone or hosted by another
                        // activity.
                        if (getActivity() instanceof MainActivity2) {
                            ((MainActivity2) getActivity()).getMember();
                        }
                    }

                    @Override
                    public void OnMessage(String msg) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                })
                .setUrl(Config.URL + Config.URL_XML + Config.URL_KEY_USE)
                .getViewPost(item);
    }

}
