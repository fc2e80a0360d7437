/*
 * Lists the purchases given to newInstance, with dividers between rows, and passes the host
 * activity's OnPurchaseClickedListener to the adapter for row taps. onAttach checks the host, each
 * view creation reads the list from the arguments again, and onDestroyView releases the view
 * binding.
 */
package com.ralvevex.app1298.fragments.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.history.PurchaseModel;
import com.ralvevex.app1298.recyclers.MyPurchasesAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * Purchases tab of the profile. A tap on a purchase asks the host to show its products.
 */
public class MyPurchasesListFragment extends Fragment {

    private static final String TAG = MyPurchasesListFragment.class.getSimpleName();

    private static final String PURCHASES_EXTRA = "PURCHASES_EXTRA";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private OnPurchaseClickedListener mOnPurchaseClickedListener;
    private Unbinder mUnbinder;

    public static MyPurchasesListFragment newInstance(List<PurchaseModel> purchases) {
        MyPurchasesListFragment fragment = new MyPurchasesListFragment();
        Bundle args = new Bundle();
        // The caller's List must also be Serializable, or this cast throws ClassCastException.
        args.putSerializable(PURCHASES_EXTRA, (Serializable) purchases);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails at attach time, and the message names the missing
            // interface.
            mOnPurchaseClickedListener = (OnPurchaseClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnPurchaseClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_history_list, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The list is read again for each new view; nothing in this class edits it, so it is not
        // cached.
        List<PurchaseModel> purchases = (List<PurchaseModel>) getArguments().getSerializable(PURCHASES_EXTRA);
        mRecycler.setHasFixedSize(true);
        // Each view creation binds a new recycler, so this adds exactly one divider decoration to
        // each one.
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no purchases in the arguments, no adapter is set and the list shows no rows.
        if (purchases != null) {
            mRecycler.setAdapter(new MyPurchasesAdapter(purchases, mOnPurchaseClickedListener));
        }
    }
}
