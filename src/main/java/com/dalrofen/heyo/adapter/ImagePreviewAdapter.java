/*
 * Shows a row of image previews, built from file paths, in a RecyclerView; an empty path stands
 * for an add-image tile. setPaths and removeAt edit the shared paths list and send the matching
 * change notifications. onBindViewHolder hands each entry to a holder, which picks the picture and
 * whether the delete button shows. A tap on a whole tile goes to the item-click listener with the
 * tapped view. A tap on the delete button goes from the holder through dispatchDelete to the
 * delete listener with the adapter position, and a row is only removed when a caller then invokes
 * removeAt.
 */
package com.dalrofen.heyo.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalrofen.heyo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Backing list for every tile, where empty strings mark the add-image tile.
     */
    private List<String> paths = new ArrayList<>();
    private PreviewClickListener clickListener;
    private PreviewDeleteListener deleteListener;

    public interface PreviewClickListener {
        void onClick(View view);
    }

    public interface PreviewDeleteListener {
        void onDelete(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_preview_image, parent, false);
        // The adapter itself handles clicks on the root view, so the item-click listener receives
        // the tile view rather than a position.
        v.setOnClickListener(this);
        PreviewViewHolder vh = new PreviewViewHolder(v);
        // Gives the holder a route back to dispatchDelete.
        vh.setAdapter(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviewViewHolder) {
            PreviewViewHolder vh = (PreviewViewHolder) holder;
            vh.bind(paths.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Returns the live list, so edits made through it are not announced to the RecyclerView.
     */
    public List<String> getPaths() {
        return paths;
    }

    public void setOnItemClickListener(PreviewClickListener listener) {
        clickListener = listener;
    }

    public void setOnDeleteListener(PreviewDeleteListener listener) {
        deleteListener = listener;
    }

    public void dispatchDelete(int position) {
        if (deleteListener != null) {
            deleteListener.onDelete(position);
        }
    }

    public void setPaths(List<String> data) {
        // Null or empty input leaves the current tiles untouched.
        if(data == null || data.size() <= 0) {
            return;
        }
        final int size = paths.size();
        paths.clear();
        // All old rows are reported removed before the new ones are reported inserted from index
        // 0.
        notifyItemRangeRemoved(0, size);
        paths.addAll(data);
        // An empty path is the "add image" slot, shown while fewer than four entries
        if (paths.size() < 4) {
            paths.add("");
        }
        notifyItemRangeInserted(0, paths.size());
    }

    public void removeAt(int position) {
        if (position >= 0 && position < paths.size()) {
            paths.remove(position);
            notifyItemRemoved(position);
            // Re-adds the add-image tile when the removal left an image last. With four images,
            // removing index 1 leaves three images, so a blank is appended. With three images plus
            // the blank, removing an image leaves the blank last, so nothing is added.
            if (paths.size() > 0 && !paths.get(paths.size() - 1).isEmpty()) {
                paths.add("");
                notifyItemInserted(paths.size() - 1);
            }
        }
    }

    private static class PreviewViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private ImagePreviewAdapter adapter;
        private ImageView image;
        private ImageButton deleteButton;

        public PreviewViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.content_img);
            deleteButton = (ImageButton) v.findViewById(R.id.delete_btn);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete_btn:
                    if (adapter != null) {
                        adapter.dispatchDelete(getAdapterPosition());
                    }
                    break;
            }
        }

        public void setAdapter(ImagePreviewAdapter adapter) {
            this.adapter = adapter;
        }

        public void bind(final String path) {
            if (path.isEmpty()) {
                image.setImageResource(R.drawable.btn_add_image_normal);
                deleteButton.setVisibility(View.GONE);
            } else {
                File imgFile = new  File(path);
                // A path to a missing file falls back to the placeholder drawable, but the delete
                // button is still shown.
                if (imgFile.exists()) {
                    image.setImageURI(Uri.fromFile(imgFile));
                } else {
                    image.setImageResource(R.drawable.placeholder);
                }
                deleteButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
