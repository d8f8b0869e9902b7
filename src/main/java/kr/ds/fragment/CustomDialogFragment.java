/*
 * A confirmation dialog that keeps its message and OK flag in fields set by the constructor and
 * sends both button clicks to one ResultListener. It does not close itself on a click; callers
 * dismiss it in the callbacks.
 */
package kr.ds.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kr.ds.mymunsang.R;

/**
 * Shows a message. Its button calls OnFinish; with isOk it also shows an OK button that calls OnOk.
 */
public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {

    private String mMessage;
    private boolean isOk;
    private ResultListener mResultListener;

    public interface ResultListener {
        void OnFinish();

        void OnOk();
    }

    public CustomDialogFragment(String message, boolean isOk) {
        this.mMessage = message;
        this.isOk = isOk;
    }

    public void setCallback(ResultListener resultListener) {
        this.mResultListener = resultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_dialog_fragment, container, false);

        ((TextView) view.findViewById(R.id.textView_msg)).setText(mMessage);
        view.findViewById(R.id.button_finish).setOnClickListener(this);
        Button buttonOk = (Button) view.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(this);
        // GONE rather than INVISIBLE, so the hidden OK button takes no room in the layout.
        buttonOk.setVisibility(isOk ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A click before setCallback is ignored and the dialog stays open.
        if (mResultListener == null) {
            return;
        }
        switch (v.getId()) {
            // Other ids never reach this switch, as only these two buttons are given this
            // listener.
            case R.id.button_finish:
                mResultListener.OnFinish();
                break;

            case R.id.button_ok:
                mResultListener.OnOk();
                break;
        }
    }

}
