/*
 * Binds an array of age labels to a RecyclerView list in which one row at a time is highlighted. A
 * tap records the row in selectedPosition, rebinds the old and new rows so their backgrounds swap,
 * then reports the position to the listener. Backgrounds load through
 * AgeSelectionActivity.contextage, which must be set whenever rows bind.
 */
package org.cocos2dx.cpp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class AgeAdapter extends RecyclerView.Adapter  {
    private String[] ages;
    /**
     * -1 means no row is selected yet, so every row starts with the unselected background.
     */
    private int selectedPosition = -1;
    private OnLanguageClickListener listener;

    public AgeAdapter(String[] ages, OnLanguageClickListener listener) {
        this.ages = ages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ages.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The raw-type adapter receives a plain ViewHolder. The cast holds because
        // onCreateViewHolder only creates AgeViewHolder instances.
        onBindViewHolder((AgeAdapter.AgeViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull AgeAdapter.AgeViewHolder holder, final int position) {
        holder.ageTextView.setText(ages[position]);

        if (position == selectedPosition) {
        holder.itemView.setBackground(ContextCompat.getDrawable(AgeSelectionActivity.contextage, R.drawable.row_selected));
        } else {
        holder.itemView.setBackground(ContextCompat.getDrawable(AgeSelectionActivity.contextage, R.drawable.row_unselected));
        }

        // Kept in step with the background above, so the view's selected state matches the
        // highlighted row.
        holder.itemView.setSelected(selectedPosition == position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Example: with row 2 selected, a tap on row 4 sets selectedPosition to 4 and
                // rebinds rows 2 and 4. Row 2 loses the highlight and row 4 gains it.
                int previousSelectedPosition = selectedPosition;
                selectedPosition = position;

                notifyItemChanged(previousSelectedPosition);
                notifyItemChanged(selectedPosition);

                if (listener != null) {
                listener.onLanguageClick(position);
                }
            }
        });
    }

    @Override
    @NonNull
    public AgeAdapter.AgeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.age_item, parent, false);
        return new AgeViewHolder(view,listener);
    }

    public static class AgeViewHolder extends RecyclerView.ViewHolder {
        public TextView ageTextView;
        public TextView tickTextView;

        public AgeViewHolder(@NonNull View itemView, OnLanguageClickListener listener) {
            super(itemView);
            ageTextView = itemView.findViewById(R.id.age_text);
            tickTextView = itemView.findViewById(R.id.age_tick);
        }
    }

    public interface OnLanguageClickListener {
        void onLanguageClick(int position);
    }

}
