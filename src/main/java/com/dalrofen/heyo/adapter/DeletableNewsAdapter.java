/*
 * Backs a RecyclerView of posts. onCreateViewHolder makes a news row or a loading footer, and
 * NewsViewHolder.bind fills a row from a PostNews. Taps on the row or its parts lead to voting,
 * the image viewer or the link page. Callers load the first page with setItems, add later pages
 * with appendItems, and toggle setFooterVisible around each load; every change is followed by its
 * matching notify call. Votes change the PostNews objects held in items at once and are then sent
 * to the server, whose reply goes to DeletableNewsVoteListener.
 */
package com.dalrofen.heyo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ValueAnimator;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.ImageViewerActivity;
import com.dalrofen.heyo.activity.URLNewsActivity;
import com.dalrofen.heyo.interpolator.EaseOutElastic;
import com.dalrofen.heyo.model.PostInfo;
import com.dalrofen.heyo.model.PostNews;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.DensityUtil;
import com.dalrofen.heyo.util.PostPermission;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.TimeUtil;
import com.dalrofen.heyo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed adapter of posts with an optional loading footer as the last row. The footer row has no
 * entry in items, so its position equals items.size().
 */
public class DeletableNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Holds the adapter's own list. setItems and appendItems copy element references into it
     * rather than keeping the caller's list.
     */
    private List<PostNews> items = new ArrayList<>();
    /**
     * Receives taps on whole news rows. It may stay null, and then row taps are ignored.
     */
    private NewsItemClickListener clickListener;

    /**
     * When true, one extra row after the last post shows the loading spinner. It is changed only
     * through setFooterVisible, so each flip is notified.
     */
    private boolean footerVisible;

    /**
     * The argument is the tapped row's root view, not a position.
     */
    public interface NewsItemClickListener {
        void onClick(View view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Stays null for any view type other than 1 or 2; getItemViewType only ever returns those
        // two.
        RecyclerView.ViewHolder vh = null;
        View v;
        // The view types are the two values getItemViewType returns.
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_news_item, parent, false);
                // Whole news rows forward clicks to clickListener through this adapter. Footer
                // rows get no click listener.
                v.setOnClickListener(this);
                vh = new NewsViewHolder(v);
                break;


            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_footer, parent, false);
                vh = new LoadingViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position has no backing item, so only news holders read from items.
        if (holder instanceof NewsViewHolder) {
            NewsViewHolder vh = (NewsViewHolder) holder;
            // Here the position is below items.size(), because the footer, when present, is the
            // only row past the posts.
            vh.bind(items.get(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Footer holders need no reset; they show no post data.
        if (holder instanceof NewsViewHolder) {
            NewsViewHolder vh = (NewsViewHolder) holder;
            // Clears the row's texts and images so a reused holder shows nothing from its previous
            // post.
            vh.reset();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 20 posts with the footer shown give 21 rows, and the footer sits at
        // position 20.
        return items.size() + (footerVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // 2: loading footer at the end, 1: news item
        if (footerVisible && position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The footer spins only while attached, so a footer scrolled away or removed stops its
        // animation.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).startSpinning();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).stopSpinning();
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Returns the live list. Changes made through it send no notifications.
     */
    public List<PostNews> getItems() {
        return items;
    }

    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setOnItemClickListener(NewsItemClickListener listener) {
        clickListener = listener;
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    public void setFooterVisible(boolean visible) {
        // Acts only on a change, so repeated calls with the same value notify nothing.
        if (footerVisible != visible) {
            // Read before the flag flips, so the count is the one from before the change; when
            // hiding, the footer is its last row.
            int count = getItemCount();
            footerVisible = visible;
            if (footerVisible) {
                // For example, with 20 posts, showing the footer inserts position 20, and hiding
                // it removes position 21 − 1 = 20.
                notifyItemInserted(count);
            } else {
                notifyItemRemoved(count - 1);
            }
        }
    }

    public void clearItems() {
        // An empty list is left alone and nothing is notified.
        if (items.size() > 0) {
            int size = items.size();
            items.clear();
            // Notified after the clear, so the data already matches what RecyclerView is told.
            notifyItemRangeRemoved(0, size);
        }
    }

    public void setItems(List<PostNews> data) {
        // Null or empty input is ignored and the current items stay, so this cannot be used to
        // clear; clearItems does that.
        if(data == null || data.size() <= 0) {
            return;
        }
        // The old size is taken before the clear so the removal notice covers every previous post.
        final int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
        items.addAll(0, data);
        // The swap goes out as one removal and one insertion. For example, 20 old and 10 new posts
        // give remove 0–19, then insert 0–9.
        notifyItemRangeInserted(0, data.size());
    }

    public void appendItems(List<PostNews> data) {
        // Requires at least one item already present; get(0) throws on an empty list.
        PostNews topItem = items.get(0);
        // Every post needs getPostInfo().getId() to be non-null, both the top item here and each
        // post compared below until a match.
        String topItemId = topItem.getPostInfo().getId();

        // Null or empty data adds nothing and sends no notice, but the get(0) above has already
        // run.
        if(data != null && data.size() > 0) {
            // Keep only the posts before the one that is already at the top
            for (int i = 0; i < data.size(); i ++) {
                if (data.get(i).getPostInfo().getId().equals(topItemId)) {
                    // Cuts data at the first post whose id matches the top item. For example, with
                    // top id "c" and data [a, b, c, d], only [a, b] is added. If no id matches,
                    // all of data is kept. subList is a view on the caller's list.
                    data = data.subList(0, i);
                    break;
                }
            }
            // New posts go after the last post. For example, 20 posts plus a page cut to 2
            // notifies positions 20 and 21.
            final int size = items.size();
            items.addAll(size, data);
            notifyItemRangeInserted(size, data.size());
        }
    }

    /**
     * One news row. bind fills it from a post, and clicks on its buttons, link, poster and images
     * are handled here.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * The row view's context, used for strings, dp conversion, preferences, toasts and
         * starting activities.
         */
        private Context context;
        private TextView contentText;
        private FrameLayout imagesLayout;
        private RelativeLayout urlLayout;
        private ImageView linkImage;
        private TextView linkText;
        private TextView timeText;
        private TextView repliesText;
        private TextView posterText;
        private View posterLayout;
        ImageButton likeButton;
        ImageButton dislikeButton;
        private TextSwitcher votesSwitcher;

        /**
         * The post last bound. The vote methods and onClick read and change this same object, so
         * vote state lives in the adapter's item, not in the holder.
         */
        private PostNews post;

        /**
         * Finds every child view once and sizes the image area. The image click wiring covers the
         * children the layout has at inflation.
         */
        public NewsViewHolder(View v) {
            super(v);
            context = v.getContext();
            contentText = (TextView) v.findViewById(R.id.content_txt);

            imagesLayout = (FrameLayout) v.findViewById(R.id.images_layout);
            // The image grid and the link box start hidden and only appear once bind finds
            // pictures or a URL.
            imagesLayout.setVisibility(View.GONE);

            urlLayout = (RelativeLayout) v.findViewById(R.id.content_url_layout);
            urlLayout.setVisibility(View.GONE);
            linkImage = (ImageView) v.findViewById(R.id.link_img);
            linkText = (TextView) v.findViewById(R.id.link_txt);

            timeText = (TextView) v.findViewById(R.id.time_txt);
            repliesText = (TextView) v.findViewById(R.id.replies_txt);
            posterText = (TextView) v.findViewById(R.id.post_man_txt);
            posterLayout = v.findViewById(R.id.post_man_layout);

            likeButton = (ImageButton) v.findViewById(R.id.like_btn);
            dislikeButton = (ImageButton) v.findViewById(R.id.dislike_btn);
            votesSwitcher = (TextSwitcher) v.findViewById(R.id.votes_switcher);

            // Images area spans the screen width minus 68dp, at a 16:9 ratio
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams lps = imagesLayout.getLayoutParams();
            lps.width = dm.widthPixels - DensityUtil.dpToPx(context, 68);
            // For example, at 1080px width and density 3, 68dp is 204px. The width becomes 876 and
            // the height 876*9/16 = 492, the fraction dropped by integer division.
            lps.height = lps.width * 9 / 16;
            imagesLayout.setLayoutParams(lps);

            likeButton.setOnClickListener(this);
            dislikeButton.setOnClickListener(this);
            urlLayout.setOnClickListener(this);
            // Poster taps reach onClick but do nothing there.
            posterLayout.setOnClickListener(this);
            // Each image child gets this holder as its listener, so image taps reach the default
            // branch of onClick.
            for (int i = 0; i < imagesLayout.getChildCount(); i ++) {
                imagesLayout.getChildAt(i).setOnClickListener(this);
            }
        }

        public void bind(final PostNews post) {
            // Kept for the click handlers, which act on whichever post was bound last.
            this.post = post;
            PostInfo postInfo = post.getPostInfo();

            // An empty content string marks a deleted post. getContent must not be null. The early
            // return skips binding the link, time, replies and votes.
            if (postInfo.getContent().isEmpty()) {
                contentText.setText(context.getString(R.string.this_post_has_been_deleted));
                likeButton.setVisibility(View.GONE);
                dislikeButton.setVisibility(View.GONE);
                votesSwitcher.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
                repliesText.setVisibility(View.GONE);
                posterText.setVisibility(View.GONE);

                imagesLayout.setVisibility(View.GONE);
                urlLayout.setVisibility(View.GONE);
                return;
            } else {
                // Holders are reused, so a row that last showed a deleted post must have these
                // views turned back on.
                likeButton.setVisibility(View.VISIBLE);
                dislikeButton.setVisibility(View.VISIBLE);
                votesSwitcher.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                repliesText.setVisibility(View.VISIBLE);
                posterText.setVisibility(View.VISIBLE);
            }

            // Reached only for a post with content.
            contentText.setText(postInfo.getContent());
            bindImages(postInfo);

            // The link box shows for any non-empty URL. Its text and picture below are set even
            // when it stays hidden.
            if (postInfo.getUrl() == null || postInfo.getUrl().isEmpty()) {
                urlLayout.setVisibility(View.GONE);
            } else {
                urlLayout.setVisibility(View.VISIBLE);
            }
            if (postInfo.getUrlContent() == null
                    || postInfo.getUrlContent().isEmpty()) {
                // Without link text, the generic original_link label is used.
                linkText.setText(context.getString(R.string.original_link));
            } else {
                linkText.setText(postInfo.getUrlContent());
            }
            if (postInfo.getUrlPic() == null || postInfo.getUrlPic().isEmpty()) {
                // Without a link picture, the bundled default image is shown. With one, Universal
                // Image Loader loads it with default options.
                linkImage.setImageResource(R.drawable.default_url_pic);
            } else {
                ImageLoader.getInstance().displayImage(postInfo.getUrlPic(), linkImage,
                        new DisplayImageOptions.Builder().build());
            }

            // getCreated is divided by 1,000,000 before formatting; for example, 1,500,000,000
            // becomes 1,500.
            timeText.setText(TimeUtil.formatTimeAgo(postInfo.getCreated() / 1000000L));
            repliesText.setText(String.valueOf(postInfo.getReply()));
            if (postInfo.isAnonymous()) {
                // Anonymous posts show the anonymous label instead of the user name, even when the
                // post carries one.
                posterText.setText(context.getString(R.string.anonymous));
            } else {
                posterText.setText(post.getUserName());
            }

            // The selected states come from the post, so a row reused for another post shows that
            // post's own votes.
            likeButton.setSelected(this.post.isIUp());
            dislikeButton.setSelected(this.post.isIDown());
            // setCurrentText changes the number without animation. For example, up 7 and down 3
            // show 4, and a lower up count shows a negative number.
            votesSwitcher.setCurrentText(String.valueOf(postInfo.getUp() - postInfo.getDown()));
        }

        /**
         * Shows or hides the grid, sizes up to four children from the area set in the constructor,
         * and loads one picture into each visible child.
         */
        public void bindImages(PostInfo postInfo) {
            List<String> imgUrls = postInfo.getPics();
            // getPics must not return null. With no pictures the whole grid is hidden.
            if (imgUrls.size() > 0) {
                imagesLayout.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lps = imagesLayout.getLayoutParams();
                // The area size set in the constructor, for example 876 by 492 pixels.
                final int width = lps.width;
                final int height = lps.height;

                // Lay out the first images as a grid with a 4dp gap
                int margin = DensityUtil.dpToPx(context, 4);
                // With one picture, the first child takes the full area.
                if (imgUrls.size() == 1) {
                    View v1 = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams)
                            v1.getLayoutParams();
                    // One picture: the first child fills the whole 876 by 492 area.
                    p1.width = width;
                    p1.height = height;
                    v1.setLayoutParams(p1);
                } else if (imgUrls.size() == 2) {
                    View v1 = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams)
                            v1.getLayoutParams();
                    // Two pictures sit side by side at full height, each (876 − 12) / 2 = 432
                    // wide. The second starts at 876 − 432 = 444, which leaves the 12-pixel gap.
                    p1.width = (width - margin) / 2;
                    p1.height = height;
                    p1.leftMargin = 0;
                    p1.topMargin = 0;
                    v1.setLayoutParams(p1);

                    View v2 = imagesLayout.getChildAt(1);
                    FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams)
                            v2.getLayoutParams();
                    p2.width = (width - margin) / 2;
                    p2.height = height;
                    p2.leftMargin = width - p2.width;
                    p2.topMargin = 0;
                    v2.setLayoutParams(p2);
                } else if (imgUrls.size() == 3) {
                    View v1 = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams)
                            v1.getLayoutParams();
                    // Three pictures: a full-height left half, with the right half split into two
                    // tiles of 432 by (492 − 12) / 2 = 240.
                    p1.width = (width - margin) / 2;
                    p1.height = height;
                    p1.leftMargin = 0;
                    p1.topMargin = 0;
                    v1.setLayoutParams(p1);

                    View v2 = imagesLayout.getChildAt(1);
                    FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams)
                            v2.getLayoutParams();
                    p2.width = (width - margin) / 2;
                    p2.height = (height - margin) / 2;
                    p2.leftMargin = width - p2.width;
                    p2.topMargin = 0;
                    v2.setLayoutParams(p2);

                    View v3 = imagesLayout.getChildAt(2);
                    FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams)
                            v3.getLayoutParams();
                    p3.width = (width - margin) / 2;
                    p3.height = (height - margin) / 2;
                    p3.leftMargin = width - p3.width;
                    // The lower right tile starts at 492 − 240 = 252, which leaves a 12-pixel gap
                    // below the upper tile.
                    p3.topMargin = height - p3.height;
                    v3.setLayoutParams(p3);
                } else if (imgUrls.size() >= 4) {
                    // Four or more pictures: a 2 × 2 grid of 432 by 240 tiles, with child 2 at the
                    // bottom left and child 3 at the bottom right.
                    View v1 = imagesLayout.getChildAt(0);
                    FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams)
                            v1.getLayoutParams();
                    p1.width = (width - margin) / 2;
                    p1.height = (height - margin) / 2;
                    p1.leftMargin = 0;
                    p1.topMargin = 0;
                    v1.setLayoutParams(p1);

                    View v2 = imagesLayout.getChildAt(1);
                    FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams)
                            v2.getLayoutParams();
                    p2.width = (width - margin) / 2;
                    p2.height = (height - margin) / 2;
                    p2.leftMargin = width - p2.width;
                    p2.topMargin = 0;
                    v2.setLayoutParams(p2);

                    View v3 = imagesLayout.getChildAt(2);
                    FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams)
                            v3.getLayoutParams();
                    p3.width = (width - margin) / 2;
                    p3.height = (height - margin) / 2;
                    p3.leftMargin = 0;
                    p3.topMargin = height - p3.height;
                    v3.setLayoutParams(p3);

                    View v4 = imagesLayout.getChildAt(3);
                    FrameLayout.LayoutParams p4 = (FrameLayout.LayoutParams)
                            v4.getLayoutParams();
                    p4.width = (width - margin) / 2;
                    p4.height = (height - margin) / 2;
                    p4.leftMargin = width - p4.width;
                    p4.topMargin = height - p4.height;
                    v4.setLayoutParams(p4);
                }

                // Children beyond the number of pictures are hidden. Child i loads picture i.
                for (int i = 0; i < imagesLayout.getChildCount(); i ++) {
                    // Every child must be a SimpleDraweeView for this cast. The child count caps
                    // how many pictures are shown.
                    SimpleDraweeView image = (SimpleDraweeView)
                            imagesLayout.getChildAt(i);
                    if (i < imgUrls.size()) {
                        image.setVisibility(View.VISIBLE);
                        // Each picture path goes through ApiUrls.buildPicUrl, and animated images
                        // start playing on their own.
                        image.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true))
                                .setUri(ApiUrls.buildPicUrl(imgUrls.get(i)))
                                .build());
                    } else {
                        image.setVisibility(View.GONE);
                    }
                }
            } else {
                imagesLayout.setVisibility(View.GONE);
            }
        }

        public void reset() {
            // Clears what bind writes, so a recycled row shows blanks until it is bound again.
            // Button and text visibility is left to bind.
            contentText.setText("");
            imagesLayout.setVisibility(View.GONE);
            linkImage.setImageResource(R.drawable.default_url_pic);
            linkText.setText("");
            timeText.setText("");
            // The counts go back to 0 rather than to blank.
            repliesText.setText("0");
            posterText.setText("");
            votesSwitcher.setCurrentText("0");
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.like_btn:
                    // Voting needs a logged-in user and PostPermission.canEditPost. If canEditPost
                    // fails, the tap does nothing and shows no message.
                    if (Prefs.isLoggedIn(context)) {
                        if (PostPermission.canEditPost(context, post)) {
                            // The new state is the opposite of the button's current selection, so
                            // each tap toggles the like.
                            voteUp(!likeButton.isSelected());
                        }
                    } else {
                        ToastUtil.show(context, R.string.not_login);
                    }
                    break;

                case R.id.dislike_btn:
                    if (Prefs.isLoggedIn(context)) {
                        if (PostPermission.canEditPost(context, post)) {
                            // Same rules as the like branch: the user must be logged in,
                            // canEditPost must pass, and each tap toggles the dislike.
                            voteDown(!dislikeButton.isSelected());
                        }
                    } else {
                        ToastUtil.show(context, R.string.not_login);
                    }
                    break;

                // A view with this id opens only the first picture. Image taps with other ids go
                // to the default branch with a start index.
                case R.id.content_img:
                    Intent intent = new Intent(context, ImageViewerActivity.class);
                    intent.putExtra("image_url",
                            ApiUrls.buildPicUrl(post.getPostInfo().getPics().get(0)));
                    context.startActivity(intent);
                    break;

                case R.id.content_url_layout:
                    intent = new Intent(context, URLNewsActivity.class);
                    // Opens the post's URL in URLNewsActivity. The box is visible only when that
                    // URL is non-empty.
                    intent.putExtra("url", post.getPostInfo().getUrl());
                    context.startActivity(intent);
                    break;

                case R.id.post_man_layout:
                    break;

                default:
                    // Only direct children of the image grid count. Other views with no matched id
                    // fall through with no action.
                    if (v.getParent() == imagesLayout) {
                        intent = new Intent(context, ImageViewerActivity.class);
                        // The cast needs getPics to return an ArrayList; any other List type fails
                        // here.
                        intent.putStringArrayListExtra("images",
                                (ArrayList<String>) post.getPostInfo().getPics());
                        intent.putExtra("start_page_idx",
                                imagesLayout.indexOfChild(v));
                        context.startActivity(intent);
                    }
                    break;
            }
        }

        /**
         * Updates the post and its counts locally before any request is sent. Setting a like also
         * clears a dislike. For example, up 5, down 2 with an existing dislike becomes up 6, down
         * 1, so the net score goes from 3 to 5.
         */
        private void voteUp(final boolean up) {
            post.setIUp(up);
            PostInfo info = post.getPostInfo();
            // Taking a like back: up 6 with the like set becomes up 5, and the dislike side is not
            // touched.
            info.setUp(info.getUp() + (up ? 1 : -1));

            // Runs only when adding a like; removing a like never restores an earlier dislike.
            if (up && post.isIDown()) {
                post.setIDown(false);
                info.setDown(info.getDown() - 1);
            }

            // The new number slides in from the bottom when the like is added and from the top
            // when it is removed.
            if (up) {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
            } else {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
            }

            // The selected states and the number update before the request, so the screen does not
            // wait on the server.
            refreshVotes();
            // true is sent for both adding and removing a like.
            sendVote(true);

            // Animates from 0 to 2 over 800 ms with an elastic ease, and the update listener turns
            // each value into the button's scale.
            ValueAnimator spring = ValueAnimator.ofFloat(0f, 2f);
            spring.setDuration(800L);
            spring.setInterpolator(new EaseOutElastic());
            spring.addUpdateListener(new DeletableNewsLikeScaleListener(this));
            spring.start();
        }

        /**
         * Mirror of voteUp. Setting a dislike clears an existing like and lowers the up count by
         * one.
         */
        private void voteDown(final boolean down) {
            post.setIDown(down);
            PostInfo info = post.getPostInfo();
            // For example, up 5 and down 2 with a like set: voteDown(true) gives down 3 and up 4,
            // so the net drops from 3 to 1.
            info.setDown(info.getDown() + (down ? 1 : -1));

            if (down && post.isIUp()) {
                post.setIUp(false);
                info.setUp(info.getUp() - 1);
            }

            // The reverse of voteUp: a new dislike slides the number in from the top.
            if (down) {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_top);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_bottom);
            } else {
                votesSwitcher.setInAnimation(context, R.anim.text_slide_in_bottom);
                votesSwitcher.setOutAnimation(context, R.anim.text_slide_out_top);
            }

            refreshVotes();
            // false is sent for both adding and removing a dislike.
            sendVote(false);

            ValueAnimator spring = ValueAnimator.ofFloat(0f, 2f);
            spring.setDuration(800L);
            spring.setInterpolator(new EaseOutElastic());
            spring.addUpdateListener(new DeletableNewsDislikeScaleListener(this));
            spring.start();
        }

        /**
         * Copies the post's current vote state onto the two buttons and the switcher.
         */
        private void refreshVotes() {
            PostInfo info = post.getPostInfo();
            likeButton.setSelected(post.isIUp());
            dislikeButton.setSelected(post.isIDown());
            // The switcher shows up minus down, animated with the in/out animations set just
            // before.
            votesSwitcher.setText(String.valueOf(info.getUp() - info.getDown()));
        }

        private void sendVote(boolean up) {
            // A POST to the updown path whose body carries the post id, the vote direction and the
            // stored location.
            String url = ApiUrls.buildApiUrl("/v1/post/updown/");
            double lng = Prefs.getLocationLongitude(context);
            double lat = Prefs.getLocationLatitude(context);
            StringBuilder sb = new StringBuilder();
            // The body is built by hand as JSON. The coordinate array puts longitude first, then
            // latitude, as read from Prefs.
            sb.append("{\"postid\":\"").append(post.getPostInfo().getId())
                    .append("\",\"up\":").append(up)
                    .append(",\"coord\":[").append(lng).append(",").append(lat)
                    .append("]}");
            CookieStringRequest req = new CookieStringRequest(Request.Method.POST,
                    url, sb.toString(),
                    new DeletableNewsVoteListener(this),
                    new DeletableNewsVoteErrorListener(this));
            // Queued without waiting. The local vote state has already been applied, whatever the
            // reply is.
            VolleyManager.addRequest(req);
        }
    }
}
