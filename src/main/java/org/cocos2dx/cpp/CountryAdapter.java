/*
 * Binds parallel arrays of language names and flag drawables to a RecyclerView list with
 * single-row selection. Each bind sets the text, the flag and a selected or unselected background.
 * A tap moves selectedPosition, rebinds the old and new rows and passes the position to the
 * listener. Resources come from CountrySelectionActivity.contextlanguage, which must be set
 * whenever rows bind.
 */
package org.cocos2dx.cpp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class CountryAdapter extends RecyclerView.Adapter {
    private String[] languages;
    /**
     * Indexed by the same position as languages, so it needs at least as many entries.
     * getItemCount uses only the length of languages.
     */
    private int[] flags;
    private int selectedPosition = -1;
    private OnLanguageClickListener listener;

    public CountryAdapter(String[] languages, int[] flags, OnLanguageClickListener listener) {
        this.languages = languages;
        this.flags = flags;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns LanguageViewHolder instances.
        onBindViewHolder((LanguageViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull LanguageViewHolder holder, final int position) {
        holder.languageTextView.setText(languages[position]);
        holder.flagImageView.setImageResource(flags[position]);

        if (position == selectedPosition) {
            holder.itemView.setBackground(ContextCompat.getDrawable(CountrySelectionActivity.contextlanguage, R.drawable.row_selected));
            // The text color is the same in both branches; only the background marks the
            // selection.
            holder.languageTextView.setTextColor(ContextCompat.getColor(CountrySelectionActivity.contextlanguage, R.color.row_text));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(CountrySelectionActivity.contextlanguage, R.drawable.row_unselected));
            holder.languageTextView.setTextColor(ContextCompat.getColor(CountrySelectionActivity.contextlanguage, R.color.row_text));
        }

        holder.itemView.setSelected(selectedPosition == position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 0 selected, a tap on row 3 rebinds rows 0 and 3. Before any
                // tap, the previous value is -1.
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

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
        return new LanguageViewHolder(view, listener);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagImageView;
        public TextView languageTextView;
        public TextView tickTextView;

        public LanguageViewHolder(@NonNull View itemView, OnLanguageClickListener listener) {
            super(itemView);
            flagImageView = itemView.findViewById(R.id.flag_image);
            languageTextView = itemView.findViewById(R.id.language_text);
            tickTextView = itemView.findViewById(R.id.language_tick);
        }
    }

    public interface OnLanguageClickListener {
        void onLanguageClick(int position);
    }
}
