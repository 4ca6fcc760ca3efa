/*
 * Shows a three-column grid of local images, where each cell can be picked and shows its pick
 * order. The selection is a list of adapter positions in the order they were picked, and a cell's
 * number is its index in that list plus one. A tap on a cell's pick button does not change the
 * selection: the holder passes the position through notifySelected to the selection listener.
 * toggleSelection is what edits the list and refreshes the affected cells. A tap on the cell
 * itself goes to the image click listener with the cell view.
 */
package com.dalrofen.heyo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.entity.ImageItem;
import com.dalrofen.heyo.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public interface OnImageClickListener {
        public void onClick(View v);
    }

    public interface OnSelectionChangedListener {
        public void onSelectionChanged(int position);
    }

    private List<ImageItem> images;
    /**
     * Positions into images, in pick order. A position's index in this list gives the number shown
     * on its cell.
     */
    private List<Integer> selectedIndices;
    private OnImageClickListener imageClickListener;
    private OnSelectionChangedListener selectionListener;

    private static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;
        private SimpleDraweeView contentImage;
        private ImageButton pickButton;
        private TextView sequenceText;
        /**
         * Set by onCreateViewHolder right after construction. While it is null, pick-button taps
         * are ignored.
         */
        private ImageAdapter adapter;

        public ImageViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            contentImage = (SimpleDraweeView) itemView.findViewById(R.id.content_img);
            pickButton = (ImageButton) itemView.findViewById(R.id.pick_image_btn);
            sequenceText = (TextView) itemView.findViewById(R.id.sequence_txt);

            // adjust width and height according to screen size
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int margin = DensityUtil.dpToPx(context, 8);
            // Three square cells and four 8 dp gaps fill the screen width. On a 1080 px screen
            // where 8 dp is 24 px, this gives (1080 - 96) / 3 = 328 px per side.
            int imageSize = (screenWidth - margin * 4) / 3;
            ViewGroup.LayoutParams layoutParams = contentImage.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            contentImage.setLayoutParams(layoutParams);

            // register button click listener
            pickButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pick_image_btn:
                    if (adapter != null) {
                        // The position is read at tap time rather than stored at bind time, so it
                        // follows items that moved since binding.
                        int pos = getAdapterPosition();
                        adapter.notifySelected(pos);
                    }
                    break;
            }
        }

        public void setAdapter(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        public void bind(ImageItem image, List<Integer> selectedIndices) {
            int pos = getAdapterPosition();
            // Index 0 in the selection list shows as 1, the second pick as 2, and so on. A
            // position missing from the list shows no number.
            int index = selectedIndices.indexOf(pos);
            if (index != -1) {
                pickButton.setSelected(true);
                sequenceText.setText(String.valueOf(index + 1));
            } else {
                pickButton.setSelected(false);
                sequenceText.setText("");
            }

            // Auto-play lets animated images run in the grid. The item's path is treated as a
            // local file.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setUri(Uri.fromFile(new File(image.getPath())))
                    .build();
            contentImage.setController(controller);
        }
    }

    public ImageAdapter() {
        images = new ArrayList<>();
        selectedIndices = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_image_item, parent, false);
        // Taps on the whole cell go to this adapter's onClick and then to the image click
        // listener. The pick button has its own listener in the holder.
        itemView.setOnClickListener(this);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder)holder).bind(images.get(position), selectedIndices);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void onClick(View v) {
        if (imageClickListener != null)
            imageClickListener.onClick(v);
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    public void setImageClickListener(OnImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    public void notifySelected(int position) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(position);
        }
    }

    /**
     * Adds the position of every image whose path equals one of the given paths, following the
     * order of selectedPaths, so that order sets the numbers. It keeps any earlier selection and
     * sends no change notice of its own.
     */
    public void selectByPaths(List<String> selectedPaths) {
        for (int i = 0; i < selectedPaths.size(); i++) {
            String path = selectedPaths.get(i);
            for (int j = 0; j < images.size(); j++) {
                String imagePath = images.get(j).getPath();
                if (imagePath.equals(path)) {
                    selectedIndices.add(j);
                }
            }
        }
    }

    /**
     * The old list is copied first because it is cleared before the new positions are added.
     * Refreshing both old and new positions makes cells that lost their pick drop the mark and
     * newly picked cells show their numbers. The argument's contents are copied in; the list
     * itself is not kept.
     */
    public void restoreSelection(List<Integer> selectedIndices) {
        List<Integer> prevIndices = new ArrayList<>(this.selectedIndices);
        for (int index: prevIndices)
            notifyItemChanged(index);
        this.selectedIndices.clear();
        this.selectedIndices.addAll(selectedIndices);
        for (int index: this.selectedIndices)
            notifyItemChanged(index);
    }

    public void setImages(List<ImageItem> images) {
        // A null or empty list leaves both the images and the selection untouched. Otherwise the
        // selection is cleared, because its positions point into the old list. The old rows are
        // reported removed before the new ones are reported inserted.
        if (images != null && images.size() > 0) {
            selectedIndices.clear();
            int count = this.images.size();
            this.images.clear();
            notifyItemRangeRemoved(0, count);
            this.images.addAll(images);
            notifyItemRangeInserted(0, images.size());
        }
    }

    public void toggleSelection(int position) {
        if (position >= 0 && position < images.size()) {
            // remove(int) below removes by list index, not by value. Removing a pick moves every
            // later pick up one place, so each entry from that index onward is refreshed to show
            // its new number. For example, picks [4, 7, 2] with 4 toggled become [7, 2]; cell 4 is
            // refreshed, then cells 7 and 2, now numbered 1 and 2. A new pick is appended and
            // takes the next number. Out-of-range positions are ignored.
            int index = selectedIndices.indexOf(position);
            if (index != -1) {
                selectedIndices.remove(index);
                notifyItemChanged(position);
                for (int i = 0; i < selectedIndices.size(); i++) {
                    // update the sequence
                    if (i >= index)
                        notifyItemChanged(selectedIndices.get(i));
                }
            } else {
                selectedIndices.add(position);
                notifyItemChanged(position);
            }
        }
    }

}
