/*
 * Turns a caller-owned list of locations into rows that show each address. Each holder remembers
 * the location it last showed and passes it to the shared listener when the row's location view is
 * tapped. The list is read on every count and bind, so the caller must notify the adapter after
 * changing it.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.about.Location;

import java.util.List;

/**
 * Lists the addresses of the locations and reports the tapped location through the listener.
 */
public class AboutLocationAdapter extends RecyclerView.Adapter<AboutLocationAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the item count follows the caller's list.
     */
    private final List<Location> mLocations;
    private final OnLocationClickedListener mOnLocationClickedListener;

    public AboutLocationAdapter(List<Location> locations, OnLocationClickedListener onLocationClickedListener) {
        mLocations = locations;
        mOnLocationClickedListener = onLocationClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        // Every holder gets the same listener; the holder, not the adapter, decides which location
        // a click reports.
        return new ViewHolder(root, mOnLocationClickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mLocations.get(position));
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.location_text) TextView mLocationText;

        private Location mLocation;
        private final OnLocationClickedListener mOnLocationClickedListener;

        public ViewHolder(View root, OnLocationClickedListener onLocationClickedListener) {
            super(root);
            ButterKnife.bind(this, root);
            mOnLocationClickedListener = onLocationClickedListener;
        }

        public void bind(Location location) {
            // Remembered for the click handler. A recycled holder reports whichever location it
            // was last bound to.
            mLocation = location;

            mLocationText.setText(location.address());
        }

        @OnClick(R.id.location)
        public void onLocationClicked() {
            // A tap before any bind would pass null.
            mOnLocationClickedListener.onLocationClicked(mLocation);
        }
    }

    public interface OnLocationClickedListener {
        void onLocationClicked(Location location);
    }
}
