/*
 * Binds a list of CategoryItem to single TextView rows and colours each row by its selected flag.
 * A tap changes the shared item object and rebinds just that row. The adapter holds the caller's
 * list reference, so whoever owns the list reads the choices straight from it.
 */
package com.velnemex.app.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.app.R;
import com.velnemex.app.models.CategoryItem;

import java.util.List;

/**
 * Shows each item's name; a tap flips the item's selected flag in the list it was given.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private List<CategoryItem> categoryItemList;

    public CategoryAdapter(List<CategoryItem> categoryItemList) {
        this.categoryItemList = categoryItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder casts the whole inflated row, so the root of item_category must be a
        // TextView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CategoryItem categoryItem = categoryItemList.get(position);
        holder.nameTextView.setText(categoryItem.getName());
        holder.nameTextView.setBackgroundColor(ContextCompat.getColor(holder.nameTextView.getContext(),
                categoryItem.isSelected() ? R.color.selected_color : R.color.unselected_color));
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled row toggles the item it now shows.
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryItem.setSelected(!categoryItem.isSelected());
                // getAdapterPosition gives the row's current position; notifyItemChanged rebinds
                // it, which repaints the colour from the flipped flag.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView;
        }
    }
}
