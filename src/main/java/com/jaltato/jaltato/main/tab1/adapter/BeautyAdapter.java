/*
 * Shows twenty numbered placeholder rows in the demo item layout and shows a row's text in a short
 * toast when it is tapped. The constructor fills the list once. Binding copies a row's string into
 * both the TextView and the holder's data field, and the holder's click listener reads that field,
 * so a tap always shows the row the recycled holder was last bound to.
 */
package com.jaltato.jaltato.main.tab1.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltato.jaltato.R;

import java.util.ArrayList;
import java.util.List;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.VHolder> {


    private List<String> mData = new ArrayList<>();

    public BeautyAdapter() {
        // Fills "0" through "19", so the list is never empty and the modulo in binding never
        // divides by zero.
        for (int i = 0; i < 20; i++) {
            mData.add(i + "");
        }
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new VHolder(inflater.inflate(R.layout.item_demo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // getItemCount equals the list size, so position stays in 0..19 and the modulo leaves it
        // unchanged, e.g. 7 % 20 = 7.
        String s = mData.get(position % mData.size());
        holder.tvDesc.setText(s);
        holder.data = s;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class VHolder extends RecyclerView.ViewHolder {

        private TextView tvDesc;

        private String data;

        public VHolder(@NonNull View itemView) {
            super(itemView);

            tvDesc = (TextView) itemView.findViewById(R.id.tv_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that has not been bound yet has no data, so its tap is ignored.
                    if (data == null) {
                        return;
                    }
                    Toast.makeText(v.getContext(), data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
