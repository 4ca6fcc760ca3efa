/*
 * Toggles an image's selection while keeping at most four selected, then refreshes the done button
 * and options menu; when the cap is reached, a toast states the limit instead.
 */
package com.dalrofen.heyo.activity;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.ImageAdapter;
import com.dalrofen.heyo.util.ToastUtil;

class ImagePickerSelectionListener implements ImageAdapter.OnSelectionChangedListener {
    final ImagePickerActivity activity;

    ImagePickerSelectionListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int selected) {
        // Deselecting is always allowed. With 4 selected, tapping an already selected index
        // toggles it off, while tapping a new one only shows the toast.
        if (activity.imageAdapter.getSelectedIndices().size() >= 4 &&
                !activity.imageAdapter.getSelectedIndices().contains(selected)) {
            String alert = String.format(activity.getString(R.string.format_can_select_a_few_images_at_most), 4);
            ToastUtil.show(activity, alert);
        } else {
            activity.imageAdapter.toggleSelection(selected);
            // With zero selections the done button is disabled and its label drops the count.
            if (activity.imageAdapter.getSelectedIndices().size() > 0) {
                activity.doneButton.setEnabled(true);
                String doneRate = String.format(activity.getString(R.string.done_with_rate),
                        activity.imageAdapter.getSelectedIndices().size(), 4);
                activity.doneButton.setText(doneRate);
            } else {
                activity.doneButton.setEnabled(false);
                activity.doneButton.setText(activity.getString(R.string.done));
            }
            activity.supportInvalidateOptionsMenu();
        }
    }
}
